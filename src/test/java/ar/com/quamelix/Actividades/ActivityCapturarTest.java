/*
 * Robolectric tests that drive the photo list screen against the test server and the app database.
 * Each test seeds rows with Dispositivo.foto (name, state, latitude, longitude) and opens the
 * list. It then taps rows and options through the helpers below. Finally it checks the resulting
 * dialogs, started intents, database rows, server records and image files. State 0 shows as
 * pendiente and 1 as enviado.
 */
package ar.com.quamelix.Actividades;

import static ar.com.quamelix.Actividades.LoginTest.dialogoCon;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.quamelix.Clases.Rutas;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import servidor.Servidor;

/**
 * The photo list, and from its options menu: send pending, maps, open Formulario to modify or
 * view, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCapturarTest {

    /**
     * Runs before every test, so each test starts from the state Dispositivo.preparar sets up.
     */
    @Before
    public void dispositivo() {
        Dispositivo.preparar();
    }

    private static ActivityCapturar abrir() {
        // setup takes the activity through create, start and resume. When this returns, the list
        // is loaded, and the empty-list toast has already been shown if there are no rows.
        return Robolectric.buildActivity(ActivityCapturar.class).setup().get();
    }

    /** Taps the row and returns the options dialog's list. */
    private static ListView opciones(ActivityCapturar a, int fila) {
        ListView lista = a.findViewById(R.id.list_fotos);
        // Clicking the row opens the options dialog. The view argument is null, so the listener
        // receives only the position and id here.
        lista.performItemClick(null, fila, fila);
        // The options list is found by searching the shown dialogs for the one that contains
        // R.id.v_list.
        return dialogoCon(R.id.v_list).findViewById(R.id.v_list);
    }

    private static void elegir(ListView opciones, int posicion) {
        opciones.performItemClick(null, posicion, posicion);
    }

    /** Waits for the answer dialog that follows the progress one and returns its text. */
    private static String respuesta(int texto) {
        // The answer arrives after background work, so the test polls until a dialog holding that
        // view id appears instead of reading it at once.
        Esperar.hasta(() -> dialogoCon(texto) != null);
        return ((TextView) dialogoCon(texto).findViewById(texto)).getText().toString();
    }

    @Test
    public void listShowsRowsWithThumbnailsRefreshesAndToastsWhenEmpty() {
        ActivityCapturar vacia = abrir();
        // With no rows, the screen shows this toast instead of an empty list.
        assertEquals("No hay registros cargados", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        // Seeded as pending (state 0). The expected date line, 01-12-2026 10:30:00, matches the
        // 20261201103000 in the name, shown day first.
        Dispositivo.foto("foto20261201103000", 0, -34.6037, -58.3816);
        ActivityCapturar a = abrir();
        ListView lista = a.findViewById(R.id.list_fotos);
        assertEquals(1, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Nombre: foto20261201103000", ((TextView) fila.findViewById(R.id.nombre)).getText().toString());
        assertEquals("Fecha: 01-12-2026 10:30:00", ((TextView) fila.findViewById(R.id.fecha)).getText().toString());
        assertEquals("Latitud: -34.6037", ((TextView) fila.findViewById(R.id.latitud)).getText().toString());
        assertEquals("Longitud: -58.3816", ((TextView) fila.findViewById(R.id.longitud)).getText().toString());
        assertEquals("Estado: pendiente", ((TextView) fila.findViewById(R.id.estado)).getText().toString());
        ImageView miniatura = fila.findViewById(R.id.thumb_img);
        // The thumbnail loads asynchronously, so the test waits for the drawable to be set.
        Esperar.hasta(() -> miniatura.getDrawable() != null);

        Dispositivo.foto("foto20261201110000", 1, -31.4, -64.18);
        // onRefresh reloads from the database in place; the new sent row comes second and the
        // adapter count grows from 1 to 2.
        a.onRefresh();
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Estado: enviado", ((TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.estado)).getText().toString());
    }

    @Test
    public void optionsDependOnThePendingStateAndOpenTheirJobs() {
        Dispositivo.foto("foto20261201103000", 0, -34.6037, -58.3816);
        int enviada = Dispositivo.foto("foto20261201110000", 1, -31.4, -64.18);
        ActivityCapturar a = abrir();

        ListView pendiente = opciones(a, 0);
        // A pending row gets five options with sending first, while a sent row gets four, so every
        // later option sits one position lower. Maps is at 1 here but at 0 below; on a sent row,
        // modify is at 1, delete at 2 and view at 3.
        assertEquals(5, pendiente.getAdapter().getCount());
        assertEquals("Enviar la publicación pendiente al servidor", pendiente.getAdapter().getItem(0));
        elegir(pendiente, 1);
        Intent mapa = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        assertEquals("com.google.android.apps.maps", mapa.getPackage());
        // The map intent targets the Google Maps app, with the row's latitude and longitude passed
        // as q=loc:lat,lon.
        assertTrue(mapa.getDataString().startsWith("http://maps.google.com/maps?q=loc:-34.6037,-58.3816"));

        ListView sinPendiente = opciones(a, 1);
        assertEquals(4, sinPendiente.getAdapter().getCount());
        assertEquals("Ver ubicación obtenida en Google Maps", sinPendiente.getAdapter().getItem(0));
        elegir(sinPendiente, 1);
        Intent modificar = shadowOf(a).getNextStartedActivity();
        assertEquals(Formulario.class.getName(), modificar.getComponent().getClassName());
        // adm 2 opens Formulario to modify and adm 1 opens it to view; id is the value
        // Dispositivo.foto returned for the row.
        assertEquals(2, modificar.getIntExtra("adm", -1));
        assertEquals(enviada, modificar.getIntExtra("id", -1));

        elegir(opciones(a, 1), 3);
        Intent ver = shadowOf(a).getNextStartedActivity();
        assertEquals(1, ver.getIntExtra("adm", -1));
        assertEquals(enviada, ver.getIntExtra("id", -1));
    }

    @Test
    public void sendingAPendingPublicationUploadsItAndMarksItSent() {
        Dispositivo.foto("foto20261201103000", 0, -34.6037, -58.3816);
        ActivityCapturar a = abrir();
        // Option 0 on the pending row uploads it.
        elegir(opciones(a, 0), 0);

        assertEquals("La publicación se envió correctamente", respuesta(R.id.txt_content));
        // After the upload, the row's state is 1 in the database. The server also holds the
        // publication under the photo's name with the same longitude.
        assertEquals(1, Mbase.getAllFotos(a, 0, 0).get(0).getEstado());
        assertEquals(-58.3816, Servidor.publicacion("foto20261201103000").get("longitud").getAsDouble(), 0);
        // Closing the answer dialog refreshes the list, so row 0 now reads enviado.
        dialogoCon(R.id.txt_content).findViewById(R.id.dialog_button_cerrar).performClick();
        ListView lista = a.findViewById(R.id.list_fotos);
        assertEquals("Estado: enviado", ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.estado)).getText().toString());
    }

    @Test
    public void sendingWithTheServerDownKeepsItPending() {
        Dispositivo.foto("foto20261201103000", 0, -34.6037, -58.3816);
        ActivityCapturar a = abrir();
        // The server is stopped after the list is open, so only the upload fails.
        Servidor.detener();
        elegir(opciones(a, 0), 0);

        // A failure puts its text in txt_error rather than txt_content, and the row keeps state 0.
        assertTrue(respuesta(R.id.txt_error).endsWith("La publicación sera guardada como pendiente de envio."));
        ServidorPrueba.iniciar();
        assertEquals(0, Mbase.getAllFotos(a, 0, 0).get(0).getEstado());
    }

    @Test
    public void deleteConfirmsThenRemovesTheRowAndItsImageAfterTheServerAgrees() {
        Dispositivo.foto("foto20261201103000", 1, -34.6037, -58.3816);
        ActivityCapturar a = abrir();
        // On a sent row, option 2 is delete; it asks for confirmation before contacting the
        // server.
        elegir(opciones(a, 0), 2);
        Dialog confirmar = dialogoCon(R.id.txt_content);
        assertEquals(a.getString(R.string.capturar_borrar_confirm), ((TextView) confirmar.findViewById(R.id.txt_content)).getText().toString());
        confirmar.findViewById(R.id.dialog_button_confirm).performClick();

        assertEquals("La publicación se eliminó correctamente", respuesta(R.id.txt_content));
        assertTrue(Mbase.getAllFotos(a, 0, 0).isEmpty());
        // Both the database row and the JPEG under the app folder are gone once the success answer
        // is shown.
        assertFalse(new File(Rutas.rutaActualApp(a, "foto20261201103000.jpg")).exists());
    }
}
