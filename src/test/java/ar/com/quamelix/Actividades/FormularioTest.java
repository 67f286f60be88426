/*
 * Robolectric tests for Formulario in its three modes, chosen by the adm extra: 0 new, 1 view, 2
 * modify, with id naming the saved row. Each test drives the buttons and the camera through
 * Dispositivo: posicion sets a location fix and sacarFoto delivers a capture. It then checks
 * dialogs, toasts, database rows, files under the app folder and what the test server received.
 * Confirm and answer dialogs both carry txt_content, so an answer is awaited as a txt_content
 * dialog that differs from the confirm one.
 */
package ar.com.quamelix.Actividades;

import static ar.com.quamelix.Actividades.LoginTest.dialogoCon;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.content.Intent;
import android.widget.TextView;

import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Dispositivo;
import ar.com.quamelix.Esperar;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;
import ar.com.quamelix.Services.GpsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import servidor.Servidor;

/**
 * New publication, modify and view, on Formulario.
 */
@RunWith(RobolectricTestRunner.class)
public class FormularioTest {

    @Before
    public void dispositivo() {
        // Gives every test the state Dispositivo.preparar sets up.
        Dispositivo.preparar();
    }

    @Test
    public void newPublicationGetsPositionAndPhotoThenIsSavedAndUploaded() {
        ActivityCapturar lista = Robolectric.buildActivity(ActivityCapturar.class).setup().get();
        // The list's abrir button is the entry point for a new publication, and it passes adm 0.
        lista.findViewById(R.id.abrir).performClick();
        Intent abrir = shadowOf(lista).getNextStartedActivity();
        assertEquals(0, abrir.getIntExtra("adm", -1));
        Formulario f = Robolectric.buildActivity(Formulario.class, abrir).setup().get();
        // GpsService is not started synchronously with setup, so the test waits until a started
        // service is visible.
        Esperar.hasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(GpsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // With no position yet, the photo button starts no camera activity.
        f.findViewById(R.id.btn_sacar_foto).performClick();
        assertNull(shadowOf(f).peekNextStartedActivity());
        Dispositivo.posicion(-31.4135, -64.1811);
        // Once a position exists, the same tap starts the camera, and sacarFoto returns an image
        // to the form.
        f.findViewById(R.id.btn_sacar_foto).performClick();
        Dispositivo.sacarFoto(f);

        // Saving a new publication first asks enviar_version2_confirm; nothing is stored until
        // that is confirmed.
        f.findViewById(R.id.btn_guardar).performClick();
        Dialog confirmar = dialogoCon(R.id.txt_content);
        assertEquals(f.getString(R.string.enviar_version2_confirm), ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        // The confirm dialog also holds txt_content, so the wait requires a different dialog,
        // which is the upload answer.
        Esperar.hasta(() -> dialogoCon(R.id.txt_content) != null && dialogoCon(R.id.txt_content) != confirmar);
        assertEquals("La publicación se envió correctamente", ((TextView) dialogoCon(R.id.txt_content).findViewById(R.id.txt_content)).getText().toString());

        ArrayList<Foto> fotos = Mbase.getAllFotos(f, 0, 0);
        assertEquals(1, fotos.size());
        Foto foto = fotos.get(0);
        assertEquals(1, foto.getEstado());
        assertEquals(-31.4135, foto.getLatitud(), 0);
        assertTrue(foto.getNombre().startsWith("foto"));
        // The JPEG is kept under the app folder as the name plus .jpg, and the server received a
        // file of the same length.
        File imagen = new File(Rutas.rutaActualApp(f, foto.getNombre() + ".jpg"));
        assertTrue(imagen.exists());
        assertEquals(imagen.length(), Servidor.imagen(foto.getNombre()).length);
        // After a successful save, the temporary capture folder still exists but holds no files.
        assertEquals(0, new File(Rutas.rutaActualApp(f, "/fotostemp/")).listFiles().length);

        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_cerrar).performClick();
        // Closing the success answer finishes the form.
        assertTrue(f.isFinishing());
    }

    private static Formulario abrir(int adm, int id) {
        // Opens Formulario directly with a mode and a row id; tests of a new form pass id 0.
        return Robolectric.buildActivity(Formulario.class, new Intent().putExtra("adm", adm).putExtra("id", id)).setup().get();
    }

    @Test
    public void savingWithoutPhotoShowsErrorAndOfflineSavingStaysPending() {
        Formulario f = abrir(0, 0);
        f.findViewById(R.id.btn_guardar).performClick();
        // Saving without a photo shows an error dialog instead of the confirm dialog.
        assertEquals("Debe agregar una imagen", ((TextView) dialogoCon(R.id.txt_error).findViewById(R.id.txt_error)).getText().toString());
        dialogoCon(R.id.txt_error).findViewById(R.id.dialog_button_cerrar).performClick();

        Dispositivo.posicion(-34.6037, -58.3816);
        f.findViewById(R.id.btn_sacar_foto).performClick();
        // A cancelled camera result leaves the form without a photo, so saving shows the same
        // error again.
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        f.findViewById(R.id.btn_guardar).performClick();
        dialogoCon(R.id.txt_error).findViewById(R.id.dialog_button_cerrar).performClick();

        f.findViewById(R.id.btn_sacar_foto).performClick();
        Dispositivo.sacarFoto(f);
        ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a confirmed save still stores the row, as pending, and shows the
        // progress_wifi_capturar toast. Nothing reaches the server, and the form closes.
        shadowOf(cm).setActiveNetworkInfo(null);
        f.findViewById(R.id.btn_guardar).performClick();
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_confirm).performClick();

        assertEquals(f.getString(R.string.progress_wifi_capturar), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        Foto foto = Mbase.getAllFotos(f, 0, 0).get(0);
        assertEquals(0, foto.getEstado());
        assertEquals(-58.3816, foto.getLongitud(), 0);
        assertNull(Servidor.publicacion(foto.getNombre()));
        assertTrue(f.isFinishing());
    }

    @Test
    public void leavingAsksFirstOnlyWithACapture() {
        Formulario sinFoto = abrir(0, 0);
        // Without a capture, Back finishes the form at once with no question.
        sinFoto.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(sinFoto.isFinishing());

        Formulario f = abrir(0, 0);
        Dispositivo.posicion(-24.7821, -65.4232);
        f.findViewById(R.id.btn_sacar_foto).performClick();
        Dispositivo.sacarFoto(f);
        f.getOnBackPressedDispatcher().onBackPressed();
        Dialog pregunta = dialogoCon(R.id.txt_content);
        assertTrue(((TextView) pregunta.findViewById(R.id.txt_content)).getText().toString().startsWith("Existe imágenes pendientes de enviar."));
        // The Cerrar button keeps the form open together with its capture.
        pregunta.findViewById(R.id.dialog_button_cerrar).performClick();
        assertFalse(f.isFinishing());

        f.getOnBackPressedDispatcher().onBackPressed();
        // Confirming discards the capture: the form finishes, the temporary folder is emptied and
        // no row is stored.
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_confirm).performClick();
        assertTrue(f.isFinishing());
        assertEquals(0, new File(Rutas.rutaActualApp(f, "/fotostemp/")).listFiles().length);
        assertTrue(Mbase.getAllFotos(f, 0, 0).isEmpty());
    }

    @Test
    public void modifyShowsTheSavedImageRetakesAndUploadsAgain() {
        int id = Dispositivo.foto("foto20261201103000", 1, -32.8895, -68.8458);
        Formulario f = abrir(2, id);
        // In modify mode the saved image is shown at once and the save button reads p_editar.
        assertTrue(((ImageView) f.findViewById(R.id.camara)).getDrawable() instanceof BitmapDrawable);
        assertEquals(f.getString(R.string.p_editar), ((Button) f.findViewById(R.id.btn_guardar)).getText().toString());

        f.getOnBackPressedDispatcher().onBackPressed();
        Dialog pregunta = dialogoCon(R.id.txt_content);
        // Back while modifying asks with its own text, even though nothing has been retaken yet.
        assertTrue(((TextView) pregunta.findViewById(R.id.txt_content)).getText().toString().startsWith("El formulario esta siendo modificado."));
        pregunta.findViewById(R.id.dialog_button_cerrar).performClick();

        // Retaking updates the position while the row keeps its name. As a result, there is still
        // one row, and the server's publication under foto20261201103000 gets the new latitude.
        Dispositivo.posicion(-32.9, -68.85);
        f.findViewById(R.id.btn_sacar_foto).performClick();
        Dispositivo.sacarFoto(f);
        f.findViewById(R.id.btn_guardar).performClick();
        Dialog confirmar = dialogoCon(R.id.txt_content);
        // Modify confirms with capturar_modificar_confirm instead of the new-publication text.
        assertEquals(f.getString(R.string.capturar_modificar_confirm), ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        Esperar.hasta(() -> dialogoCon(R.id.txt_content) != null && dialogoCon(R.id.txt_content) != confirmar);

        ArrayList<Foto> fotos = Mbase.getAllFotos(f, 0, 0);
        assertEquals(1, fotos.size());
        assertEquals(-32.9, fotos.get(0).getLatitud(), 0);
        assertEquals(1, fotos.get(0).getEstado());
        assertEquals(-32.9, Servidor.publicacion("foto20261201103000").get("latitud").getAsDouble(), 0);
    }

    @Test
    public void modifyWithoutRetakeKeepsTheSavedImageAndPositionAndUploads() {
        // Seeded as pending, so the test can see a modify without retake change it to sent.
        int id = Dispositivo.foto("foto20261203090000", 0, -27.4692, -58.8306);
        Formulario f = abrir(2, id);
        File imagen = new File(Rutas.rutaActualApp(f, "foto20261203090000.jpg"));
        long tamano = imagen.length();

        f.findViewById(R.id.btn_guardar).performClick();
        Dialog confirmar = dialogoCon(R.id.txt_content);
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();
        Esperar.hasta(() -> dialogoCon(R.id.txt_content) != null && dialogoCon(R.id.txt_content) != confirmar);

        Foto foto = Mbase.getAllFotos(f, 0, 0).get(0);
        assertEquals(1, foto.getEstado());
        assertEquals(-27.4692, foto.getLatitud(), 0);
        // Without a retake, the saved JPEG is uploaded unchanged: the local file and the server
        // copy both keep the original length, and the stored latitude is kept.
        assertEquals(tamano, imagen.length());
        assertEquals(tamano, Servidor.imagen("foto20261203090000").length);
    }

    @Test
    public void viewIsReadOnlyAndOpensTheSavedImage() {
        int id = Dispositivo.foto("foto20261202080000", 1, -26.8083, -65.2176);
        Formulario f = abrir(1, id);
        assertTrue(((ImageView) f.findViewById(R.id.camara)).getDrawable() instanceof BitmapDrawable);
        // View mode hides the photo button and linearLayout8 and starts no service, not even
        // GpsService.
        assertEquals(View.GONE, f.findViewById(R.id.btn_sacar_foto).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.linearLayout8).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // btn_ver_foto opens MostrarImagen with the row's name and opc 1, and that screen shows
        // the saved file as a bitmap in its ImageView.
        f.findViewById(R.id.btn_ver_foto).performClick();
        Intent ver = shadowOf(f).getNextStartedActivity();
        assertEquals("foto20261202080000", ver.getStringExtra("nombre"));
        assertEquals(1, ver.getIntExtra("opc", -1));
        MostrarImagen m = Robolectric.buildActivity(MostrarImagen.class, ver).setup().get();
        assertTrue(((ImageView) m.findViewById(R.id.imagen)).getDrawable() instanceof BitmapDrawable);
    }
}
