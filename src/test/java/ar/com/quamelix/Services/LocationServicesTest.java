/*
 * Drives the two location services with a hand-made fix and checks where it ends up: in a
 * Formulario that can then start the camera, and in an "intentlocation" local broadcast. Each
 * service keeps the provider's LocationCallback in a private field named callback. The helper
 * reads that field by reflection and feeds it a one-location result. The field must therefore be
 * set before a fix is sent, or the call fails with a NullPointerException.
 */
package ar.com.quamelix.Services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.quamelix.Actividades.Formulario;
import ar.com.quamelix.Clases.ServicioObj;
import ar.com.quamelix.Dispositivo;
import ar.com.quamelix.Esperar;
import ar.com.quamelix.R;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The location services broadcast the fused provider's fix as "intentlocation". The provider is
 * a device host: the test hands the fix to the callback the service registered with it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {

    /**
     * getDeclaredField looks only at the service's own class, so callback must be declared there
     * and not in a superclass.
     */
    private static void fix(Service servicio, double latitud, double longitud) throws ReflectiveOperationException {
        Location location = new Location("fused");
        location.setLatitude(latitud);
        location.setLongitude(longitud);
        java.lang.reflect.Field callback = servicio.getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(servicio)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        // Idling the main looper delivers whatever the callback posted, such as the broadcast,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsServiceFixReachesFormularioAndOpensTheCamera() throws Exception {
        // Registers a signed-in user and a camera app, so the capture intent has an activity to
        // resolve to.
        Dispositivo.preparar();
        Formulario f = Robolectric.buildActivity(Formulario.class, new Intent().putExtra("adm", 0)).setup().get();
        GpsService gps = Robolectric.buildService(GpsService.class).create().startCommand(0, 1).get();
        // As on a device, the fix comes only after the worker thread has reset the position and
        // asked the provider for updates.
        java.lang.reflect.Field pidio = GpsService.class.getDeclaredField("servicioGpsLocationStart");
        pidio.setAccessible(true);
        // Polls the flag that the service's worker thread sets, running the main looper in the
        // meantime, within Esperar's 30-second limit.
        Esperar.hasta(() -> {
            try {
                return pidio.getBoolean(gps);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        fix(gps, -31.4135, -64.1811);

        // The click comes after the fix has been delivered, and the capture intent it starts is
        // read back from the activity's shadow.
        f.findViewById(R.id.btn_sacar_foto).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(f).getNextStartedActivity().getAction());
        // The controller never destroyed the service, so onDestroy is called by hand to end it
        // before the test returns.
        gps.onDestroy();
    }

    @Test
    public void locationUpdatesServiceBroadcastsUntilItsStopAction() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        List<Double> latitudes = new ArrayList<>();
        // Registered before the service starts so that no broadcast is missed; it records only the
        // latitude, which falls back to 0 when the extra is absent.
        LocalBroadcastManager.getInstance(c).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                latitudes.add(intent.getDoubleExtra("lat", 0));
            }
        }, new IntentFilter("intentlocation"));
        // Started with the START action, as the app starts it; fix then drives the callback the
        // service set.
        LocationUpdatesService servicio = Robolectric.buildService(LocationUpdatesService.class,
                new Intent().setAction(ServicioObj.ACTION_START_LOCATION_SERVICE)).create().startCommand(0, 1).get();
        fix(servicio, -38.9516, -68.0591);
        // A single entry shows that one fix produced exactly one broadcast, carrying the latitude
        // unchanged.
        assertEquals(Collections.singletonList(-38.9516), latitudes);

        // A second command with the STOP action and a new start id must make the service stop
        // itself.
        servicio.onStartCommand(new Intent().setAction(ServicioObj.ACTION_STOP_LOCATION_SERVICE), 0, 2);
        assertTrue(shadowOf(servicio).isStoppedBySelf());
    }
}
