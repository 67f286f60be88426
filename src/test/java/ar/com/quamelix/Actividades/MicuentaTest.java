/*
 * Tests Micuenta under Robolectric: editing the email and password with local checks, saving
 * through the server, and closing the account on a browser page. Each test starts from the user
 * given by Dispositivo.usuario and a set-up Micuenta. Outcomes are read from dialogs found with
 * LoginTest.dialogoCon, from direct ServidorPrueba requests and from the user Mbase stores. Every
 * path that logs out ends with Splash started and no user at code 0.
 */
package ar.com.quamelix.Actividades;

import static ar.com.quamelix.Actividades.LoginTest.dialogoCon;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.quamelix.Dispositivo;
import ar.com.quamelix.Esperar;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;
import ar.com.quamelix.ServidorPrueba;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My account: edit the email and password, close the account on the server's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MicuentaTest {

    /**
     * Email of the user in place before the test; it is compared with the form and used to close
     * the account.
     */
    private String correo;
    private Micuenta cuenta;

    @Before
    public void usuario() {
        // Read before Micuenta is built, because the email field is expected to show this address.
        correo = Dispositivo.usuario().getCorreo();
        cuenta = Robolectric.buildActivity(Micuenta.class).setup().get();
    }

    private void escribir(int id, String texto) {
        ((EditText) cuenta.findViewById(id)).setText(texto);
    }

    /**
     * Shared logout check: waits for a started activity, requires it to be Splash, and requires
     * Mbase to hold no user at code 0.
     */
    private static void esperarSplash() {
        Esperar.hasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Splash.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(Mbase.getUsByCod(0, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void editsEmailAndPasswordWithValidationThenOffersLogout() {
        EditText campoCorreo = cuenta.findViewById(R.id.correo);
        assertEquals(correo, campoCorreo.getText().toString());
        assertFalse(campoCorreo.isEnabled());

        cuenta.findViewById(R.id.editar).performClick();
        ((CheckBox) cuenta.findViewById(R.id.checkeditarclave)).setChecked(true);
        // Three bad values at once, with confirmclave left empty. One error dialog lists all three
        // messages, one per line, in the order checked.
        escribir(R.id.correo, "otro-correo");
        escribir(R.id.clave, "123");
        cuenta.findViewById(R.id.btn_guardar).performClick();
        assertEquals(cuenta.getString(R.string.registrar_correo_2_error) + "\n" + cuenta.getString(R.string.registrar_clave_2_error) + "\n"
                + cuenta.getString(R.string.registrar_clave_4_error), ((TextView) dialogoCon(R.id.txt_error).findViewById(R.id.txt_error)).getText().toString());
        dialogoCon(R.id.txt_error).findViewById(R.id.dialog_button_cerrar).performClick();

        String nuevo = ServidorPrueba.correoNuevo();
        escribir(R.id.correo, nuevo);
        escribir(R.id.clave, "nueva1");
        escribir(R.id.confirmclave, "nueva1");
        cuenta.findViewById(R.id.btn_guardar).performClick();
        // Valid values first show a confirmation dialog. The wait ends when a different
        // txt_content dialog, holding the server's reply, replaces it.
        Dialog confirmar = dialogoCon(R.id.txt_content);
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        Esperar.hasta(() -> dialogoCon(R.id.txt_content) != null && dialogoCon(R.id.txt_content) != confirmar);
        assertTrue(((TextView) dialogoCon(R.id.txt_content).findViewById(R.id.txt_content)).getText().toString().startsWith("Los datos se modificaron correctamente"));

        JsonObject us = new JsonObject();
        us.addProperty("correo", nuevo);
        us.addProperty("clave", "nueva1");
        // Logging in directly with the new email and password proves the server stored both;
        // "error" 0 means accepted.
        assertEquals(0, ServidorPrueba.enviar("login", us).get("error").getAsInt());

        // Closing the success dialog logs the user out, which esperarSplash then checks.
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_cerrar).performClick();
        esperarSplash();
    }

    @Test
    public void closingTheAccountOnThePageLogsOutOnReturn() {
        // btn_eliminar opens the cerrar_cuenta_url page with an ACTION_VIEW intent.
        cuenta.findViewById(R.id.btn_eliminar).performClick();
        Intent navegador = shadowOf(cuenta).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertEquals(cuenta.getString(R.string.cerrar_cuenta_url), navegador.getDataString());

        assertTrue(ServidorPrueba.cerrarCuenta(correo, "12345").contains("La cuenta fue cerrada"));
        // The browser returns RESULT_CANCELED, yet Micuenta still logs out because the account is
        // now closed on the server, so the outcome does not rest on the result code.
        shadowOf(cuenta).receiveResult(navegador, Activity.RESULT_CANCELED, null);
        esperarSplash();
    }

    @Test
    public void returningWithTheAccountStillOpenKeepsTheUser() {
        cuenta.findViewById(R.id.btn_eliminar).performClick();
        Intent navegador = shadowOf(cuenta).getNextStartedActivity();
        // With a wrong password the account stays open. Once the progress dialog closes, nothing
        // has been started and the stored user is unchanged.
        assertTrue(ServidorPrueba.cerrarCuenta(correo, "mala").contains("Correo o contraseña incorrectos"));
        shadowOf(cuenta).receiveResult(navegador, Activity.RESULT_CANCELED, null);
        Esperar.hasta(() -> dialogoCon(R.id.txt_progress) == null);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(correo, Mbase.getUsByCod(0, cuenta).getCorreo());
    }
}
