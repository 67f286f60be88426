/*
 * Sends a user to the server as a form POST, shows a non-cancelable progress dialog while it runs,
 * and reports the result through the delegate. onPreExecute must run before execute, because it
 * builds the dialog and binds txt_progress, which publishProgress later writes to. execute
 * serializes the user with Gson, URL-encodes it under a form field chosen by opc, and enqueues the
 * call on OkHttp. The callback runs on a worker thread, fills the shared estado and errorMsj, and
 * ends in onPostExecute, which moves to the main thread, shuts the client down, closes the dialog
 * and calls delegate.response. opc 0 registers, 1 recovers the password, and any other value edits
 * the user's data.
 */
package ar.com.quamelix.AsyncTask;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Interfaces.Iregister;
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

public class ProcesoRegistrarUsuario {
    private static final String TAG = "PRUsuario";
    /**
     * Called exactly once per execute, on the main thread, with the final estado and errorMsj; it
     * must be set before the reply arrives because onPostExecute calls it without a null check.
     */
    public Iregister delegate;
    private Context c;
    private String version, url, errorMsj;
    private TextView txt_progress;
    private Request request;
    private OkHttpClient client;
    private JSONObject arregloJson;
    /**
     * estado and errorMsj are written by the OkHttp callback thread and only read later in the
     * Runnable posted to the main looper.
     */
    private boolean estado;
    private Usuarios u;

    private CustomDialogHelper alert;
    private int opc;
    private SqlHelper sqlHelper;


    public ProcesoRegistrarUsuario(Context c, Usuarios u, int opc) {
        this.c = c;
        estado = false;
        errorMsj = "";
        this.u = u;
        this.alert = new CustomDialogHelper(this.c, 4);
        this.opc = opc;
        this.sqlHelper = new SqlHelper(this.c, this.c.getString(R.string.app_name_db), null, 1);
    }

    /**
     * Touches views, so it must run on the main thread; the progress text is picked by the same
     * opc mapping that execute uses for the form field.
     */
    public void onPreExecute() {
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);
        switch (opc) {
            case 0:
                txt_progress.setText(c.getResources().getString(R.string.progress_registro_us));
                break;
            case 1:
                txt_progress.setText(c.getResources().getString(R.string.progress_rcuperar_contrasena));
                break;
            default:
                txt_progress.setText(c.getResources().getString(R.string.progress_editar_datos));
                break;
        }
        alert.getBuilder().setCancelable(false);
        alert.createDialog();
    }

    /**
     * Every caller runs on the OkHttp worker thread, so the text update is posted to the main
     * looper instead of set directly.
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
     * shutdown lets the running callback finish but refuses new calls, so a client cannot be
     * reused; execute builds a fresh one on each run.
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

    private void onPostExecute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFinish();
                switch (opc) {
                    case 0:
                        publishProgress("Registrando usuario, espere por favor…100%");
                        break;
                    case 1:
                        publishProgress("Modificando contraseña, espere por favor…100%");
                        break;
                    default:
                        publishProgress("Modificando datos del usuario, espere por favor…100%");
                        break;
                }
                // deja ver el 100% un instante antes de cerrar el diálogo
                new CountDownTimer(1000, 5000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // The dialog is cancelled before the delegate runs, so the delegate can
                        // open its own UI without the progress dialog on top.
                        alert.getAlert().cancel();
                        delegate.response(estado, errorMsj);
                    }
                }.start();
            }
        });
    }

    public void execute() {
        // Kept for every opc other than 0 and 1, so the edit request sends its JSON under the
        // "editus" field.
        String operacion = "editus";
        // A read timeout of 0 means OkHttp never times out while waiting for the reply; only
        // connecting and writing are bounded.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(55, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();

        FormBody body;

        FormBody.Builder formBuilder = new FormBody.Builder();
        String json = new Gson().toJson(u);

        try {
            switch (opc) {
                case 0:
                    operacion = "registro";
                    formBuilder.add(operacion, URLEncoder.encode(json, "utf-8"));
                    break;
                // Has no break: it sets the field name and falls into default, which adds the
                // field. For example, opc 1 sends "recuperar", and opc 2 keeps "editus".
                case 1:
                    operacion = "recuperar";
                default:
                    formBuilder.add(operacion, URLEncoder.encode(json, "utf-8"));
                    break;
            }

        } catch (UnsupportedEncodingException e) {
            estado = false;
            errorMsj = e.getMessage();
            Log.e(TAG, "error -superstock-error-conversion erronea del json ");
        }

        // The same string is also used as the request tag, so the call can be identified by
        // operation.
        body = formBuilder.build();
        request = new Request.Builder()
                .post(body)
                .url(c.getResources().getString(R.string.servidor_url))
                .tag(operacion)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // progress and completion are posted to the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                Log.i(TAG, "on failure error:" + e.getMessage());
                estado = false;
                errorMsj = e.getLocalizedMessage();
                onPostExecute();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP response first counts as success; the status code and the JSON body
                // below then narrow it.
                estado = true;
                switch (opc) {
                    case 0:
                        publishProgress("Registrando usuario, espere por favor…20%");
                        break;
                    case 1:
                        publishProgress("Modificando contraseña, espere por favor…20%");
                        break;
                    default:
                        publishProgress("Modificando datos del usuario, espere por favor…20%");
                        break;
                }
                if (estado) {
                    try {
                        // Only 200 is parsed. For any other code, such as 500, estado becomes
                        // false and errorMsj becomes "error:500", and the JSON step below is
                        // skipped.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            String respuesta = response.body().string();
                            Log.i(TAG, "respuesta: " + respuesta);
                            arregloJson = new JSONObject(respuesta);
                            estado = true;
                        } else {
                            estado = false;
                            errorMsj = "error:" + response.code();
                        }
                    } catch (JSONException e) {
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                    } catch (IOException e) {
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                    }
                } else {
                    estado = false;
                    errorMsj = "error: url no encontrada";
                }

                // This skips the JSON step only when errorMsj holds the not-found text, which is
                // set only in the else branch above.
                if (!errorMsj.equals("error: url no encontrada")) {
                    try {
                        switch (opc) {
                            case 0:
                                publishProgress("Registrando usuario, espere por favor…40%");
                                break;
                            case 1:
                                publishProgress("Modificando contraseña, espere por favor…40%");
                                break;
                            default:
                                publishProgress("Modificando datos del usuario, espere por favor…40%");
                                break;
                        }

                        // The reply must be JSON with an integer "error" and a string "msj". For
                        // example, {"error":0,"msj":"ok"} gives estado true, while a non-zero
                        // error gives false. In both cases the server's msj becomes the text
                        // passed to the delegate.
                        if (estado) {
                            if (arregloJson.getInt("error") == 0) {
                                estado = true;
                            } else {
                                estado = false;
                            }

                            errorMsj = arregloJson.getString("msj");
                        }

                    } catch (JSONException e) {
                        // A missing "error" or "msj" key also lands here and turns the call into a
                        // failure.
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                    }
                }
                // The body has already been read by string() on the 200 path. These closes release
                // the connection on every path before completion is handed off.
                if (response.body() != null) {
                    response.body().close();
                    try {
                        response.body().source().close();
                        response.body().charStream().close();
                        response.body().byteStream().close();
                    } catch (IOException e) {
                        Log.e(TAG, "cerrando response " + e.getMessage());
                    }
                }
                // Every onResponse path reaches this call, just as onFailure does, so the delegate
                // is always called once.
                onPostExecute();
            }
        });
    }




}
