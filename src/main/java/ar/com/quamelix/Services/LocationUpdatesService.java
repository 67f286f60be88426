/*
 * A started service driven by intent actions. The start action requests high-accuracy fused
 * location updates, and the stop action removes them and ends the service. Each fix arrives on the
 * main thread and is broadcast in-process under "intentlocation" with "lat" and "longi" extras.
 * START_STICKY lets the system recreate the service after killing it. Any intent that is null, has
 * no action, or has an unknown action is ignored.
 */
package ar.com.quamelix.Services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.quamelix.Clases.ServicioObj;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

public class LocationUpdatesService extends Service {

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult.getLastLocation() != null) {
                latitud = locationResult.getLastLocation().getLatitude();
                longitud = locationResult.getLastLocation().getLongitude();

                sendMessageToActivity(latitud, longitud);
            }
        }
    };
    public static final String TAG = "LUpdatesService";
    @SuppressLint("LongLogTag")
    private int veces, checkPingStatus;
    private ActivityManager am;
    @SuppressLint("LongLogTag")
    private String direccion;
    private double longitud, latitud;
    private TelephonyManager telephonyManager;
    private Intent intentaux;

    private void sendMessageToActivity(double lat, double longi) {
        Intent i = new Intent("intentlocation");
        i.putExtra("lat", lat);
        i.putExtra("longi", longi);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    public LocationUpdatesService() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
     // Binding throws instead of returning null, so a client that calls bindService gets an
     // exception rather than a refused connection.
     throw new UnsupportedOperationException("Todavia no implementado");
    }

    /**
     * The lint check is suppressed, so the caller must already hold location permission before
     * sending the start action; without it the fused client throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    private void startLocationService() {
        latitud = 0.0;
        longitud = 0.0;
        veces = 1;

        LocationRequest locationRequest =
                new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, ServicioObj.INTERVALTIME)
                        .setWaitForAccurateLocation(true)
                        .setMinUpdateIntervalMillis(30000)
                        .build();
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        // Sending the start action again re-registers the same callback, which replaces the
        // earlier request instead of adding a second one.
        client.requestLocationUpdates(locationRequest,callback,Looper.getMainLooper());



    }

    private void stopLocationService() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(callback);
        // stopSelf leads to onDestroy, which calls this method once more.
        stopSelf();

    }

    @Override
    public void onDestroy() {
        stopLocationService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service after killing it; in
        // that case nothing is requested.
        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                if (action.equals(ServicioObj.ACTION_START_LOCATION_SERVICE)) {
                    startLocationService();
                } else if (action.equals(ServicioObj.ACTION_STOP_LOCATION_SERVICE)) {
                    stopLocationService();
                }
            }
        }
        // The service stays started after a kill, but updates resume only when a new start action
        // arrives.
        return START_STICKY;
    }


}
