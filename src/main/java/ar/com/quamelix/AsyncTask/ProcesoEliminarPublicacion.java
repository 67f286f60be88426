/*
 * Asks the server to delete one photo's publication and, when the server agrees, removes the
 * photo's local row and its image file. The caller sets delegate, calls onPreExecute to build the
 * non-cancellable progress dialog, and then calls execute, which posts the Foto serialized with
 * Gson as the form field eliminar. The OkHttp callback runs off the main thread and posts progress
 * to the main looper. Both outcomes end in onPostExecute, which on the main thread shuts down the
 * client and, after one second, closes the dialog and passes estado and errorMsj to
 * delegate.responseDelete.
 */
package ar.com.quamelix.AsyncTask;

import android.content.ContentValues;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Interfaces.Ipublicacion;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proceso para eliminar una publicacion
 */
public class ProcesoEliminarPublicacion {
    private Context context;
    private boolean estado;
    private int opc;
    private String version,url,errorMsj;
    private Request request;
    private OkHttpClient client;
    private static final String TAG = "PEPublicacion";
    private JSONObject arregloJson;
    private CustomDialogHelper alert;
    private TextView txt_progress;
    public Ipublicacion delegate = null;
    private Foto foto;
    private SqlHelper sqlHelper;

    // constructor
    public ProcesoEliminarPublicacion(Context context, Foto foto){
        this.context = context;
        this.estado = false;
        this.errorMsj = "";
        // The Foto is both the payload sent to the server and, through its nombre, the key for the
        // local row and image removed on success.
        this.foto = foto;
        // 4: dialogo de progreso
        this.alert = new CustomDialogHelper(this.context, 4);
    }

    /**
     * Prepara la ejecucion
     */
    public void onPreExecute(){
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);

        // txt_progress must be set here before execute runs, because publishProgress writes to it
        // from runnables posted by the callback.
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);
        txt_progress.setText(context.getResources().getString(R.string.progress_eliminar_pub));
        alert.getBuilder().setCancelable(false);
        alert.createDialog();
    }
    /**
     * Publica el progreso
     * @param progress progreso
     */
    private void publishProgress(final String progress){
        // The OkHttp callback thread cannot touch views, so the text change is posted to the main
        // looper.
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
                    // After shutdown the client cannot queue further calls; execute builds a fresh
                    // client on each run.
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
        // The whole finish sequence runs on the main thread, and the dialog stays up showing 100%
        // until the timer ends.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                onFinish();

                publishProgress("Eliminando publicación, espere por favor…100%");
                // With a 1000 ms duration and a 5000 ms interval, onFinish fires after about one
                // second and onTick does nothing; delegate must already be set by then.
                new CountDownTimer(1000L, 5000L) {
                    @Override
                    public void onTick(long l) {

                    }

                    //cuando se acabe la cuenta regresiva
                    @Override
                    public void onFinish() {
                        alert.getAlert().cancel(); // cancelamos el alert
                        delegate.responseDelete(estado, errorMsj);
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
        FormBody.Builder _body = new FormBody.Builder();
        Gson gson = new Gson();
        // Gson writes the Foto's non-transient fields as JSON. That text is then URL-encoded as
        // UTF-8 before it is added as the eliminar field.
        String str = gson.toJson(this.foto);
        Log.i(TAG,str);
        try {
            str = URLEncoder.encode(str,"utf-8");

            _body.add("eliminar",str);
        } catch (UnsupportedEncodingException e) {
            this.estado  = false;
            this.errorMsj  = e.getMessage();
            Log.e(TAG,"error -superstock-error-conversion erronea del json ");
        }
        FormBody formBody = _body.build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(context.getResources().getString(R.string.servidor_url))
                .tag("eliminar")
                .build();

        // enqueue returns at once; the callback runs later on an OkHttp worker thread.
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
                publishProgress("Eliminando publicación, espere por favor…20%");
                if (estado){
                    try {
                        // Only a 200 reply whose body parses as a JSON object keeps estado true.
                        // Any other code, for example 404, gives "error:404".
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
                if(!errorMsj.equals("error: url no encontrada")){
                    try {
                        publishProgress("Eliminando publicación, espere por favor…40%");
                        if (estado){
                            // The reply's error field is 0 when the server accepted the deletion;
                            // msj carries the server's message in both cases.
                            int _err = arregloJson.getInt("error");
                            if(_err == 0){
                                estado = true;

                                // borramos la publicacion local y su imagen
                                ContentValues valores = new ContentValues();
                                valores.put("nombre",foto.getNombre());
                                // borrarDatos is given the fotos table and the nombre key. A
                                // non-empty result is taken as the error, and the image file is
                                // then kept.
                                String _res = Mbase.borrarDatos(valores,"fotos","nombre",context,context.getResources().getString(R.string.app_name_db),0);
                                if(_res.length() > 0){
                                    estado = false;
                                    errorMsj = _res;
                                }else{
                                    // The path is built the same way the photo list loads
                                    // thumbnails, as <nombre>.jpg under Rutas.rutaActualApp.
                                    SystemUtil.borrarImagenString(Rutas.rutaActualApp(context,foto.getNombre()+".jpg"));
                                }
                            }else{
                                estado = false;
                            }
                            // When no local error has been recorded, the server's msj becomes the
                            // message, both on success and for a non-zero error; a local delete
                            // error keeps its own text.
                            if(errorMsj.length() == 0){
                                errorMsj = arregloJson.getString("msj");
                            }
                        }
                    } catch (JSONException e) {
                        estado = false;
                        errorMsj = "error:"+e.getLocalizedMessage();
                    }
                }
                // The body is closed before onPostExecute so the connection is released; the
                // stream closes are wrapped because they declare IOException.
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
