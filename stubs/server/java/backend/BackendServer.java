/*
 * Stand-in for the app's PHP backend (NetClient.BaseUrl, host/dw/index.php/ and host/dw/upload/),
 * which is not available: a small HTTP server on this machine that does the real work in memory,
 * seeded from backend-seed.json, written from the app's callers.
 */
package backend;

import cn.fennoto.encryption.AES256Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in's HTTP side (the JDK's com.sun.net.httpserver). It listens on the port of
 * the server setting, System property {@value #PROPERTY} (default {@value #DEFAULT_HOST}), and
 * serves:
 * <ul>
 * <li>POST host/dw/index.php/{userinfo,news}/... (every NetService path): form field "content" is
 * the AES256Utils-encrypted JSON of the request pairs; the answer is JSON {returnNo, returnInfo,
 * content (encrypted JSON of the payload, an entity's data value), url, timeline, secure}.</li>
 * <li>GET host/dw/index.php/{sy-info/id, joker, chat, music, movie, look-te, good/id, bad/id}
 * (see {@link Pages}) and host/dw/upload/name (photo.jpg, the pay code, and every upload).</li>
 * <li>For tests, the SMS gateway's outbox GET host/stub/sms/phone (the last code sent) and POST
 * host/stub/reset (back to the seed).</li>
 * </ul>
 * The SMS gateway prints "phone code" on standard output.
 */
public final class BackendServer {
    public static final String PROPERTY = "businesshelp.server";
    public static final String DEFAULT_HOST = "http://127.0.0.1:18096";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer running;

    private final String host;
    /** Null when another class loader of this JVM already serves the port. */
    private final HttpServer server;
    private final Store store;
    private final Pages pages;

    private BackendServer(String host, HttpServer server, Store store) {
        this.host = host;
        this.server = server;
        this.store = store;
        this.pages = store == null ? null : new Pages(store, host);
    }

    /**
     * Starts the server once per JVM, on the port of the server setting; later calls return the
     * same one. When the port is taken already (another class loader, e.g. another Robolectric
     * sandbox, started it), that server counts as running.
     */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        String host = host();
        URI uri = URI.create(host);
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(bindAddress(uri.getHost()), port), 0);
            BackendServer backend = new BackendServer(host, server, new Store(host));
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            running = backend;
        } catch (BindException e) {
            running = new BackendServer(host, null, null);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + host, e);
        }
        return running;
    }

    /** Runs the server alone; an optional argument overrides the server setting. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty(PROPERTY, args[0]);
        BackendServer backend = start();
        System.out.println("Backend stand-in on " + backend.host + (backend.server == null ? " (already running)" : ""));
        Thread.currentThread().join();
    }

    /** Puts the running server's data back to the seed (uploads and SMS codes are dropped). */
    public static synchronized void reset() {
        BackendServer backend = start();
        if (backend.store != null) backend.store.load();
        else request("POST", backend.host + "/stub/reset");
    }

    /** The last SMS code sent to phone, or null when none was sent. */
    public static String lastCode(String phone) {
        BackendServer backend = start();
        if (backend.store != null) return backend.store.lastCode(phone);
        return request("GET", backend.host + "/stub/sms/" + phone);
    }

    private static String host() {
        String host = System.getProperty(PROPERTY, DEFAULT_HOST).trim();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The setting's own address when it is one of this machine's, otherwise every address. */
    private static InetAddress bindAddress(String name) {
        try {
            InetAddress address = InetAddress.getByName(name);
            if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null) return address;
        } catch (IOException ignored) {
        }
        return null;
    }

    // region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = read(exchange.getRequestBody());
            if (path.startsWith("/dw/index.php/")) {
                String rest = path.substring("/dw/index.php/".length());
                if ("POST".equals(method) && (rest.startsWith("userinfo/") || rest.startsWith("news/"))) {
                    api(exchange, rest, new String(body, "UTF-8"));
                } else {
                    String html = pages.render(rest);
                    send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "<h1>404</h1>" : html);
                }
            } else if (path.startsWith("/dw/upload/")) {
                byte[] file = store.file(path.substring("/dw/upload/".length()));
                if (file == null) send(exchange, 404, "text/plain; charset=utf-8", "no such file");
                else send(exchange, 200, Images.contentType(path), file);
            } else if (path.startsWith("/stub/sms/")) {
                String code = store.lastCode(path.substring("/stub/sms/".length()));
                send(exchange, code == null ? 404 : 200, "text/plain; charset=utf-8", code == null ? "" : code);
            } else if (path.equals("/stub/reset") && "POST".equals(method)) {
                store.load();
                send(exchange, 200, "text/plain; charset=utf-8", "reset");
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** One NetService call: decrypts the pairs, lets the store answer, encrypts the payload. */
    private void api(HttpExchange exchange, String path, String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        Store.Result result = null;
        String content = decode(form).get("content");
        try {
            JsonObject pairs = GSON.fromJson(AES256Utils.getInstance().decryptSecure(content), JsonObject.class);
            for (Map.Entry<String, JsonElement> pair : pairs.entrySet()) {
                if (!pair.getValue().isJsonNull()) params.put(pair.getKey(), pair.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            // No content, not cipher text of the protocol's key, or no JSON object of pairs.
            result = Store.error(path, Store.PARAM_ERR, "请求数据无法解析");
        }
        if (result == null) result = store.handle(path, params);
        if (result == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such interface: " + path);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returnNo", result.code);
        answer.addProperty("returnInfo", result.info);
        answer.addProperty("content", AES256Utils.getInstance().encryptSecure(GSON.toJson(result.data)));
        answer.addProperty("url", "");
        answer.addProperty("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        answer.addProperty("secure", "1");
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    private static Map<String, String> decode(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Asks the server another class loader runs; the body on 200, otherwise null. */
    private static String request(String method, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                return new String(read(in), "UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + url, e);
        }
    }

    // endregion
}
