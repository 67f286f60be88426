/*
 * Tests Principal's menu under Robolectric: the buttons that open other screens, logout, and the
 * option that loads the bundled provinces and cities into Mbase. Each test builds its own
 * Principal. Logout is checked through Mbase, the "datosSplash" preferences and the started
 * intent. cargarProvinciasCiudades is public static, so other test classes can call it.
 */
package ar.com.quamelix.Actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ar.com.quamelix.Esperar;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main menu, and through its option: the bundled provinces and cities fill the database.
 */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    /** Runs the menu's load option and waits for its result dialog. */
    public static Dialog cargarProvinciasCiudades(Principal principal) {
        // The load option asks for confirmation first, and its wording is checked before
        // confirming.
        principal.findViewById(R.id.opciones).performClick();
        Dialog confirmar = ShadowDialog.getLatestDialog();
        assertEquals(principal.getString(R.string.principal_confirm_configuracion),
                ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        // Right after confirming, the latest dialog is the progress dialog. The wait ends when the
        // latest is neither it nor the confirmation, which is the result dialog.
        Dialog progreso = ShadowDialog.getLatestDialog();
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != progreso && ShadowDialog.getLatestDialog() != confirmar);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void controlsOpenTheirScreens() {
        // getNextStartedActivity removes intents in order, so each click's intent is checked right
        // after that click.
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(R.id.capturar).performClick();
        assertEquals(ActivityCapturar.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
        principal.findViewById(R.id.perfil).performClick();
        assertEquals(Micuenta.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToSplash() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        // Stores a user with _id 7 and sets "recordar" to "7", so logout has both to clear.
        ContentValues us = new ContentValues();
        us.put("_id", 7);
        us.put("correo", "ana@correo.com");
        Mbase.guardarDatos(us, "usuarios", "_id", principal, principal.getString(R.string.app_name_db));
        principal.getSharedPreferences("datosSplash", Context.MODE_PRIVATE).edit().putString("recordar", "7").commit();

        principal.findViewById(R.id.salir).performClick();
        Dialog confirmar = ShadowDialog.getLatestDialog();
        assertEquals(principal.getString(R.string.principal_confirm_cerrar_sesion),
                ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        // Runs the main-looper tasks queued by the confirm click before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(Mbase.getUsByCod(0, principal));
        assertEquals("0", principal.getSharedPreferences("datosSplash", Context.MODE_PRIVATE).getString("recordar", null));
        Intent splash = shadowOf(principal).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK together with finishing Principal leaves no menu in the back
        // stack after logout.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(principal.isFinishing());
    }

    @Test
    public void loadOptionFillsProvinciasAndCiudades() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        Dialog resultado = cargarProvinciasCiudades(principal);

        assertEquals(principal.getString(R.string.principal_configuracion_exito),
                ((TextView) resultado.findViewById(R.id.txt_content)).getText().toString());
        // Besides the totals, the overload that filters cities by a province code checks that the
        // cities are linked to their provinces.
        assertEquals(24, Mbase.getAllProvincias("", principal).size());
        assertEquals(234, Mbase.getAllCiudades("", principal).size());
        assertEquals(33, Mbase.getAllCiudades("", 6, principal).size());
    }
}
