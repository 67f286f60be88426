/*
 * Wraps resource lookups that depend on the app theme and builds the file paths the app uses.
 * Instance methods read through the Resources captured from the context, while static methods
 * compute paths that change by API level: from Android 11 (R) they use the app-specific external
 * files directory, and on older versions the shared external storage root.
 */
package ar.com.quamelix.Clases;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import ar.com.quamelix.R;

import java.io.File;

public class Rutas {
    private Context c;
    private Resources res;
    public Rutas(Context c) {
        this.c = c;
        res = c.getResources();
    }
    /**
     * getColor(int, Theme) only exists from API 23, so older devices fall back to the
     * single-argument form.
     */
    public int getColorResources(int id) {
        //color a partir de la API 23  usa el metodo nuevo getColor con parametros getColor(color,theme)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return res.getColor(id, c.getApplicationContext().getTheme());
        } else {
            return res.getColor(id);
        }
    }
    public String getStringResources(int id) {
        return res.getString(id);
    }
    public Drawable getDrawableResources(int id) {
        return res.getDrawable(id, c.getApplicationContext().getTheme());
    }
    public float getDimensionResources(int id) {
        return res.getDimension(id);
    }

    public static String databaseDir(Context c) {
        return c.getDatabasePath(c.getResources().getString(R.string.app_name_db)).toString();
    }

    public static String getRootDir(Context c) {
        // Climbs four levels up from the app's external files directory; for example,
        // /storage/emulated/0/Android/data/<package>/files gives /storage/emulated/0/.
        return  new File(c.getExternalFilesDir(null).getAbsolutePath()).getParentFile().getParentFile().getParentFile().getParentFile()+"/";
    }

    public static String getAndroidDataDir(Context c) {
        return  c.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * The folder is named after the app_name_db string. An empty nomcarpeta gives a path ending in
     * "/", and any other value is appended with no trailing slash, for example ".../<name>/fotos".
     */
    public static String rutaActualApp(Context c,String nomcarpeta) {
        String ruta="";
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R){
            if (nomcarpeta.length()==0){
                ruta=  getAndroidDataDir(c)+"/"+c.getResources().getString(R.string.app_name_db)+"/";
            }else{
                ruta=   getAndroidDataDir(c)+"/"+c.getResources().getString(R.string.app_name_db)+"/"+nomcarpeta;
            }
        }else{
            if (nomcarpeta.length()==0){
                ruta=  Environment.getExternalStorageDirectory().getPath()+"/"+c.getResources().getString(R.string.app_name_db)+"/";
            }else{
                ruta=   Environment.getExternalStorageDirectory().getPath()+"/"+c.getResources().getString(R.string.app_name_db)+"/"+nomcarpeta;
            }
        }
        return ruta;
    }

    /**
     * From API 30 the Downloads folder is located relative to getRootDir; the trailing slash
     * follows the same rule as rutaActualApp.
     */
    public static String rutaActualDownload(Context c,String nomcarpeta) {
        String ruta="";
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R){
            if (nomcarpeta.length()==0){
                ruta=  getRootDir(c)+Environment.DIRECTORY_DOWNLOADS+"/";
            }else{
                ruta=   getRootDir(c)+Environment.DIRECTORY_DOWNLOADS+"/"+nomcarpeta;
            }
        }else{
            if (nomcarpeta.length()==0){
                ruta=  Environment.getExternalStorageDirectory() +"/"+ Environment.DIRECTORY_DOWNLOADS+"/";
            }else{
                ruta=   Environment.getExternalStorageDirectory() +"/"+ Environment.DIRECTORY_DOWNLOADS+"/"+nomcarpeta;
            }
        }
        return ruta;
    }
}
