/*
 * Loads a province list and many city lists, each stored as a JSON string resource, into the local
 * SQLite tables provincias and ciudades on a background thread, while a modal dialog shows a
 * running percentage. When it finishes, it reports a success flag and any error text to an Iserver
 * delegate. The caller sets delegate, calls onPreExecute on the UI thread to build the dialog
 * (and, when no provinces are found, apply the BaseEstructura.alterFotos statements), and then
 * calls execute. execute opens one writable database and walks the resources in a fixed order. It
 * passes each row to Mbase.guardarDatos through a single reused ContentValues and posts label
 * updates to the main looper through publishProgress. The fields estado and errorMsj carry the
 * outcome from the worker thread to onPostExecute, which closes the dialog and, about one second
 * later on the main thread, hands both to delegate.responseConfig.
 */
package ar.com.quamelix.AsyncTask;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ar.com.quamelix.Clases.BaseEstructura;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the dialog, the database helper and the outcome flags shared by the UI-thread setup in
 * onPreExecute, the worker thread started by execute, and the delayed callback in onPostExecute.
 */
public class ProcesoDescargarProvinciasCiudades {
    /**
     * Receives the final outcome. It starts as null and nothing in this class assigns it, so the
     * caller must set it before the timer in onPostExecute fires, or responseConfig is invoked on
     * null.
     */
    public Iserver delegate = null;
    /**
     * Context used for string resources, the dialog and the database helper; execute reads every
     * JSON payload through it.
     */
    private Context c;
    /**
     * One helper for the whole run: onPreExecute and execute each take a writable database from
     * it, and the catch block in execute closes it.
     */
    private SqlHelper sqlHelper;
    /**
     * arregloJson is reassigned to each resource's parsed payload in turn, and the city progress
     * labels read "partes" from whichever payload it holds at that moment.
     */
    private JSONObject arregloJson, arregloJsonAux;
    private OkHttpClient client;
    private Request request;
    private String url, version;

    //Manejo de progress
    private CustomDialogHelper alert;
    /**
     * Assigned only in onPreExecute, and publishProgress dereferences it on the main thread, so
     * execute must not be started before onPreExecute has run.
     */
    private TextView txt_progress;

    //Manejo de errores
    private boolean estado;
    /**
     * Together with estado, this is the outcome handed to delegate.responseConfig. execute sets
     * estado to true at its start and to false on any failed save or exception. errorMsj holds the
     * text of the most recent failure and stays empty when none occurs. Both are written on the
     * worker thread and read on the main thread after the one-second timer.
     */
    private String errorMsj;

    /**
     * Log tag used when an alterFotos statement fails in onPreExecute.
     */
    private static final String TAG = "ProcesoDPC";

    /**
     * Only prepares objects: the dialog is built but not yet shown, and no database is opened
     * until onPreExecute or execute asks the helper for one.
     */
    public ProcesoDescargarProvinciasCiudades(Context context) {
        this.c = context;
        // The outcome starts as failure with no message; execute switches estado to true as soon
        // as its worker thread begins.
        this.estado = false;
        this.errorMsj = "";

        //Creo el dialog que muestra el progreso
        alert = new CustomDialogHelper(c, 4);
        // The database name comes from the app_name_db string resource, with version 1 passed to
        // SqlHelper.
        sqlHelper = new SqlHelper(c, c.getString(R.string.app_name_db), null, 1);
    }

    /**
     * Must run on the UI thread before execute, because it creates the dialog and assigns
     * txt_progress, which every later progress update writes into.
     */
    public void onPreExecute() {
        // Hides the title and footer of the dialog layout so that only the progress text remains
        // visible.
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);
        // Set up progress before call
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);

        // Initial label; the worker thread replaces it with per-resource percentages right after
        // execute starts.
        txt_progress.setText(c.getResources().getString(R.string.progress_configuracion));
        // Not cancelable, so the user cannot dismiss the dialog while rows are being written;
        // onPostExecute cancels it in code once the work ends.
        alert.getBuilder().setCancelable(false);
        alert.createDialog();

        //ACTUALIZACION DE TABLAS FOTOS
        if(Mbase.getAllProvincias("",c).isEmpty()) {
            SQLiteDatabase dbConsulta = sqlHelper.getWritableDatabase();
            // Each statement has its own try, so one that throws is logged under TAG and the
            // statements after it still run.
            for (String sql : BaseEstructura.alterFotos()) {
                try {
                    dbConsulta.execSQL(sql);
                } catch (Exception ex) {
                    Log.e( TAG, "fotos: "+ex.getMessage() );
                }
            }
            // Closed here on the UI thread; execute later asks the same helper for a new writable
            // database.
            dbConsulta.close();
        }
    }

    /**
     * Called from the worker thread in execute. The TextView may only be touched on the main
     * thread, so each value is posted to a Handler bound to the main Looper instead of being set
     * directly. Posts to that looper run in the order they were made, so the last label posted is
     * the one left on screen.
     */
    private void publishProgress(final String value) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // value is final so the anonymous Runnable can capture it; txt_progress here is
                // the view looked up in onPreExecute.
                txt_progress.setText(value);
            }
        });
    }

    /**
     * Invoked at the end of the worker thread's run on both the success path and the exception
     * path, so the delegate is called back in either case.
     */
    private void onPostExecute() {
        // Fixed 100% label. The in-loop percentages never reach 100, because each one is j * 100 /
        // length minus one point, with j at most length - 1.
        publishProgress("Procesando provincias y ciudades... 100%");
        // Dismisses the progress dialog; the label posted just before is still queued for the main
        // thread.
        alert.getAlert().cancel();

        // A CountDownTimer binds to the Looper of the thread that creates it, and the worker
        // thread has none, so the timer is created inside a Runnable posted to the main Looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // millisInFuture is 1000 and countDownInterval is 5000, so onFinish fires about
                // one second after start; only onFinish does any work.
                new CountDownTimer(1000,5000) {

                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    public void onFinish() {
                        // Runs on the main thread, so the delegate may touch views directly; it
                        // receives estado and errorMsj exactly as execute left them.
                        delegate.responseConfig(estado, errorMsj);
                    }

                }.start();
            }
        });
    }

    /**
     * Starts one background thread that does all parsing and database writes, and returns at once;
     * the caller learns the outcome only through delegate.responseConfig after onPostExecute.
     */
    public void execute() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // First label, posted before any parsing; it overwrites the text set in
                // onPreExecute.
                publishProgress("Procesando provincias... 0%");
                try{
                //Guardo las provincias
                    estado = true;
                    // Scratch variables reused for every row of every resource below.
                    int cod_provincia, cod_ciudad;
                    double porProceso;
                    String nom_provincia, nom_ciudad;
                    // One ContentValues is refilled for each row. put replaces the previous value
                    // under the same key, so only keys left over from a different row shape need
                    // clearing.
                    ContentValues datos = new ContentValues();
                    // A single writable database serves every resource below; it is closed after
                    // the last block, in a failed-save branch, or through the helper in the catch
                    // block.
                    SQLiteDatabase db = sqlHelper.getWritableDatabase();
                    // Each payload is a JSON string resource with an int "error" flag and a
                    // "lista" array. Text that is not valid JSON throws JSONException, which skips
                    // all remaining work and jumps to the catch block.
                    arregloJson = new JSONObject( c.getResources().getString(R.string.provincias));
                    String error;

                    // A nonzero "error" skips this resource silently: no rows are saved, no
                    // progress is posted, and estado is unchanged.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloprovincias = arregloJson.getJSONArray("lista");

                        // j <= length - 1 is the same bound as j < length; an empty list gives -1
                        // as the limit, and the body never runs.
                        for (int j = 0; j <= arregloprovincias.length() - 1; j++) {
                            JSONObject objeto = arregloprovincias.getJSONObject(j);
                            // getInt and getString throw JSONException when the key is absent,
                            // which aborts the whole run. getInt also accepts a numeric string,
                            // and getString turns a number into text.
                            cod_provincia = objeto.getInt("cod_provincia");
                            nom_provincia = objeto.getString("nom_provincia");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("nom_provincia", nom_provincia);

                            // Passes the row, the table name and the key column cod_provincia to
                            // Mbase.guardarDatos with the shared db. An empty returned string
                            // means success, and any other text is taken as the error message.
                            error = Mbase.guardarDatos(datos, "provincias", "cod_provincia", c, db);

                            // On failure the database is closed, the outcome is recorded, and only
                            // this loop stops; execution then goes on to the city resources.
                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {

                                // 100.0 makes the division floating point; with integer
                                // arithmetic, j = 1 of 3 would give 33 instead of 33.33. With 24
                                // provinces: j = 0 gives -1.0, j = 12 gives 49.0, and j = 23 gives
                                // about 94.83.
                                porProceso = ((j * 100.0) / arregloprovincias.length()) - 1;

                                // No part counter here, unlike the city labels, because provinces
                                // come from a single resource.
                                publishProgress("Procesando provincias..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de provincias

                    }
                    // Needed before the cities: it removes nom_provincia, which would otherwise
                    // stay in the ContentValues and be sent with every city row.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas));

                    // City payloads add an int "partes" field, which is read only to build the
                    // label; the envelope check is the same as for provinces.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            // Each city row keeps the cod_provincia from its own JSON entry, next
                            // to its cod_ciudad; the province code does not come from which
                            // resource is being read.
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            // After the clear above, datos holds exactly cod_provincia, cod_ciudad
                            // and nom_ciudad for each city row.
                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // Target table ciudades with cod_ciudad as the key column; the db is
                            // the same one opened before the provinces loop.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            // Same handling as for provinces: the message goes to errorMsj, estado
                            // turns false, and only this part's loop ends.
                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 300 entries: j = 0 gives -1.0, j = 150 gives 49.0, and j =
                                // 299 gives about 98.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                // The 1 in "(1/" is written into the string, while the total after
                                // the slash comes from this payload's "partes" and is read again
                                // on every iteration. A payload whose partes is 11 would show
                                // "(1/11)".
                                publishProgress("Procesando ciudades de Buenos Aires(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades
                    }

                    // Between two city parts, each row overwrites the same three keys, so this
                    // clear only makes every part start from an empty ContentValues.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas2));

                    // Second Buenos Aires part. It reuses arregloJson, so the previous payload is
                    // dropped as soon as this one is parsed.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        // j restarts at 0 for each part, so the percentage measures progress
                        // inside one part rather than across the whole run.
                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 250 entries: j = 100 gives 39.0, and the last index, 249,
                                // gives 98.6.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                // The label numerator is fixed at 2 for this block, whatever
                                // "partes" says.
                                publishProgress("Procesando ciudades de Buenos Aires(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades
                    }

                    // Start of the third part. If an earlier part failed, estado is already false,
                    // and this part still runs.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas3));

                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // If this save fails, errorMsj is overwritten, so the delegate sees
                            // only the text of the last failure.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 120 entries: j = 60 gives 49.0 and j = 119 gives about
                                // 98.17.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades
                    }

                    // The same reset as before every city part; from here on the blocks differ
                    // only in the resource id and the label text.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas4));

                    // The envelope check runs before "lista" is read, so a payload flagged with a
                    // nonzero error need not contain a list at all.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 200 entries, j = 199 gives 98.5. That is the highest value
                                // this part shows before the next part's label replaces it.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades
                    }

                    // Fifth part. Its payload text is fetched whole from the resources as one
                    // String and then parsed into arregloJson.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas5));

                    // If "error" is missing or not numeric, getInt throws, and the catch block
                    // ends the run with that exception's message.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 80 entries: j = 40 gives 49.0 and j = 79 gives 97.75.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                // SystemUtil.agregarCeros receives the raw double and the string
                                // "0", and its result is placed between the ellipsis and the
                                // percent sign.
                                publishProgress("Procesando ciudades de Buenos Aires(5/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Sixth part; like every part, it writes into ciudades through the same
                    // guardarDatos call.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas6));

                    // When "error" is nonzero, this part is skipped and the label from the
                    // previous part stays on screen until the next part posts.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 500 entries: j = 250 gives 49.0 and j = 499 gives 98.8.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(6/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Seventh part. Any earlier break has ended only that part's loop, so control
                    // still reaches this reset.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas7));

                    if (arregloJson.getInt("error") == 0) {
                        // getJSONArray throws when "lista" is absent or is not an array, and that
                        // exception ends the whole run.
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 64 entries: j = 32 gives 49.0 and j = 63 gives 97.4375.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(7/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Eighth part, handled exactly like the others; only the resource id and the
                    // number 8 in the label change.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas8));

                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            // getJSONObject(j) throws when an element of "lista" is not a JSON
                            // object, and the catch block ends the run.
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 5 entries, the label moves through -1.0, 19.0, 39.0, 59.0
                                // and 79.0, one post per saved row.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(8/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Ninth part; datos is emptied, then refilled with the same three keys by the
                    // first row.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas9));

                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 2 entries, the label shows -1.0 and then 49.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(9/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Tenth part. A new JSONObject replaces arregloJson, and the "partes" shown
                    // next comes from this payload.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas10));

                    // Only an "error" value of exactly 0 lets the rows through; any other integer
                    // skips the part.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 16 entries: j = 8 gives 49.0 and j = 15 gives 92.75.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(10/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Eleventh and last Buenos Aires part; the next block switches to the Córdoba
                    // resources.
                    datos.clear();

                    //Guardo las localidades de Buenos Aires
                    arregloJson = new JSONObject( c.getResources().getString(R.string.bsas11));

                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 1000 entries, j = 999 gives 98.9; every row posts its own
                                // Runnable to the main thread.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Buenos Aires(11/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Córdoba parts follow the Buenos Aires ones. The order of the blocks in this
                    // method is the order in which rows reach the database.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba));
                    // Same envelope as the other city payloads: "error", "lista" and "partes".
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 40 entries: j = 10 gives 24.0 and j = 39 gives 96.5.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second Córdoba part; the clear keeps it independent of whatever the last
                    // saved row put into datos.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba2));
                    // A skipped part (nonzero "error") leaves estado and errorMsj untouched.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 10 entries: j = 5 gives 49.0 and j = 9 gives 89.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Third Córdoba part. The shared db variable is passed again, so every part
                    // writes through the same connection.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            // objeto is local to each iteration; values are copied out of it into
                            // the scratch variables and then into datos.
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 3 entries, the label shows -1.0, about 32.33 and about
                                // 65.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth Córdoba part.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            // A failed save stops this part at the failing row; rows before it
                            // have already been handed to guardarDatos.
                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 25 entries, j = 24 gives 95.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fifth Córdoba part; the label text is rebuilt and posted once for every
                    // saved row.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba5));
                    // A payload whose "partes" key is missing passes this check, but throws at the
                    // first label when getInt("partes") is called.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 150 entries: j = 75 gives 49.0 and j = 149 gives about
                                // 98.33.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(5/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Sixth Córdoba part.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba6));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // The key column argument is cod_ciudad for every city part; only the
                            // provinces block passes cod_provincia.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 4 entries, the label steps through -1.0, 24.0, 49.0 and
                                // 74.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(6/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Seventh Córdoba part.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba7));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            // The error text returned by guardarDatos is stored as is; no prefix
                            // tells which part or row produced it.
                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 60 entries: j = 30 gives 49.0 and j = 59 gives about 97.33.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(7/"+arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Eighth Córdoba part.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba8));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            // cod_provincia is read from each entry, so a part may in principle
                            // hold cities with different province codes.
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 350 entries, j = 349 gives about 98.71.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(8/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Ninth and last Córdoba part; the next block switches to the Tucumán
                    // resources.
                    datos.clear();

                    //Guardo las localidades de Cordoba
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cba9));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 8 entries, j = 7 gives 86.5.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Cordoba(9/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Tucumán part. The label below spells the name with an accent; the
                    // string resource id does not.
                    datos.clear();

                    //Guardo las localidades de Tucuman
                    arregloJson = new JSONObject( c.getResources().getString(R.string.tu));
                    // A nonzero "error" here skips only this part; the other Tucumán parts are
                    // still read.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 100 entries: j = 0 gives -1.0, j = 50 gives 49.0 and j = 99
                                // gives 98.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Tucumán(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Tucumán part.
                    datos.clear();

                    //Guardo las localidades de Tucuman
                    arregloJson = new JSONObject( c.getResources().getString(R.string.tu2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // Same table, key column, context and db as every other city save.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 20 entries, j = 19 gives 94.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Tucumán(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Tucumán part.
                    datos.clear();

                    //Guardo las localidades de Tucuman
                    arregloJson = new JSONObject( c.getResources().getString(R.string.tu3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // A failing save here records its message, and processing then moves
                            // on to the fourth Tucumán part.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 45 entries, j = 44 gives about 96.78.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Tucumán(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth and last Tucumán part.
                    datos.clear();

                    //Guardo las localidades de Tucuman
                    arregloJson = new JSONObject( c.getResources().getString(R.string.tu4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 6 entries, j = 5 gives about 82.33.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Tucumán(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Jujuy part; provinces with fewer parts simply have fewer blocks, and
                    // the label's "partes" total comes from each payload.
                    datos.clear();

                    //Guardo las localidades de Jujuy
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ju));
                    // The "error" flag is checked independently for each part, so one skipped
                    // Jujuy part does not skip the other.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 50 entries, j = 49 gives 97.0.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Jujuy(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second and last Jujuy part.
                    datos.clear();

                    //Guardo las localidades de Jujuy
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ju2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 75 entries, j = 74 gives about 97.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Jujuy(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Salta part.
                    datos.clear();

                    //Guardo las localidades de Salta
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sal));
                    // If this payload is not valid JSON, the constructor above has already thrown,
                    // and none of the following parts run.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 12 entries: j = 6 gives 49.0 and j = 11 gives about 90.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Salta(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Salta part.
                    datos.clear();

                    //Guardo las localidades de Salta
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sal2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // The returned string is the only failure signal checked here;
                            // exceptions thrown inside guardarDatos reach the outer catch instead.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 90 entries: j = 45 gives 49.0 and j = 89 gives about 97.89.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Salta(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Salta part.
                    datos.clear();

                    //Guardo las localidades de Salta
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sal3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 30 entries, j = 29 gives about 95.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Salta(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth and last Salta part.
                    datos.clear();

                    //Guardo las localidades de Salta
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sal4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 15 entries, j = 14 gives about 92.33.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Salta(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First of the Santiago del Estero parts, which are split across seven
                    // resources.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo));
                    // The envelope is checked before any row of this part is read.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 400 entries, j = 399 gives 98.75.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Santiago del Estero part.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            // nom_ciudad goes into datos as read, with no trimming or validation
                            // here.
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 7 entries, j = 6 gives about 84.71.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Santiago del Estero part.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // Each city row reaches guardarDatos with all three keys set, since
                            // put runs for every key on every iteration.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 35 entries, j = 34 gives about 96.14.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth Santiago del Estero part.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 125 entries, j = 124 gives 98.2.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fifth Santiago del Estero part.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo5));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            // On failure, db.close is called before the outcome fields are set;
                            // estado then stays false for the rest of the run.
                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 9 entries, j = 8 gives about 87.89.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(5/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Sixth Santiago del Estero part.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo6));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 55 entries, j = 54 gives about 97.18.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(6/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Seventh and last Santiago del Estero part; the numerator 7 in its label is
                    // written into the string.
                    datos.clear();

                    //Guardo las localidades de Santiago del Estero
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sgo7));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 18 entries: j = 9 gives 49.0 and j = 17 gives about 93.44.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santiago del Estero(7/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Catamarca part.
                    datos.clear();

                    //Guardo las localidades de Catamarca
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cat));
                    // A nonzero "error" here leaves the previous label, Santiago del Estero
                    // (7/...), on screen until a later part posts.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 70 entries: j = 35 gives 49.0 and j = 69 gives about 97.57.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Catamarca(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Catamarca part.
                    datos.clear();

                    //Guardo las localidades de Catamarca
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cat2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 11 entries, j = 10 gives about 89.91.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Catamarca(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third and last Catamarca part.
                    datos.clear();

                    //Guardo las localidades de Catamarca
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cat3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 28 entries, j = 27 gives about 95.43.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Catamarca(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First La Rioja part.
                    datos.clear();

                    //Guardo las localidades de la rioja
                    arregloJson = new JSONObject( c.getResources().getString(R.string.rioj));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            // Each call receives the context c, as well as the already-open db.
                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 22 entries, j = 21 gives about 94.45.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de la Rioja(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second and last La Rioja part.
                    datos.clear();

                    //Guardo las localidades de la rioja
                    arregloJson = new JSONObject( c.getResources().getString(R.string.rioj2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 33 entries, j = 32 gives about 95.97.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de la Rioja(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Formosa part.
                    datos.clear();

                    //Guardo las localidades de Formosa
                    arregloJson = new JSONObject( c.getResources().getString(R.string.form));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 14 entries, j = 13 gives about 91.86.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Formosa(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second and last Formosa part.
                    datos.clear();

                    //Guardo las localidades de Formosa
                    arregloJson = new JSONObject( c.getResources().getString(R.string.form2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 48 entries: j = 24 gives 49.0 and j = 47 gives about 96.92.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Formosa(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Chaco part.
                    datos.clear();

                    //Guardo las localidades de Chaco
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cha));
                    // As in every part, the check happens once per payload, not once per row.
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 36 entries, j = 35 gives about 96.22.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Chaco(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second and last Chaco part.
                    datos.clear();

                    //Guardo las localidades de Chaco
                    arregloJson = new JSONObject( c.getResources().getString(R.string.cha2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 65 entries, j = 64 gives about 97.46.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Chaco(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First of the four Corrientes parts.
                    datos.clear();

                    //Guardo las localidades de Corrientes
                    arregloJson = new JSONObject( c.getResources().getString(R.string.corr));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 26 entries, j = 25 gives about 95.15.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Corrientes(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Corrientes part.
                    datos.clear();

                    //Guardo las localidades de Corrientes
                    arregloJson = new JSONObject( c.getResources().getString(R.string.corr2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 13 entries, j = 12 gives about 91.31.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Corrientes(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Corrientes part.
                    datos.clear();

                    //Guardo las localidades de Corrientes
                    arregloJson = new JSONObject( c.getResources().getString(R.string.corr3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 85 entries, j = 84 gives about 97.82.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Corrientes(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth and last Corrientes part.
                    datos.clear();

                    //Guardo las localidades de Corrientes
                    arregloJson = new JSONObject( c.getResources().getString(R.string.corr4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 32 entries, j = 31 gives 95.875.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Corrientes(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Entre Ríos part. The label uses the accented name, while the resource
                    // id is the short "ent".
                    datos.clear();

                    //Guardo las localidades de Entre Rios
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ent));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 110 entries: j = 55 gives 49.0 and j = 109 gives about
                                // 98.09.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Entre Ríos(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Second Entre Ríos part.
                    datos.clear();

                    //Guardo las localidades de Entre Rios
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ent2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 44 entries, j = 43 gives about 96.73.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Entre Ríos(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Entre Ríos part.
                    datos.clear();

                    //Guardo las localidades de Entre Rios
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ent3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 17 entries, j = 16 gives about 93.12.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Entre Ríos(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth and last Entre Ríos part.
                    datos.clear();

                    //Guardo las localidades de Entre Rios
                    arregloJson = new JSONObject( c.getResources().getString(R.string.ent4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 95 entries, j = 94 gives about 97.95.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Entre Ríos(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // First Misiones part.
                    datos.clear();

                    //Guardo las localidades de Misiones
                    arregloJson = new JSONObject( c.getResources().getString(R.string.mis));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 38 entries, j = 37 gives about 96.37.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Misiones(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last Misiones part.
                    datos.clear();

                    //Guardo las localidades de Misiones
                    arregloJson = new JSONObject( c.getResources().getString(R.string.mis2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 19 entries, j = 18 gives about 93.74.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Misiones(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // First Mendoza part.
                    datos.clear();

                    //Guardo las localidades de Mendoza
                    arregloJson = new JSONObject( c.getResources().getString(R.string.mend));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 27 entries, j = 26 gives about 95.30.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Mendoza(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last Mendoza part.
                    datos.clear();

                    //Guardo las localidades de Mendoza
                    arregloJson = new JSONObject( c.getResources().getString(R.string.mend2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 54 entries, j = 53 gives about 97.15.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Mendoza(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // First San Juan part.
                    datos.clear();

                    //Guardo las localidades de San Juan
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanj));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 21 entries, j = 20 gives about 94.24.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Juan(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last San Juan part.
                    datos.clear();

                    //Guardo las localidades de San Juan
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanj2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 42 entries, j = 41 gives about 96.62.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Juan(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // First of the four San Luis parts.
                    datos.clear();

                    //Guardo las localidades de San Luis
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanl));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 23 entries, j = 22 gives about 94.65.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Luis(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second San Luis part.
                    datos.clear();
                    //Guardo las localidades de San Luis
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanl2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 46 entries, j = 45 gives about 96.83.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Luis(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third San Luis part.
                    datos.clear();
                    //Guardo las localidades de San Luis
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanl3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 29 entries, j = 28 gives about 95.55.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Luis(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Fourth and last San Luis part.
                    datos.clear();
                    //Guardo las localidades de San Luis
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sanl4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 58 entries, j = 57 gives about 97.28.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de San Luis(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First La Pampa part.
                    datos.clear();

                    //Guardo las localidades de La Pampa
                    arregloJson = new JSONObject( c.getResources().getString(R.string.pamp));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 31 entries, j = 30 gives about 95.77.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de La Pampa(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second La Pampa part.
                    datos.clear();

                    //Guardo las localidades de La Pampa
                    arregloJson = new JSONObject( c.getResources().getString(R.string.pamp2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 62 entries, j = 61 gives about 97.39.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de La Pampa(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Third and last La Pampa part.
                    datos.clear();

                    //Guardo las localidades de La Pampa
                    arregloJson = new JSONObject( c.getResources().getString(R.string.pamp3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 34 entries, j = 33 gives about 96.06.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de La Pampa(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Santa Fe part.
                    datos.clear();

                    //Guardo las localidades de Santa Fe
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sf));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 160 entries: j = 80 gives 49.0 and j = 159 gives 98.375.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santa Fe(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second Santa Fe part.
                    datos.clear();

                    //Guardo las localidades de Santa Fe
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sf2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 52 entries, j = 51 gives about 97.08.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santa Fe(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // Third Santa Fe part.
                    datos.clear();
                    //Guardo las localidades de Santa Fe
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sf3));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 39 entries, j = 38 gives about 96.44.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santa Fe(3/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Fourth and last Santa Fe part.
                    datos.clear();

                    //Guardo las localidades de Santa Fe
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sf4));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 78 entries, j = 77 gives about 97.72.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santa Fe(4/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Río Negro part.
                    datos.clear();

                    //Guardo las localidades de Rio Negro
                    arregloJson = new JSONObject( c.getResources().getString(R.string.rn));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 41 entries, j = 40 gives about 96.56.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Rio Negro(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last Río Negro part.
                    datos.clear();

                    //Guardo las localidades de Rio Negro
                    arregloJson = new JSONObject( c.getResources().getString(R.string.rn2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 82 entries, j = 81 gives about 97.78.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Rio Negro(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }

                    // First Neuquén part.
                    datos.clear();

                    //Guardo las localidades de Neuquen
                    arregloJson = new JSONObject( c.getResources().getString(R.string.neu));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 37 entries, j = 36 gives about 96.30.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Neuquen(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last Neuquén part.
                    datos.clear();

                    //Guardo las localidades de Neuquen
                    arregloJson = new JSONObject( c.getResources().getString(R.string.neu2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 74 entries, j = 73 gives about 97.65.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Neuquen(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // First Chubut part.
                    datos.clear();

                    //Guardo las localidades de Chubut
                    arregloJson = new JSONObject( c.getResources().getString(R.string.chub));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 43 entries, j = 42 gives about 96.67.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Chubut(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Second and last Chubut part.
                    datos.clear();

                    //Guardo las localidades de Chubut
                    arregloJson = new JSONObject( c.getResources().getString(R.string.chub2));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 86 entries, j = 85 gives about 97.84.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Chubut(2/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades

                    }
                    // Santa Cruz, in a single part, is the last resource read; its last label
                    // stays visible until onPostExecute posts the 100% text.
                    datos.clear();

                    //Guardo las localidades de Santa Cruz
                    arregloJson = new JSONObject( c.getResources().getString(R.string.sc));
                    if (arregloJson.getInt("error") == 0) {
                        JSONArray arregloCiudades = arregloJson.getJSONArray("lista");

                        for (int j = 0; j <= arregloCiudades.length() - 1; j++) {
                            JSONObject objeto = arregloCiudades.getJSONObject(j);
                            cod_provincia = objeto.getInt("cod_provincia");
                            cod_ciudad = objeto.getInt("cod_ciudad");
                            nom_ciudad = objeto.getString("nom_ciudad");

                            datos.put("cod_provincia", cod_provincia);
                            datos.put("cod_ciudad", cod_ciudad);
                            datos.put("nom_ciudad", nom_ciudad);

                            error = Mbase.guardarDatos(datos, "ciudades", "cod_ciudad", c, db);

                            if (!error.isEmpty()) {
                                db.close();
                                estado = false;
                                errorMsj = error;
                                break;
                            } else {
                                // With 57 entries, j = 56 gives about 97.25.
                                porProceso = ((j * 100.0) / arregloCiudades.length()) - 1;
                                publishProgress("Procesando ciudades de Santa Cruz(1/"+ arregloJson.getInt("partes") + ")..." + SystemUtil.agregarCeros(porProceso, "0") + "%");
                            }
                        }//fin for de ciudades
                    }
                    // Reached only when no exception occurred; it closes the database shared by
                    // all the parts above.
                    db.close();
                }
                catch (Exception ex){
                    // Any exception from parsing, a missing key or a save call lands here. The
                    // remaining resources are skipped, and the outcome becomes failure with the
                    // exception's message.
                    estado = false;
                    errorMsj = ex.getMessage();
                    // String.valueOf keeps the log call working when the message is null, which
                    // some exceptions carry; in that case errorMsj is null as well.
                    Log.e("error", String.valueOf(ex.getMessage()));
                    // Closing the helper releases the database it opened for this run, since the
                    // db variable is out of scope here.
                    sqlHelper.close();
                }

                // Placed outside the try, so the dialog is closed and the delegate is notified on
                // success and failure alike.
                onPostExecute();
            }
        });
        // run executes on the new thread, so execute returns before any resource is read.
        thread.start();
    }

}
