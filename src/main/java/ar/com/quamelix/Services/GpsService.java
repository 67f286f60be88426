/*
 * A started service that, when SystemUtil.isGpsEnablev2 reports true, runs a loop on a single
 * worker thread that asks the fused location provider for high-accuracy updates whenever they are
 * not marked active, then sleeps 30 seconds. Each fix is stored and broadcast in-process. The
 * volatile flags seTermino and servicioGpsLocationStart are shared between the worker thread and
 * the main thread. A stop sets seTermino and removes the updates, which ends the loop on its next
 * pass. onDestroy stops updates before it shuts the executor down.
 */
package ar.com.quamelix.Services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.quamelix.Clases.ServicioObj;
import ar.com.quamelix.Helpers.SystemUtil;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GpsService extends Service {

    public static final String TAG = "GpsService";
    /**
     * Only the initializer sets this false, so once a stop has run, any later loop on this
     * instance exits at its first check.
     */
    private volatile boolean seTermino = false;
    private ActivityManager am;
    private Context context;
    private volatile boolean servicioGpsLocationStart;
    private final ExecutorService tarea = Executors.newSingleThreadExecutor();
    private double longitud, latitud;
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult.getLastLocation() != null) {
                latitud = locationResult.getLastLocation().getLatitude();
                longitud = locationResult.getLastLocation().getLongitude();
                Log.i(TAG, "servicio callback Latitud: " + latitud + " , Longitud: " + longitud);
                sendMessageToActivity(latitud, longitud);
            }
        }
    };

    @Override
    public void onCreate() {
        context = this;
        servicioGpsLocationStart = false;

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared so the worker asks for updates again on its next pass; a second task submitted
        // here queues behind the running one on the single-thread executor.
        servicioGpsLocationStart = false;

        if (SystemUtil.isGpsEnablev2(getApplicationContext())) {
            ejecutarTarea();
        } else {
            stopLocationService();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // Cada 30 segundos inicia las actualizaciones si no estan activas, hasta que el servicio se detiene
    @SuppressLint("LongLogTag")
    private void ejecutarTarea() {
        final long tiempo = 30000;
        tarea.execute(() -> {
            // With a 30 s sleep per pass, 100,000,000 passes take about 3,000,000,000 s, roughly
            // 95 years, before the restart below is reached.
            for (int i = 0; i <= 99999999; i++) {
                if (seTermino) {
                    break;
                }
                if (!servicioGpsLocationStart) {
                    Log.i(TAG, "servicio de localizacion ejecutandose ");
                    startLocationService();
                }
                try {
                    // shutdown() does not interrupt this sleep, so after a stop the worker can
                    // stay asleep for up to 30 s before it sees seTermino.
                    Thread.sleep(tiempo);
                } catch (InterruptedException e) {
                    Log.i(TAG, "Error: " + e.getLocalizedMessage());
                }
            }
            // If the loop runs out without a stop, the task restarts itself on the same executor.
            if (!seTermino) {
                ejecutarTarea();
            }
        });
    }


    private synchronized void startLocationService() {
        // A stop that came after the worker's check wins: no updates are asked for again.
        if (seTermino) {
            return;
        }
        // Coordinates are cleared so a value from an earlier request is not kept once updates are
        // asked for again.
        latitud = 0.0;
        longitud = 0.0;
        servicioGpsLocationStart = true;

        // High accuracy at ServicioObj.INTERVALTIME, with no two updates closer than 30 s; it
        // waits for an accurate fix before delivering.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, ServicioObj.INTERVALTIME)
                .setWaitForAccurateLocation(true)
                .setMinUpdateIntervalMillis(30000)
                .build();

        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        // Results arrive on the main thread, so the callback writes latitud and longitud on that
        // thread, while this method runs on the worker.
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());

    }

    /**
     * Synchronized with startLocationService, so a request and a stop never interleave.
     */
    private synchronized void stopLocationService() {
        seTermino = true;
        servicioGpsLocationStart = false;
        LocationServices.getFusedLocationProviderClient(GpsService.this).removeLocationUpdates(callback);
        // stopSelf leads to onDestroy, which calls this method a second time and then shuts the
        // executor down.
        stopSelf();

    }

    private void sendMessageToActivity(double lat, double longi) {
        // Only receivers registered through LocalBroadcastManager in this process for
        // "intentlocation" get the "lat" and "longi" extras.
        Intent i = new Intent("intentlocation");
        i.putExtra("lat", lat);
        i.putExtra("longi", longi);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    @Override
    public void onDestroy() {
        stopLocationService();
        tarea.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding, so the service runs only through startService.
        return null;
    }

}
