/*
 * Drives Splash under Robolectric through first-run configuration, the login dialog and a
 * remembered login, with ServidorPrueba answering requests over HTTP. Shared helpers grant
 * permissions, start Splash and advance the main looper past its intro delays. They also find the
 * showing dialog by a view id it holds, so tests can type into fields and click buttons as a user
 * would. Results are read back from the "datosSplash" preferences ("base", "recordar"), from
 * Mbase's database and from started intents. dialogoCon is also imported by the other activity
 * tests.
 */
package ar.com.quamelix.Actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Dispositivo;
import ar.com.quamelix.Esperar;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;
import ar.com.quamelix.ServidorPrueba;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import servidor.Servidor;

/**
 * First-run configuration, login and remembered login, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before every test, so a test that stops the server with Servidor.detener does not leave
     * the next test without one.
     */
    @Before
    public void servidor() {
        ServidorPrueba.iniciar();
    }

    /**
     * Splash uses this preference file: "base" reads "1" once configuration has downloaded and "0"
     * after a failed download, and "recordar" holds the remembered user id or "0".
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("datosSplash", Context.MODE_PRIVATE);
    }

    /** The latest dialog when it is showing and holds the view id, else null. */
    static Dialog dialogoCon(int id) {
        // Only the most recently created dialog is checked, so an older dialog still showing under
        // it is not found. The id tells the login (usuario), error (txt_error) and message
        // (txt_content) dialogs apart.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** Starts Splash with every permission granted and runs its intro timers. */
    static Splash abrirSplash() {
        // Permissions are granted before setup; without them Splash asks for permissions instead,
        // as SplashTest shows.
        SplashTest.concederPermisos();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Robolectric's main looper runs delayed messages only when its clock is advanced; 3100 ms
        // moves past Splash's intro delays so its next step starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return splash;
    }

    /** Splash on a configured install, at its login dialog. */
    static Dialog dialogoLogin() {
        // With "base" already "1", Splash skips the configuration download and goes on to the
        // login dialog.
        prefs().edit().putString("base", "1").commit();
        abrirSplash();
        // The dialog appears after background work, so the helper waits until one holding the
        // usuario field shows, then looks it up again to return it.
        Esperar.hasta(() -> dialogoCon(R.id.usuario) != null);
        return dialogoCon(R.id.usuario);
    }

    /**
     * Fills both fields on the given dialog and clicks ingresar, so validation and any request
     * happen inside the click handler.
     */
    private static void ingresar(Dialog login, String correo, String clave) {
        ((EditText) login.findViewById(R.id.usuario)).setText(correo);
        ((EditText) login.findViewById(R.id.clave)).setText(clave);
        login.findViewById(R.id.dialog_button_ingresar).performClick();
    }

    private static String ultimoToast() {
        // Reads the text of the app's custom toast layout (toast_text); this throws if no toast
        // has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void firstStartDownloadsConfigurationThenAsksForLogin() {
        // On a fresh install nothing is stored under "base", so Splash downloads configuration
        // first; the login dialog showing means the download finished.
        Splash splash = abrirSplash();
        Esperar.hasta(() -> dialogoCon(R.id.usuario) != null);

        assertEquals("1", prefs().getString("base", null));
        // Checks both the count and one lookup by code, so a partial or misread download fails the
        // test.
        assertEquals(24, Mbase.getAllProvincias("", splash).size());
        assertEquals("TUCUMÁN", Mbase.getProvinciaByCod(90, splash).getNom_provincia());
    }

    @Test
    public void configurationWithServerDownOffersRetry() {
        // With the server stopped, the configuration request fails, Splash shows its error dialog
        // with a Reintentar button, and "base" is stored as "0".
        Servidor.detener();
        abrirSplash();
        Esperar.hasta(() -> dialogoCon(R.id.txt_error) != null);
        Dialog error = dialogoCon(R.id.txt_error);
        assertEquals("Reintentar", ((TextView) error.findViewById(R.id.dialog_button_confirm)).getText().toString());
        assertEquals("0", prefs().getString("base", null));

        // The server is brought back before Reintentar is clicked; the retry then succeeds and
        // reaches login.
        ServidorPrueba.iniciar();
        error.findViewById(R.id.dialog_button_confirm).performClick();
        Esperar.hasta(() -> dialogoCon(R.id.usuario) != null);
        assertEquals("1", prefs().getString("base", null));
    }

    @Test
    public void emptyFieldsGiveToastNamingWhatIsMissing() {
        Dialog login = dialogoLogin();
        Context c = RuntimeEnvironment.getApplication();
        // A single space counts as empty, so " " with an empty password gives the combined
        // error_us_pass message. Each case leaves the dialog open.
        ingresar(login, " ", "");
        assertEquals(c.getString(R.string.error_us_pass), ultimoToast());
        ingresar(login, "ana@correo.com", "");
        assertEquals(c.getString(R.string.error_pass), ultimoToast());
        ingresar(login, "", "12345");
        assertEquals(c.getString(R.string.error_us), ultimoToast());
        assertTrue(login.isShowing());
    }

    @Test
    public void linksOpenRegisterAndRecover() {
        Dialog login = dialogoLogin();
        // Each link starts Registrar_recuperar with the "activity" extra set to its mode.
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // recuperar one.
        login.findViewById(R.id.registro).performClick();
        Intent registrar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Registrar_recuperar.class.getName(), registrar.getComponent().getClassName());
        assertEquals("registrar", registrar.getStringExtra("activity"));
        assertFalse(login.isShowing());
        login.findViewById(R.id.recuperar).performClick();
        assertEquals("recuperar", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("activity"));
    }

    @Test
    public void returningToTheOpenLoginDialogKeepsThatOneDialog() {
        prefs().edit().putString("base", "1").commit();
        SplashTest.concederPermisos();
        // Keeps the controller so the same activity can later be driven through a full pause,
        // stop, restart cycle.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Esperar.hasta(() -> dialogoCon(R.id.usuario) != null);
        Dialog login = dialogoCon(R.id.usuario);

        // Coming back to resumed must not create a second login dialog; assertSame requires the
        // showing one to be the original instance.
        splash.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(login, dialogoCon(R.id.usuario));
    }

    @Test
    public void serverReplyWithoutTheUserIsALoginError() throws IOException {
        Dialog login = dialogoLogin();
        // Puts a bare HttpServer on the same port that answers every path with {"error":0} and no
        // user data. This checks that a success code alone does not log anyone in.
        Servidor.detener();
        HttpServer roto = HttpServer.create(new InetSocketAddress("127.0.0.1", Servidor.PUERTO), 0);
        roto.createContext("/", ex -> {
            byte[] respuesta = "{\"error\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, respuesta.length);
            ex.getResponseBody().write(respuesta);
            ex.close();
        });
        roto.start();
        // The finally block stops the temporary server even if the wait fails, which frees the
        // port for the next test.
        try {
            ingresar(login, "ana@correo.com", "12345");
            // Waits for either outcome so the test ends whichever happens; the asserts below then
            // require the error dialog and no started activity.
            Esperar.hasta(() -> dialogoCon(R.id.txt_error) != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            roto.stop(0);
        }
        assertNotNull(dialogoCon(R.id.txt_error));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsErrorThenLoginAgain() {
        // Registers a fresh email first, so the password is rejected for an existing account
        // rather than an unknown one.
        String correo = ServidorPrueba.correoNuevo();
        ServidorPrueba.registrar(correo, "12345");
        Dialog login = dialogoLogin();
        ingresar(login, correo, "54321");
        Esperar.hasta(() -> dialogoCon(R.id.txt_error) != null);
        Dialog error = dialogoCon(R.id.txt_error);
        assertEquals("Correo o contraseña incorrectos", ((TextView) error.findViewById(R.id.txt_error)).getText().toString());

        // Closing the error dialog brings up a new login dialog instance, and "recordar" stays
        // "0".
        error.findViewById(R.id.dialog_button_cerrar).performClick();
        assertNotNull(dialogoCon(R.id.usuario));
        assertNotSame(login, dialogoCon(R.id.usuario));
        assertEquals("0", prefs().getString("recordar", null));
    }

    @Test
    public void loginWithRecordarStoresTheUserAndOpensPrincipal() {
        String correo = ServidorPrueba.correoNuevo();
        int id = ServidorPrueba.registrar(correo, "12345");
        Dialog login = dialogoLogin();
        ((CheckBox) login.findViewById(R.id.recordar)).setChecked(true);
        // With recordar checked, a successful login stores the user's id under "recordar", saves
        // the user in Mbase at code 0 and starts Principal.
        ingresar(login, correo, "12345");
        Esperar.hasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent principal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Principal.class.getName(), principal.getComponent().getClassName());
        // The stored user's id must equal the id ServidorPrueba.registrar returned, and its email
        // must equal the one used to log in.
        Usuarios us = Mbase.getUsByCod(0, RuntimeEnvironment.getApplication());
        assertEquals(id, us.getId());
        assertEquals(correo, us.getCorreo());
        assertEquals(String.valueOf(id), prefs().getString("recordar", null));
    }

    @Test
    public void rememberedUserLogsInWithoutTheDialog() {
        // Writing this user's id to "recordar" makes Splash open Principal directly without
        // showing the login dialog.
        Usuarios us = Dispositivo.usuario();
        prefs().edit().putString("base", "1").putString("recordar", String.valueOf(us.getId())).commit();

        abrirSplash();
        Esperar.hasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Principal.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(dialogoCon(R.id.usuario));
    }
}
