/*
 * Tests Splash under Robolectric for three starts: all permissions granted, one refused, and no
 * network. The tests advance the main looper by set amounts to reach Splash's delayed steps, then
 * check views and dialogs. PERMISOS and concederPermisos are package-visible for LoginTest, which
 * needs the granted start.
 */
package ar.com.quamelix.Actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ar.com.quamelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher's start, its permissions and its connection check.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Granted together by concederPermisos. With all of them granted, Splash shows no dialog.
     */
    static final String[] PERMISOS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void concederPermisos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
    }

    @Test
    public void allGrantedShowsVersionAndLogo() {
        concederPermisos();
        // The version text is set during setup, and the logo is visible once the looper has moved
        // 1100 ms.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Versi\u00f3n: 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageView2).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oneDeniedShowsPermissionsDialogThatOpensSettingsAndAsksAgain() {
        // Without concederPermisos, Splash requests the permissions, and the test answers that
        // request itself.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the second
        // requested permission is refused.
        int[] resultados = new int[pedido.requestedPermissions.length];
        resultados[1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, resultados);

        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(splash.getString(R.string.activarpermisos), ((TextView) dialogo.findViewById(R.id.txt_content)).getText().toString());
        // The version text stays empty while a permission is missing.
        assertEquals("", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // The close button starts the app's details settings page for a result. Any return from
        // it, even RESULT_CANCELED, makes Splash request permissions again with a new request
        // object.
        dialogo.findViewById(R.id.dialog_button_cerrar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ajustes = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ajustes.getAction());
        assertEquals("package:ar.com.quamelix", ajustes.getDataString());

        shadowOf(splash).receiveResult(ajustes, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(pedido, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void withoutConnectionShowsWifiButton() {
        concederPermisos();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Splash's connection check fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // After 4 seconds, the wifi button and the progress_wifi_splash text show, and no dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(View.VISIBLE, splash.findViewById(R.id.wifi).getVisibility());
        assertEquals(splash.getString(R.string.progress_wifi_splash), ((TextView) splash.findViewById(R.id.progress_text)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
