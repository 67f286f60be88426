/*
 * Uploads one photo's JPEG file, together with its record serialized as JSON, to the server in a
 * multipart POST while a non-cancelable progress dialog is shown, then reports the outcome through
 * delegate.responseUpload. Callers set delegate, call onPreExecute on the UI thread so the dialog
 * and txt_progress exist, and then call execute. OkHttp runs the callbacks on its own thread, so
 * every view update is posted to the main looper. The shared fields estado and errorMsj carry the
 * result from the callback to onPostExecute. When the server accepts the upload, its returned
 * estado is written to the local fotos table.
 */
package ar.com.quamelix.AsyncTask;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcesoSubirPublicacion {
    public static final String TAG = "PSPUBLICACION";
    private Context c;
    /**
     * Must be assigned before the request completes, because the final step calls responseUpload
     * on it directly.
     */
    public Ipublicacion delegate;
    private OkHttpClient client;
    private Request request;
    private ImageView progress_gif;
    private TextView cargando;
    private ProgressBar progress_main_bar;
    private TextView txt_progress;
    private Double contador;
    private CustomDialogHelper alert;
    /**
     * Parsed body of an HTTP 200 response; its "error", "estado" and "msj" keys are read
     * afterwards.
     */
    private JSONObject arregloJson;
    /**
     * Result flag handed to the delegate; it ends true only when the server replies 200 with an
     * "error" value of 0.
     */
    private boolean estado;
    private SqlHelper sqlHelper;
    /**
     * Starts empty; after a reply that parses it holds the server's "msj", otherwise a local error
     * text.
     */
    private String errorMsj;

    private Foto imagen;

    public ProcesoSubirPublicacion(Context c, Foto imagen) {
        this.c = c;
        this.imagen = imagen;
        this.estado = false;
        errorMsj = "";
        // The dialog is only configured here; it is customized and shown in onPreExecute.
        alert = new CustomDialogHelper(this.c, 4);
        sqlHelper = new SqlHelper(this.c, this.c.getString(R.string.app_name_db), null, 1);

    }

    /**
     * Hides the dialog's title and footer, sets the initial text and blocks cancelling before
     * creating it; txt_progress is bound here, so this must run before execute.
     */
    public void onPreExecute() {
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);
        txt_progress.setText(c.getResources().getString(R.string.progress_subir_imagen));
        alert.getBuilder().setCancelable(false);
        alert.createDialog();
    }

    /**
     * Posts to the main looper because it is called from OkHttp's worker thread, and views may
     * only be changed on the UI thread.
     */
    private void publishProgress(final String value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txt_progress.setText(value);
            }
        });
    }

    /**
     * Stops the client's dispatcher threads and closes its cache once the single call is done; an
     * IOException from closing the cache is only logged.
     */
    private void onFinish() {
        try {
            if (client != null) {
                if (client.dispatcher() != null) {
                    client.dispatcher().executorService().shutdown();
                }
                if (client.cache() != null) {
                    client.cache().close();
                }
            }
        } catch (IOException e) {
            Log.i("error:", e.getMessage());
        }
    }

    /**
     * Runs on the main thread, which also gives the CountDownTimer the Looper it needs. It
     * releases the client and shows 100%, then waits one second (a 1000 ms timer with a 1000 ms
     * tick) before dismissing the dialog and handing estado, errorMsj and imagen to the delegate.
     */
    private void onPostExecute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFinish();
                publishProgress(c.getResources().getString(R.string.progress_subir_imagen) + "100%");
                new CountDownTimer(1000, 1000) {
                    public void onTick(long l) {
                    }

                    public void onFinish() {
                        alert.getAlert().cancel();
                        delegate.responseUpload(estado, errorMsj, imagen);
                    }
                }.start();
            }
        });
    }

    /**
     * Read and write timeouts of 0 mean no per-operation limit, so the whole exchange is bounded
     * by the 35 s call timeout after a connect allowed up to 30 s.
     */
    public void execute() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(35, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();

        MultipartBody requestBody = null;
        // The file name is the photo's nombre plus ".jpg" inside the app folder; for example,
        // nombre "abc" gives <app folder>/abc.jpg.
        File fot = new File(Rutas.rutaActualApp(c, ""), imagen.getNombre() + ".jpg");
        // The Uri is only used to pick the MIME type of the "file" part from the path's extension.
        Uri uri = Uri.parse(fot.getPath());

        Gson gson = new Gson();
        // Gson serializes the whole Foto object, and the result is sent URL-encoded as the "pub"
        // form field.
        String json = gson.toJson(imagen);
        Log.i(TAG, "json:" + json);
        try {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", fot.getName(), RequestBody.create(fot, MediaType.parse(SystemUtil.getMimeType(uri.toString()))))
                    .addFormDataPart("pub", URLEncoder.encode(json, "utf-8"))
                    .build();
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is recorded in the shared result fields.
            this.estado = false;
            this.errorMsj = e.getMessage();
            Log.e(TAG, "error -superstock-error-conversion erronea del json ");
        }

        request = new Request.Builder()
                .url(c.getResources().getString(R.string.servidor_url))
                .post(requestBody)
                .build();

        // The call is asynchronous, so execute returns at once and the outcome arrives in
        // onFailure or onResponse.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on connection failure or timeout. The result becomes false with the
                // exception's message, and the upload is then finished as usual.
                call.cancel();
                Log.i(TAG, "on failure error:" + e.getMessage());
                estado = false;
                errorMsj = e.getLocalizedMessage();
                onPostExecute();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Any HTTP response counts as halfway done, whatever its status code.
                publishProgress(c.getResources().getString(R.string.progress_subir_imagen) + "50.0%");
                String res;
                estado = true;
                if (estado) {
                    try {
                        // Only status 200 is parsed. Any other code becomes a message such as
                        // "error:404" for a 404.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            res = response.body().string();
                            Log.i(TAG, "respuesta: " + res);
                            arregloJson = new JSONObject(res);
                            estado = true;
                        } else {
                            estado = false;
                            errorMsj = "error:" + response.code();
                        }
                    } catch (JSONException | IOException e) {
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                    }
                } else {
                    try {
                        res = response.body().string();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Log.i(TAG, "respuesta: " + res);
                    estado = false;
                    errorMsj = "error: url no encontrada";
                }
                // If the "url no encontrada" message was set, the result is replaced by a generic
                // upload error. Otherwise a successful parse goes on to check the server's
                // verdict.
                if (!errorMsj.equals("error: url no encontrada")) {
                    try {
                        // When estado is already false (a non-200 status or an unreadable body),
                        // the message set above is kept.
                        if (estado) {
                            // An "error" value of 0 means the server accepted the photo. Its
                            // "estado" is stored with the photo's nombre in the fotos table, and a
                            // non-blank string returned by guardarDatos is only logged; it does
                            // not change the result.
                            if (arregloJson.getInt("error") == 0) {
                                estado = true;
                                ContentValues cv = new ContentValues();
                                cv.put("nombre", imagen.getNombre());
                                cv.put("estado", arregloJson.getInt("estado"));
                                String error = Mbase.guardarDatos(cv, "fotos", "nombre", true, c, c.getResources().getString(R.string.app_name_db));
                                error = error.trim();
                                if (error.length() > 0) {
                                    Log.i(TAG, "error " + error);
                                }
                            } else {
                                estado = false;
                            }
                            // The server's "msj" becomes the message whether "error" was 0 or not.
                            errorMsj = arregloJson.getString("msj");
                        }

                    } catch (JSONException e) {
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                    }
                } else {
                    estado = false;
                    errorMsj = "Error al subir las imagenes";
                }
                // Releases the response body and its streams; failures while closing are only
                // logged.
                if (response.body() != null) {
                    response.body().close();
                    try {
                        response.body().source().close();
                        response.body().charStream().close();
                        response.body().byteStream().close();
                    } catch (IOException e) {
                        Log.e("cerrando response", e.getMessage());
                    }
                }
                onPostExecute();
            }
        });
    }
}
