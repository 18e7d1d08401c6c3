package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import crypto.CryptoUtils;

/**
 * Stand-in for the app's own server (the adApi / oiServer that ThemeApplication gives): an HTTP
 * server on 127.0.0.1 at an ephemeral port. A request for /PATH is answered with the file
 * stubs/server/data/PATH as it is, or, when that is missing, with stubs/server/data/PATH.data.json
 * wrapped as {"resCode":0,"msg":"success","data":CryptoUtils.encrypt(file)}; else 404. A POST
 * whose encrypted JSON names an adLocationCode gets PATH.CODE.data.json where that file exists,
 * so a location can have ad units of its own. Every
 * form-encoded POST is kept by path, each value decrypted with CryptoUtils where it is encrypted.
 * start() also sets the system property {@link #PROPERTY}, which CoreManager reads in place of
 * the configured server.
 */
public class AppServer {
    public static final String PROPERTY = "cfall.server";
    private static final Map<String, List<Map<String, String>>> posted = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Starts the server once; returns its base URL ("http://127.0.0.1:PORT/"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(PROPERTY);
    }

    /** The forms posted to /path so far, oldest first (keys and values as sent, decrypted). */
    public static List<Map<String, String>> posted(String path) {
        List<Map<String, String>> list = posted.get(path.startsWith("/") ? path.substring(1) : path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void clearPosted() {
        posted.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String location = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parseForm(body);
            posted.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(form);
            location = locationOf(form.get(""));
        }
        byte[] reply = location != null && new File(dataDir(), path + "." + location + ".data.json").isFile()
                ? reply(path + "." + location) : reply(path);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            String plain = CryptoUtils.decrypt(value);
            form.put(key, plain != null ? plain : value);
        }
        return form;
    }

    /** The adLocationCode of a posted JSON body, or null. */
    private static String locationOf(String json) {
        try {
            return json == null ? null : new JSONObject(json).optString("adLocationCode", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static File dataDir() {
        return new File(System.getProperty(PROPERTY + ".data", "stubs/server/data"));
    }

    private static byte[] reply(String path) throws IOException {
        File dir = dataDir();
        File file = new File(dir, path);
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        File data = new File(dir, path + ".data.json");
        if (!data.isFile()) {
            return null;
        }
        // "{server}/" in a data file stands for this server's own base URL (e.g. ping URLs).
        String plain = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                .replace("{server}/", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            return new JSONObject().put("resCode", 0).put("msg", "success")
                    .put("data", CryptoUtils.encrypt(plain)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
