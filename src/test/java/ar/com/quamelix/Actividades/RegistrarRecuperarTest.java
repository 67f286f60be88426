/*
 * Tests Registrar_recuperar under Robolectric in its two modes, chosen by the "activity" extra:
 * registering an email and recovering a password. Each test fills the form, taps guardar,
 * confirms, and reads the server's reply from the next dialog. Results are then checked by logging
 * in directly through ServidorPrueba, where "error" 0 means accepted and 1 rejected. correoNuevo
 * gives each test an email the server does not know yet.
 */
package ar.com.quamelix.Actividades;

import static ar.com.quamelix.Actividades.LoginTest.dialogoCon;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.quamelix.Esperar;
import ar.com.quamelix.R;
import ar.com.quamelix.ServidorPrueba;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Register and recover the password, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrarRecuperarTest {

    @Before
    public void servidor() {
        ServidorPrueba.iniciar();
    }

    /**
     * The mode goes in the "activity" extra, the same extra the login dialog's links send.
     */
    private static Registrar_recuperar abrir(String modo) {
        return Robolectric.buildActivity(Registrar_recuperar.class, new Intent().putExtra("activity", modo)).setup().get();
    }

    private static void escribir(Registrar_recuperar a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    /** Taps guardar, confirms, and waits for the server's answer dialog. */
    private static String guardarYConfirmar(Registrar_recuperar a, String confirmacion) {
        // The confirmation wording is checked first, so a wrong mode fails here. The returned text
        // comes from the dialog that replaces the confirmation.
        a.findViewById(R.id.guardar).performClick();
        Dialog confirmar = dialogoCon(R.id.txt_content);
        assertEquals(confirmacion, ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        // The confirmation is itself a txt_content dialog, so the wait needs a different one to
        // pick out the reply.
        Esperar.hasta(() -> dialogoCon(R.id.txt_content) != null && dialogoCon(R.id.txt_content) != confirmar);
        return ((TextView) dialogoCon(R.id.txt_content).findViewById(R.id.txt_content)).getText().toString();
    }

    /**
     * Logs in through ServidorPrueba rather than the app, to check what the server stored.
     */
    private static JsonObject login(String correo, String clave) {
        JsonObject us = new JsonObject();
        us.addProperty("correo", correo);
        us.addProperty("clave", clave);
        return ServidorPrueba.enviar("login", us);
    }

    @Test
    public void registerValidatesThenRegistersAndTellsAnEmailAlreadyThere() {
        Registrar_recuperar a = abrir("registrar");
        // A bad email, a bad password and a confirmation that does not match. One error dialog
        // lists the three messages, separated by newlines.
        escribir(a, R.id.correo, "sin-arroba");
        escribir(a, R.id.clave, "abc");
        escribir(a, R.id.confirmclave, "abd");
        a.findViewById(R.id.guardar).performClick();
        Context c = a;
        assertEquals(c.getString(R.string.registrar_correo_2_error) + "\n" + c.getString(R.string.registrar_clave_2_error) + "\n"
                + c.getString(R.string.registrar_clave_5_error), ((TextView) dialogoCon(R.id.txt_error).findViewById(R.id.txt_error)).getText().toString());
        dialogoCon(R.id.txt_error).findViewById(R.id.dialog_button_cerrar).performClick();

        String correo = ServidorPrueba.correoNuevo();
        escribir(a, R.id.correo, correo);
        escribir(a, R.id.clave, "12345");
        escribir(a, R.id.confirmclave, "12345");
        assertEquals("Usuario registrado correctamente", guardarYConfirmar(a, c.getString(R.string.registrar_confirm)));
        assertEquals(0, login(correo, "12345").get("error").getAsInt());
        // Closing the success dialog finishes the activity. After the duplicate-email reply,
        // closing leaves it open.
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_cerrar).performClick();
        assertTrue(a.isFinishing());

        Registrar_recuperar otra = abrir("registrar");
        escribir(otra, R.id.correo, correo);
        escribir(otra, R.id.clave, "67890");
        escribir(otra, R.id.confirmclave, "67890");
        assertEquals("El correo electrónico ya se encuentra registrado", guardarYConfirmar(otra, c.getString(R.string.registrar_confirm)));
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_cerrar).performClick();
        assertFalse(otra.isFinishing());
        // The duplicate attempt must not change the stored password, so logging in with the second
        // one is rejected.
        assertEquals(1, login(correo, "67890").get("error").getAsInt());
    }

    @Test
    public void recoverChecksTheEmailThenChangesThePassword() {
        String correo = ServidorPrueba.correoNuevo();
        ServidorPrueba.registrar(correo, "12345");
        Registrar_recuperar a = abrir("recuperar");
        // In recuperar mode the password fields start hidden, so the first guardar sends only the
        // email.
        assertEquals(View.GONE, a.findViewById(R.id.clave).getVisibility());

        escribir(a, R.id.correo, correo);
        a.findViewById(R.id.guardar).performClick();
        // The password field and the rec_title heading become visible once the server accepts the
        // email.
        Esperar.hasta(() -> a.findViewById(R.id.clave).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rec_title).getVisibility());

        escribir(a, R.id.clave, "nueva1");
        escribir(a, R.id.confirmclave, "nueva1");
        assertEquals("La contraseña se modificó correctamente", guardarYConfirmar(a, a.getString(R.string.registrar_contrasena)));
        assertEquals(0, login(correo, "nueva1").get("error").getAsInt());
        // After the change, the old password is rejected.
        assertEquals(1, login(correo, "12345").get("error").getAsInt());
    }

    @Test
    public void recoverWithAnUnknownEmailShowsTheServerError() {
        Registrar_recuperar a = abrir("recuperar");
        escribir(a, R.id.correo, ServidorPrueba.correoNuevo());
        a.findViewById(R.id.guardar).performClick();
        Esperar.hasta(() -> dialogoCon(R.id.txt_error) != null);
        assertEquals("El correo electrónico no se encuentra registrado",
                ((TextView) dialogoCon(R.id.txt_error).findViewById(R.id.txt_error)).getText().toString());
        // After an unknown email, the password field stays hidden, so no password can be set.
        assertEquals(View.GONE, a.findViewById(R.id.clave).getVisibility());
    }
}
