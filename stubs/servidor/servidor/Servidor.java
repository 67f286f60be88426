package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Stand-in for the app's server, which cannot be had: it answers the app's POSTs at servidor_url
 * and serves the close-account page at cerrar_cuenta_url, keeping real users and publications in
 * memory while it runs. Each form value is URL-encoded JSON, form-encoded again; the answers are
 * JSON with an int "error" (0 is success) and a "msj".
 *
 * Run alone (port 8765, the one the app's string resources name):
 * mvn -q test-compile exec:java -Dexec.mainClass=servidor.Servidor -Dexec.classpathScope=test
 */
public class Servidor {

    public static final int PUERTO = 8765;

    private static final String[][] PROVINCIAS = {{"2", "Ciudad Autónoma de Buenos Aires"}, {"6", "Buenos Aires"},
            {"10", "Catamarca"}, {"14", "Córdoba"}, {"18", "Corrientes"}, {"22", "Chaco"}, {"26", "Chubut"},
            {"30", "Entre Ríos"}, {"34", "Formosa"}, {"38", "Jujuy"}, {"42", "La Pampa"}, {"46", "La Rioja"},
            {"50", "Mendoza"}, {"54", "Misiones"}, {"58", "Neuquén"}, {"62", "Río Negro"}, {"66", "Salta"},
            {"70", "San Juan"}, {"74", "San Luis"}, {"78", "Santa Cruz"}, {"82", "Santa Fe"},
            {"86", "Santiago del Estero"}, {"90", "Tucumán"}, {"94", "Tierra del Fuego, Antártida e Islas del Atlántico Sur"}};

    private static final Map<Integer, JsonObject> usuarios = new LinkedHashMap<>();
    /** Publications and their images by photo name. */
    private static final Map<String, JsonObject> publicaciones = new HashMap<>();
    private static final Map<String, byte[]> imagenes = new HashMap<>();
    private static int ultimoId = 0;
    private static HttpServer http;

    public static void main(String[] args) throws IOException {
        iniciar(args.length > 0 ? Integer.parseInt(args[0]) : PUERTO);
        System.out.println("Servidor en http://127.0.0.1:" + http.getAddress().getPort() + "/servidor");
    }

    /** Starts listening on 127.0.0.1; does nothing when already running. */
    public static synchronized void iniciar(int puerto) throws IOException {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/servidor", Servidor::servidor);
        http.createContext("/cerrar_cuenta", Servidor::cerrarCuenta);
        http.start();
    }

    /** Stops listening; the users and publications stay for the next start. */
    public static synchronized void detener() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static synchronized byte[] imagen(String nombre) {
        return imagenes.get(nombre);
    }

    public static synchronized JsonObject publicacion(String nombre) {
        return publicaciones.get(nombre);
    }

    private static void servidor(HttpExchange ex) throws IOException {
        String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject respuesta;
        if (tipo.startsWith("multipart/form-data")) {
            respuesta = publicar(ex, tipo.substring(tipo.indexOf("boundary=") + 9));
        } else {
            Map<String, String> form = formulario(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (form.containsKey("config")) {
                respuesta = config();
            } else {
                String op = form.isEmpty() ? "" : form.keySet().iterator().next();
                JsonObject datos = form.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(URLDecoder.decode(form.get(op), StandardCharsets.UTF_8)).getAsJsonObject();
                respuesta = operar(op, datos);
            }
        }
        responder(ex, "application/json", respuesta.toString());
    }

    private static synchronized JsonObject operar(String op, JsonObject datos) {
        JsonObject us = buscar(texto(datos, "correo"));
        switch (op) {
            case "login":
                if (us == null || !texto(us, "clave").equals(texto(datos, "clave"))) {
                    return error("Correo o contraseña incorrectos");
                }
                JsonObject lista = new JsonObject();
                lista.add("id", us.get("id"));
                lista.add("fecha_alta", us.get("fecha_alta"));
                lista.add("correo", us.get("correo"));
                return ok(null, "lista", lista);
            case "verificar":
                if (us == null) {
                    return error("El correo electrónico no se encuentra registrado");
                }
                JsonObject id = new JsonObject();
                id.add("id", us.get("id"));
                return ok(null, "lista", id);
            case "registro":
                if (us != null) {
                    return ok("El correo electrónico ya se encuentra registrado", null, null);
                }
                if (texto(datos, "correo").isEmpty() || texto(datos, "clave").isEmpty()) {
                    return error("Faltan el correo o la contraseña");
                }
                JsonObject nuevo = new JsonObject();
                nuevo.addProperty("id", ++ultimoId);
                nuevo.addProperty("correo", texto(datos, "correo"));
                nuevo.addProperty("clave", texto(datos, "clave"));
                nuevo.addProperty("fecha_alta", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                usuarios.put(ultimoId, nuevo);
                return ok("Usuario registrado correctamente", null, null);
            case "recuperar":
            case "editus":
                JsonObject cuenta = datos.has("id") ? usuarios.get(datos.get("id").getAsInt()) : null;
                if (cuenta == null) {
                    return error("Usuario no encontrado");
                }
                String correo = texto(datos, "correo_cambio").isEmpty() ? texto(cuenta, "correo") : texto(datos, "correo_cambio");
                JsonObject otro = buscar(correo);
                if (otro != null && otro != cuenta) {
                    return error("El correo electrónico ya se encuentra registrado");
                }
                cuenta.addProperty("correo", correo);
                cuenta.addProperty("clave", texto(datos, "clave"));
                return ok(op.equals("recuperar") ? "La contraseña se modificó correctamente" : "Los datos se modificaron correctamente", null, null);
            case "eliminar":
                if (texto(datos, "nombre").isEmpty()) {
                    return error("Falta el nombre de la publicación");
                }
                publicaciones.remove(texto(datos, "nombre"));
                imagenes.remove(texto(datos, "nombre"));
                return ok("La publicación se eliminó correctamente", null, null);
            default:
                return error("Operación desconocida");
        }
    }

    private static JsonObject config() {
        JsonArray lista = new JsonArray();
        for (String[] p : PROVINCIAS) {
            JsonObject prov = new JsonObject();
            prov.addProperty("cod_provincia", Integer.parseInt(p[0]));
            prov.addProperty("nom_provincia", p[1]);
            lista.add(prov);
        }
        return ok(null, "provincias", lista);
    }

    /** The multipart upload: the image in "file", the publication's JSON in "pub". */
    private static JsonObject publicar(HttpExchange ex, String boundary) throws IOException {
        byte[] archivo = null;
        JsonObject pub = null;
        try (MultipartReader partes = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())), boundary)) {
            for (MultipartReader.Part parte; (parte = partes.nextPart()) != null; ) {
                String disposicion = String.valueOf(parte.headers().get("Content-Disposition"));
                if (disposicion.contains("name=\"file\"")) {
                    archivo = parte.body().readByteArray();
                } else if (disposicion.contains("name=\"pub\"")) {
                    pub = JsonParser.parseString(URLDecoder.decode(parte.body().readUtf8(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        }
        if (archivo == null || archivo.length == 0 || pub == null || texto(pub, "nombre").isEmpty()) {
            return error("Faltan la imagen o los datos de la publicación");
        }
        synchronized (Servidor.class) {
            publicaciones.put(texto(pub, "nombre"), pub);
            imagenes.put(texto(pub, "nombre"), archivo);
        }
        JsonObject respuesta = ok("La publicación se envió correctamente", null, null);
        respuesta.addProperty("estado", 1);
        return respuesta;
    }

    /** The close-account page: a form for email and password; a matching pair closes the account. */
    private static void cerrarCuenta(HttpExchange ex) throws IOException {
        String aviso = "";
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = formulario(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (Servidor.class) {
                JsonObject us = buscar(form.getOrDefault("correo", ""));
                if (us != null && texto(us, "clave").equals(form.getOrDefault("clave", ""))) {
                    usuarios.remove(us.get("id").getAsInt());
                    publicaciones.values().removeIf(p -> p.has("idus") && p.get("idus").getAsInt() == us.get("id").getAsInt());
                    responder(ex, "text/html", "<html><body><p>La cuenta fue cerrada.</p></body></html>");
                    return;
                }
            }
            aviso = "<p>Correo o contraseña incorrectos.</p>";
        }
        responder(ex, "text/html", "<html><body><h1>Cerrar cuenta</h1>" + aviso
                + "<form method=\"post\"><input name=\"correo\" type=\"email\"><input name=\"clave\" type=\"password\">"
                + "<button type=\"submit\">Cerrar cuenta</button></form></body></html>");
    }

    private static JsonObject buscar(String correo) {
        for (JsonObject us : usuarios.values()) {
            if (!correo.isEmpty() && texto(us, "correo").equalsIgnoreCase(correo)) {
                return us;
            }
        }
        return null;
    }

    private static Map<String, String> formulario(String cuerpo) {
        Map<String, String> campos = new LinkedHashMap<>();
        for (String par : cuerpo.split("&")) {
            if (!par.isEmpty()) {
                String[] kv = par.split("=", 2);
                campos.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return campos;
    }

    private static String texto(JsonObject o, String campo) {
        return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString().trim() : "";
    }

    private static JsonObject ok(String msj, String campo, com.google.gson.JsonElement valor) {
        JsonObject r = new JsonObject();
        r.addProperty("error", 0);
        if (msj != null) {
            r.addProperty("msj", msj);
        }
        if (campo != null) {
            r.add(campo, valor);
        }
        return r;
    }

    private static JsonObject error(String msj) {
        JsonObject r = new JsonObject();
        r.addProperty("error", 1);
        r.addProperty("msj", msj);
        return r;
    }

    private static void responder(HttpExchange ex, String tipo, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
