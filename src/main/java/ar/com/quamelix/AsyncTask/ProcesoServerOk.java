/*
 * Logs a user in (opc 0) or verifies one (any other opc) by POSTing the Gson-serialized user under
 * a "login" or "verificar" form field, then passes estado, errorMsj and the updated user to the
 * delegate. onPreExecute must run first, since it builds the dialog and binds txt_progress. The
 * OkHttp callback runs off the main thread and fills the shared estado and errorMsj. It copies the
 * reply's "lista" fields into the user object, and on login it also saves the user row locally,
 * wiping local users, photos and app files when a different email logs in. onPostExecute moves to
 * the main thread, shuts down the client and calls the delegate.
 */
package ar.com.quamelix.AsyncTask;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Interfaces.Iserver;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcesoServerOk {
    private static final String TAG = "PROCESOSERVEROk";
    /**
     * Called once per execute on the main thread, without a null check, so it must be set before
     * the reply arrives.
     */
    public Iserver delegate;
    private Context c;
    private String version, url, errorMsj;
    private TextView txt_progress;
    private Request request;
    private OkHttpClient client;
    private JSONObject arregloJson;
    private boolean estado;
    /**
     * Mutated in place with the id, and on login also the fecha_alta and correo from the reply,
     * then handed back to the delegate.
     */
    private Usuarios usuarios;

    private int opc;
    private SqlHelper sqlHelper;
    private CustomDialogHelper alert;

    public ProcesoServerOk(Context c, Usuarios usuarios,int opc) {
        this.c = c;
        estado = false;
        errorMsj = "";
        this.usuarios = usuarios;
        this.opc =opc;
        this.alert = new CustomDialogHelper(this.c, 4);
        this.sqlHelper = new SqlHelper(this.c, this.c.getString(R.string.app_name_db), null, 1);

    }

    public void onPreExecute() {
        alert.getVista().findViewById(R.id.title).setVisibility(View.GONE);
        alert.getVista().findViewById(R.id.footer).setVisibility(View.GONE);
        txt_progress = alert.getVista().findViewById(R.id.txt_progress);
        txt_progress.setText(c.getResources().getString(R.string.progress_cargando_splash));

        alert.getBuilder().setCancelable(false);
        alert.createDialog();
    }

    private void publishProgress(final String value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txt_progress.setText(value);
            }
        });
    }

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
     * The dialog is only cancelled here when opc is 1; for login it stays open when the delegate
     * is called.
     */
    private void onPostExecute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFinish();
                if (opc == 1) {
                    publishProgress("Verificando usuario, espere por favor……100%");
                    alert.getAlert().cancel();
                }

                delegate.response(estado, errorMsj, usuarios);

            }
        });
    }

    public void execute() {

        String operacion;

        // Connect and write are bounded at 30 and 35 seconds; a read timeout of 0 lets the wait
        // for the reply run without limit.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(35, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();

        FormBody body;
        FormBody.Builder formBuilder = new FormBody.Builder();
        String json = new Gson().toJson(usuarios);
        try {
            if (opc == 0) {
                operacion = "login";
            } else {
                operacion = "verificar";
            }
            formBuilder.add(operacion, URLEncoder.encode(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            estado = false;
            errorMsj = e.getMessage();
            Log.e(TAG, "error -superstock-error-conversion erronea del json ");
        }

        body = formBuilder.build();
        // The tag is "usuario" for both operations, unlike the form field name.
        request = new Request.Builder()
                .post(body)
                .url(c.getResources().getString(R.string.servidor_url))
                .tag("usuario")
                .build();

        // Progress percentages are shown only in verify mode; login keeps the splash loading text.
        if (opc == 1) {
            publishProgress("Verificando usuario, espere por favor……40%");
        }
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
                // Any HTTP response first counts as success; the status and JSON checks below
                // narrow it.
                estado = true;

                if (opc == 1) {
                    publishProgress("Verificando usuario, espere por favor……60%");
                }


                if (estado) {
                    try {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            String respuesta = response.body().string();
                            Log.i(TAG, "respuesta: " + respuesta);
                            arregloJson = new JSONObject(respuesta);
                            estado = true;
                        } else {
                            estado = false;
                            // The code and reason phrase are joined without a separator, so a 404
                            // "Not Found" gives "error:404Not Found".
                            errorMsj = "error:" + response.code() + response.message();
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

                if (!errorMsj.equals("error: url no encontrada")) {
                    try {
                        if (estado) {
                            // Error 0 is success and replaces errorMsj with "servidor ok", unless
                            // saving fails below.
                            if (arregloJson.getInt("error") == 0) {
                                estado = true;
                                errorMsj = "servidor ok";

                                if (opc == 0) {

                                    // Opened writable because the deletes below run on this
                                    // handle, while saving goes through Mbase.guardarDatos.
                                    SQLiteDatabase db = sqlHelper.getWritableDatabase();
                                    JSONObject objeto = arregloJson.getJSONObject("lista");
                                    ContentValues values = new ContentValues();

                                    // Each reply field is copied both into the returned user and
                                    // into the row values. clave is taken from the object that was
                                    // sent, since the reply is not read for it.
                                    usuarios.setId(objeto.getInt("id"));
                                    values.put("_id", objeto.getInt("id"));
                                    usuarios.setFecha_alta(objeto.getString("fecha_alta"));
                                    values.put("fecha_alta", objeto.getString("fecha_alta"));
                                    values.put("clave", usuarios.getClave());
                                    usuarios.setCorreo(objeto.getString("correo"));
                                    values.put("correo", objeto.getString("correo"));
                                    Usuarios bdUsuarios = Mbase.getUsByCod(0, c);
                                    // si cambió el usuario se borran los datos locales del anterior
                                    if (bdUsuarios != null) {
                                        // The wipe runs only when a stored user exists and its
                                        // email differs. If the same email logs in again, local
                                        // data stays untouched.
                                        if (!bdUsuarios.getCorreo().equals(usuarios.getCorreo())) {
                                            // A null where clause deletes every row in the table.
                                            db.delete("usuarios", null, null);
                                            db.delete("fotos", null, null);
                                            SystemUtil.borrarArchivos(new File(Rutas.rutaActualApp(c, "")), false);
                                        }
                                    }
                                    // A non-empty returned string is treated as a save failure and
                                    // becomes the message sent to the delegate.
                                    String msj = Mbase.guardarDatos(values, "usuarios", "correo", true, c, c.getResources().getString(R.string.app_name_db));
                                    if (msj.length() > 0) {
                                        estado = false;
                                        errorMsj = msj;
                                    }
                                    db.close();
                                } else {

                                    // Verify mode reads only the id from "lista" and leaves the
                                    // local database untouched.
                                    JSONObject objeto = arregloJson.getJSONObject("lista");
                                    usuarios.setId(objeto.getInt("id"));
                                }
                            } else {
                                estado = false;
                                // For a non-zero error, the server's msj is what the delegate
                                // receives.
                                errorMsj = arregloJson.getString("msj");
                            }
                        }
                    } catch (JSONException e) {
                        // A missing "error", "lista", "id", "fecha_alta" or "correo" key ends here
                        // as a failure.
                        estado = false;
                        errorMsj = "error:" + e.getLocalizedMessage();
                        sqlHelper.close();
                    }
                }
                // The body was already read by string() on the 200 path. These closes release the
                // connection on every path.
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
                // Reached on every onResponse path, so the delegate is always called once per
                // request.
                onPostExecute();
            }
        });
    }


}
