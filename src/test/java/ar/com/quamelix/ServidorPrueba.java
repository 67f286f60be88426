package ar.com.quamelix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import servidor.Servidor;

/**
 * Starts the server stand-in on the port servidor_url names, and speaks to it from the test's
 * side: what another device of the user, or the browser on the close-account page, would send.
 */
public final class ServidorPrueba {

    private static final String URL = "http://127.0.0.1:" + Servidor.PUERTO;
    private static final AtomicInteger contador = new AtomicInteger();

    private ServidorPrueba() {
    }

    public static void iniciar() {
        try {
            Servidor.iniciar(Servidor.PUERTO);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An email no other test has used. */
    public static String correoNuevo() {
        return "usuario" + System.nanoTime() + "_" + contador.incrementAndGet() + "@correo.com";
    }

    /** Posts op=JSON to servidor_url, encoded as the app encodes it, and returns the answer. */
    public static JsonObject enviar(String op, JsonObject datos) {
        FormBody cuerpo = new FormBody.Builder().add(op, URLEncoder.encode(datos.toString(), StandardCharsets.UTF_8)).build();
        return JsonParser.parseString(post(URL + "/servidor", cuerpo)).getAsJsonObject();
    }

    /** Registers the user and returns the id the server gave it. */
    public static int registrar(String correo, String clave) {
        JsonObject us = new JsonObject();
        us.addProperty("correo", correo);
        us.addProperty("clave", clave);
        enviar("registro", us);
        return enviar("login", us).getAsJsonObject("lista").get("id").getAsInt();
    }

    /** What the browser sends from the close-account page; returns the page shown. */
    public static String cerrarCuenta(String correo, String clave) {
        return post(URL + "/cerrar_cuenta", new FormBody.Builder().add("correo", correo).add("clave", clave).build());
    }

    private static String post(String url, FormBody cuerpo) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(cuerpo).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
