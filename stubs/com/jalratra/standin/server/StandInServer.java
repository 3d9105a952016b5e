package com.jalratra.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's server (api.example, api.boardgame.example, api.cardgame.example,
 * api.chess.example, api.gamehost.example, share.example, terms.example, tcapi.gameserver.example)
 * and for the Aliyun OSS bucket that holds hand files. It runs inside the app's JVM: the hosts file
 * named by -Djdk.net.hosts.file (see pom.xml) maps those hosts to 127.0.0.1, this server listens on
 * the ports the URLs imply (80 and 443), and HTTPS uses the certificate in
 * src/test/resources/standin/server.p12, which the trust store named by -Djavax.net.ssl.trustStore
 * holds. State lives in {@link ServerState}, computed from each request; signatures are not checked.
 */
public final class StandInServer implements HttpHandler {

    public static final int HTTP_PORT = Integer.getInteger("standin.http.port", 80);
    public static final int HTTPS_PORT = Integer.getInteger("standin.https.port", 443);
    /** The OSS bucket as the SDK reaches it (virtual host of bucket texasclub-hand). */
    public static final String OSS_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";

    /**
     * The JDK's HttpServer class is shared by every class loader, so the running servers are kept
     * in the system properties: a second Robolectric sandbox (another class loader) stops them and
     * takes the ports over with its own state.
     */
    private static final String RUNNING_KEY = "standin.server.running";

    private static StandInServer instance;

    private final ServerState state = new ServerState();
    private HttpServer http;
    private HttpsServer https;
    private HttpServer[] running;

    private StandInServer() {
    }

    /**
     * Starts the server (once per class loader, keeping its state) and returns it. If another
     * sandbox took the ports over since, this one takes them back.
     */
    public static synchronized StandInServer start() {
        if (instance == null) {
            instance = new StandInServer();
        }
        if (instance.http == null || System.getProperties().get(RUNNING_KEY) != instance.running) {
            try {
                instance.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return instance;
    }

    public static ServerState state() {
        return start().state;
    }

    private void listen() throws Exception {
        Object previous = System.getProperties().get(RUNNING_KEY);
        if (previous instanceof HttpServer[]) {
            for (HttpServer s : (HttpServer[]) previous) {
                s.stop(0);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        https.createContext("/", this);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        running = new HttpServer[]{http, https};
        System.getProperties().put(RUNNING_KEY, running);
    }

    private static SSLContext serverSslContext() throws Exception {
        String path = System.getProperty("standin.keystore", "src/test/resources/standin/server.p12");
        char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Response response = state.handle(request);
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
            if (!head && response.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** One request: method, host, path, the query and form parameters, and the raw body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            String raw = exchange.getRequestURI().getRawPath();
            path = URLDecoder.decode(raw, "UTF-8");
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, "UTF-8"));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!key.isEmpty()) {
                    params.put(key, value);
                }
            }
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply: status, content type, extra headers and body. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** The envelope every API reply uses: {"code": code, "data": data}. */
        static Response envelope(int code, Object data) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("data", data == null ? JSONObject.NULL : data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new Response(200, "application/json; charset=utf-8", utf8(json.toString()));
        }

        static byte[] utf8(String s) {
            try {
                return s.getBytes("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
