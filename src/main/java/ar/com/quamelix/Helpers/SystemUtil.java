package ar.com.quamelix.Helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens and the server tasks: text, dates, screen, connection,
 * location, services and image files.
 */
public class SystemUtil {

    /**
     * Null-safe trim: null gives "".
     */
    public static String trim(String cadena) {
        return cadena == null ? "" : cadena.trim();
    }

    /**
     * Splits a search text into its words, for example " san  juan" gives ["san", "juan"].
     */
    public static String[] prepararCadenav3(String cadena) {
        return trim(cadena).split("\\s+");
    }

    /**
     * Formats a number with a DecimalFormat pattern, for example 49.0 with "0" gives "49".
     */
    public static String agregarCeros(double valor, String patron) {
        return new DecimalFormat(patron, DecimalFormatSymbols.getInstance(Locale.US)).format(valor);
    }

    /**
     * The current date and time. The date parts are joined by sepFecha and the time parts by
     * sepHora (null joins with nothing); compacta leaves out the space between date and time.
     * For example (false, "-", ":") gives "2024-05-31 13:45:10" and (true, "", null) gives
     * "20240531134510".
     */
    public static String obtenerFechaConHoranew(boolean compacta, String sepFecha, String sepHora) {
        String sf = sepFecha == null ? "" : sepFecha;
        String sh = sepHora == null ? "" : sepHora;
        String patron = "yyyy" + sf + "MM" + sf + "dd" + (compacta ? "" : " ") + "HH" + sh + "mm" + sh + "ss";
        return new SimpleDateFormat(patron, Locale.US).format(new Date());
    }

    /**
     * Turns a stored "year-month-day time" into "day-month-year time", splitting the date on
     * sepEntrada and joining it with sepSalida. For example "2024-05-31 13:45:10" with "-", "-"
     * gives "31-05-2024 13:45:10". A missing date gives "".
     */
    public static String invertirFechaHora(String fechaHora, String sepEntrada, String sepSalida) {
        if (fechaHora == null) {
            return "";
        }
        String[] partes = fechaHora.trim().split(" ", 2);
        String[] fecha = partes[0].split(java.util.regex.Pattern.quote(sepEntrada));
        StringBuilder invertida = new StringBuilder();
        for (int i = fecha.length - 1; i >= 0; i--) {
            invertida.append(fecha[i]);
            if (i > 0) {
                invertida.append(sepSalida);
            }
        }
        return partes.length > 1 ? invertida + " " + partes[1] : invertida.toString();
    }

    /**
     * True on normal, large and extra-large screens; false on small ones.
     */
    public static boolean isScreenNormal(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the view with an animation: tipo 1 fades it in; any other value slides it up 20 dp
     * while fading it in.
     */
    public static void fadeElem(View view, int tipo, Context context) {
        AnimationSet animacion = new AnimationSet(true);
        animacion.addAnimation(new AlphaAnimation(0f, 1f));
        if (tipo != 1) {
            animacion.addAnimation(new TranslateAnimation(0, 0, dpToPx(20, context), 0));
        }
        animacion.setDuration(800);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animacion);
    }

    /**
     * Keeps the view clear of the system bars when the screen is drawn edge to edge: the bottom
     * bar height is added to its bottom margin, and the top one to its top margin when arriba is
     * true. consumir stops the insets from reaching the views after it.
     */
    public static void applyEdgeToEdgeInsets(View view, boolean arriba, boolean consumir) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margenArriba = params.topMargin;
        int margenAbajo = params.bottomMargin;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets barras = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            params.bottomMargin = margenAbajo + barras.bottom;
            if (arriba) {
                params.topMargin = margenArriba + barras.top;
            }
            v.setLayoutParams(params);
            return consumir ? WindowInsetsCompat.CONSUMED : insets;
        });
    }

    public static boolean tieneConexionv2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        return red != null && red.isConnected();
    }

    public static boolean isGpsEnablev2(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isMyServiceRunning(Class<?> servicio, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (servicio.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersionApk(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The MIME type for the file's extension, for example image/jpeg for ".../foto1.jpg".
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * Decodes the image scaled down by a power of two until it is no larger than needed for the
     * requested size.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rotates the bitmap upright following the EXIF orientation of the file it came from.
     */
    public static Bitmap cambiarOrientacion(Bitmap bitmap, String path) {
        int grados = 0;
        try {
            int orientacion = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientacion == ExifInterface.ORIENTATION_ROTATE_90) {
                grados = 90;
            } else if (orientacion == ExifInterface.ORIENTATION_ROTATE_180) {
                grados = 180;
            } else if (orientacion == ExifInterface.ORIENTATION_ROTATE_270) {
                grados = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (grados == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG named nombre into the folder ruta, creating the folder.
     */
    public static void guardarImagen(Bitmap bitmap, String nombre, String ruta) {
        File carpeta = new File(ruta);
        carpeta.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(carpeta, nombre))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("SystemUtil", "guardarImagen: " + e.getMessage());
        }
    }

    public static boolean borrarImagenString(String path) {
        File archivo = new File(path);
        return archivo.exists() && archivo.delete();
    }

    /**
     * Deletes everything inside the folder, and the folder itself when borrarCarpeta is true.
     */
    public static void borrarArchivos(File carpeta, boolean borrarCarpeta) {
        File[] archivos = carpeta.listFiles();
        if (archivos != null) {
            for (File archivo : archivos) {
                if (archivo.isDirectory()) {
                    borrarArchivos(archivo, true);
                } else {
                    archivo.delete();
                }
            }
        }
        if (borrarCarpeta) {
            carpeta.delete();
        }
    }
}
