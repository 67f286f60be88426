package ar.com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Models.Mbase;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The device hosts the photo jobs need, stood in for under Robolectric: a signed-in user, the
 * camera app, the location fix and Android's start of Picasso's provider.
 */
public final class Dispositivo {

    private Dispositivo() {
    }

    /** A user registered on the server stand-in and signed in here, as a login leaves it. */
    public static Usuarios usuario() {
        ServidorPrueba.iniciar();
        Context c = RuntimeEnvironment.getApplication();
        String correo = ServidorPrueba.correoNuevo();
        ContentValues us = new ContentValues();
        us.put("_id", ServidorPrueba.registrar(correo, "12345"));
        us.put("correo", correo);
        us.put("clave", "12345");
        Mbase.guardarDatos(us, "usuarios", "correo", c, c.getString(R.string.app_name_db));
        return Mbase.getUsByCod(0, c);
    }

    /** The signed-in user, the camera app, and Picasso's and FileProvider's start. */
    public static void preparar() {
        usuario();
        Context c = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test gets new storage folders, but FileProvider keeps the first test's roots in a
        // static cache that outlives Robolectric's reset: empty it, as a new process would start.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ResolveInfo camara = new ResolveInfo();
        camara.activityInfo = new ActivityInfo();
        camara.activityInfo.packageName = "com.android.camera";
        camara.activityInfo.name = "Camera";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camara);
    }

    /** The location fix, as the location services broadcast it. */
    public static void posicion(double latitud, double longitud) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("intentlocation").putExtra("lat", latitud).putExtra("longi", longitud));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG as a camera writes it. */
    public static void escribirJpeg(File archivo) {
        try {
            archivo.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", archivo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera app: answers the capture the activity started with a JPEG in its output file. */
    public static void sacarFoto(Activity activity) {
        Intent captura = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, captura.getAction());
        Uri salida = captura.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        escribirJpeg(new File(Rutas.rutaActualApp(activity, "/fotostemp/"), salida.getLastPathSegment()));
        shadowOf(activity).receiveResult(captura, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fotos row and its image, as saving a publication leaves them; returns the row's id. */
    public static int foto(String nombre, int estado, double latitud, double longitud) {
        Context c = RuntimeEnvironment.getApplication();
        escribirJpeg(new File(Rutas.rutaActualApp(c, nombre + ".jpg")));
        ContentValues cv = new ContentValues();
        cv.put("nombre", nombre);
        cv.put("fecha", "2026-12-01 10:30:00");
        cv.put("latitud", latitud);
        cv.put("longitud", longitud);
        cv.put("estado", estado);
        Mbase.guardarDatos(cv, "fotos", "nombre", true, c, c.getString(R.string.app_name_db));
        ArrayList<Foto> fotos = Mbase.getAllFotos(c, 0, 0);
        return fotos.get(fotos.size() - 1).getId();
    }
}
