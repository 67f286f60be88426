/*
 * Downloads the province configuration from the server and stores it in the local SQLite database
 * while a non-cancellable progress dialog is shown. The caller sets delegate, calls onPreExecute
 * on the main thread and then calls execute. onPreExecute builds the dialog and, when no province
 * is stored yet, applies the photo-table statements. execute posts the form config=1 through
 * OkHttp; because the callback runs on a worker thread, progress text is posted to the main
 * looper. Both the failure path and the response path end in onPostExecute, which shuts down the
 * client and, after a one-second timer, hands estado and errorMsj to delegate.responseConfig.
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
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proceso descarga configuracion base de datos servidor
 */
public class ProcesoDescargarConfiguracion {
    private Context context;
    /**
     * Result flag given to the delegate. Each failure path sets it to false, and each stage of
     * onResponse reads it again.
     */
    private boolean estado;
    /**
     * errorMsj starts empty and stays empty on success; otherwise it carries the text the delegate
     * receives.
     */
    private String version,url,errorMsj;
    private Request request;
    private OkHttpClient client;
    private static final String TAG = "PDConfiguracion";
    private JSONObject arregloJson;
    private CustomDialogHelper alert;
    private TextView txt_progress;
    public Iserver delegate = null;
    private SqlHelper sqlHelper;
    // constructor
    public ProcesoDescargarConfiguracion(Context context){
        this.context = context;
        this.estado = false;
        this.errorMsj = "";
        // 4: dialogo de progreso
        this.alert = new CustomDialogHelper(this.context, 4);
        // Opens the database named by app_name_db at version 1; onPreExecute and onResponse each
        // take a writable handle from this helper and close it when done.
        sqlHelper = new SqlHelper(this.context,this.context.getString(R.string.app_name_db),null,1);
    }

    /**
     * Prepara la ejecucion
     */
    public void onPreExecute(){
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);
        // txt_progress must be set here before execute runs, because every publishProgress call
        // writes to it from a posted runnable.
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);
        txt_progress.setText(context.getResources().getString(R.string.progress_configuracion));
        alert.getBuilder().setCancelable(false);
        alert.createDialog();

        // comprobamos si falta crear la tabla fotos
            if(Mbase.getAllProvincias("",context).isEmpty()){
                publishProgress("Obteniendo configuración... 10%");
                SQLiteDatabase db = this.sqlHelper.getWritableDatabase();
                // actualizamos estructura
                for (String sql : BaseEstructura.alterFotos()){
                    try{
                        db.execSQL(sql);
                    }catch (Exception e){
                        Log.e(TAG,"fotos: "+e.getMessage());
                    }

                }
                db.close();
            }
    }

    /**
     * Publica el progreso
     * @param progress progreso
     */
    private void publishProgress(final String progress) {
        // Posting to the main looper lets the OkHttp worker thread change the dialog text, since
        // views may only be touched from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                txt_progress.setText(progress);
            }
        });
    }

    /**
     * On cancel del proceso
     */
    private void onFinish(){
        try {
            if(client != null){
                if(client.dispatcher() != null){
                    // Shutting down the dispatcher's executor releases its threads, and the client
                    // cannot queue calls afterwards; execute builds a new client on each run for
                    // this reason.
                    client.dispatcher().executorService().shutdown();
                }
                if(client.cache() != null){
                    client.cache().close();
                }
            }
        } catch (IOException e) {
            Log.i("error:",e.getMessage());
        }
    }
    /**
     * On post executa
     */
    private void onPostExecute(){
        onFinish();
        publishProgress("Procesando configuración... 100%");
        alert.getAlert().cancel(); // cancelamos el alert
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // damos un tiempo antes de retornar los datos
                new CountDownTimer(1000L,5000L){
                    @Override
                    public void onTick(long l) {

                    }

                    //cuando se acabe la cuenta regresiva
                    @Override
                    public void onFinish() {
                        // retornamos los datos
                        delegate.responseConfig(estado,errorMsj);
                    }
                }.start();
            }
        });
    }
    /**
     * Ejecuta la accion
     */
    public void execute(){
        //creamos una nueva instancia FormBody
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(55, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
        // The client's read timeout of 0 means OkHttp has no read limit, so once connected it
        // waits for the reply as long as it takes; the form carries the single field config=1.
        FormBody formBody = new FormBody.Builder()
                .add("config", "1")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(context.getResources().getString(R.string.servidor_url))
                .tag("config")
                .build();

        // enqueue returns at once. onFailure or onResponse runs later on an OkHttp worker thread,
        // and each of them ends in onPostExecute.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel(); // cancelamos la consulta
                Log.i(TAG,"on failure error:"+e.getMessage());

                estado = false;
                errorMsj = e.getLocalizedMessage();
                onPostExecute();
            }

            @Override
            public void onResponse(Call call, Response response)  {
                estado = true;
                publishProgress("Obteniendo configuración 20%...");
                // estado has just been set to true, so the HTTP code is checked next. A non-200
                // code, an unreadable body or a body that is not a JSON object each set estado to
                // false with an "error:" message; a 500 reply, for example, gives "error:500".
                if (estado){
                    try {
                        if (response.code()==HttpURLConnection.HTTP_OK){
                            String _respuesta        = response.body().string(); // recogemos la consulta
                            Log.i(TAG,"respuesta: "+_respuesta);
                            arregloJson = new JSONObject(_respuesta);
                            estado       = true;
                        }else{
                            estado = false;
                            errorMsj = "error:"+response.code();
                        }
                    } catch (JSONException e) {
                        estado = false;
                        errorMsj = "error:"+e.getLocalizedMessage();
                    } catch (IOException e) {
                        estado = false;
                        errorMsj = "error:"+e.getLocalizedMessage();
                    }
                }else{
                    estado = false;
                    errorMsj = "error: url no encontrada";
                }
                // The JSON stage reads arregloJson only while estado is still true, that is, when
                // the reply was 200 and parsed.
                if(!errorMsj.equals("error: url no encontrada")){
                    try {
                        publishProgress("Procesando configuración 40%...");
                        if (estado){
                            // The reply carries error, which is 0 on success; msj, the message
                            // used when error is non-zero; and provincias, an array of objects
                            // with cod_provincia and nom_provincia.
                            int _err = arregloJson.getInt("error");
                            if(_err == 0){
                                estado = true;

                                SQLiteDatabase db = sqlHelper.getWritableDatabase();
                                JSONArray provincias = arregloJson.getJSONArray("provincias");
                                String _msj = "";
                                // One ContentValues object is reused for every row. Each pass
                                // overwrites all three keys, and _id takes cod_provincia, so
                                // guardarDatos keys each row on the province code.
                                ContentValues valores = new ContentValues();
                                for (int i=0; i<=provincias.length()-1;i++){
                                    JSONObject obj = provincias.getJSONObject(i);
                                    valores.put("_id",obj.getInt("cod_provincia"));
                                    valores.put("cod_provincia",obj.getInt("cod_provincia"));
                                    valores.put("nom_provincia",obj.getString("nom_provincia"));
                                    // An empty result from guardarDatos counts as success. The
                                    // first non-empty message stops the loop and becomes errorMsj;
                                    // rows passed in before it are not undone here.
                                    _msj = Mbase.guardarDatos(valores,"provincias","_id",context,db);
                                    if(!_msj.isEmpty()){
                                        estado = false;
                                        errorMsj = _msj;
                                        break;
                                    }
                                }


                                publishProgress("Procesando configuración 80%...");
                                db.close();

                            }else{
                                estado = false;
                                errorMsj = arregloJson.getString("msj");
                            }
                        }
                    } catch (JSONException e) {
                        estado = false;
                        errorMsj = "error:"+e.getLocalizedMessage();
                        sqlHelper.close();
                    }
                }
                // The body is closed before onPostExecute so the connection is released. The
                // further close calls on its streams sit in a try because they declare
                // IOException.
                if(response.body() != null){
                    response.body().close();
                    try {
                        response.body().source().close();
                        response.body().charStream().close();
                        response.body().byteStream().close();
                    } catch (IOException e) {
                        Log.e(TAG,"cerrando response "+e.getMessage());
                    }
                }

                onPostExecute();
            }
        });
    }
}
