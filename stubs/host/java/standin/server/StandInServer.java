package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to (the cloud platform API, its HTTP DNS, the health check, the
 * cloud-record storage and the app's own HTTP server): one plain HTTP server on 127.0.0.1. Its state lives in
 * {@link ServerState}, loaded from the seed file; each command the app sends reads or changes that state.
 * Platform calls are told apart by the JSON body's {@code cmd}; other paths get their own handler.
 * Each part of the program adds its commands in a {@link Module} (listed in META-INF/services).
 */
public final class StandInServer {
    /** The plain HTTP port: the HTTP DNS fallback port that the SDK tries (DnsManager). */
    public static final int PORT = 8080;
    /**
     * The HTTPS port, one of the SDK's HTTPS port candidates (NetportConstant): the platform API is HTTPS. Its
     * certificate (standin/server.p12, for 127.0.0.1) is the trust store of the test JVM (surefire's argLine).
     */
    public static final int TLS_PORT = 8443;

    /** Answers one platform command: the request body in, the whole response body out. */
    public interface Command {
        JsonObject handle(JsonObject request, Call call) throws ApiError;
    }

    /** Answers every request under a path prefix. */
    public interface Route {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    /** Looks at every platform command before its handler (as the platform checks its callers); throws to refuse. */
    public interface Guard {
        void check(JsonObject request, Call call) throws ApiError;
    }

    /** A part of the stand-in: registers its commands and routes. */
    public interface Module {
        void register(StandInServer server);
    }

    /** A platform error: the response carries this code, as the real platform's do. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the handler may read of the HTTP request besides the body. */
    public static final class Call {
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        /** The request body as sent. */
        public final byte[] body;

        Call(HttpExchange exchange, byte[] body) {
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String queryParam(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
            }
            return null;
        }
    }

    private static StandInServer instance;

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerState state;
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Guard> guards = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new Gson();

    /** Starts the server once per class loader (or returns the running one), with the state reset to the seed. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + PORT + "/" + TLS_PORT, e);
            }
        }
        instance.reset();
        return instance;
    }

    private StandInServer() throws IOException {
        state = new ServerState();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TLS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(http.getExecutor());
        https.createContext("/", this::dispatch);
        registerAdmin();
        for (Module module : ServiceLoader.load(Module.class)) {
            module.register(this);
        }
        http.start();
        https.start();
    }

    /**
     * What the tests and the launcher use to see and set the state (they run in other class loaders):
     * POST /standin/reset, GET /standin/log, GET or PUT /standin/state/SECTION (a JSON array or object).
     */
    private void registerAdmin() {
        route("/standin/reset", (exchange, body) -> {
            reset();
            sendText(exchange, 200, "reset");
        });
        route("/standin/log", (exchange, body) -> {
            com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
            for (String line : log()) lines.add(line);
            sendBytes(exchange, 200, gson.toJson(lines).getBytes(StandardCharsets.UTF_8));
        });
        route("/standin/state/", (exchange, body) -> {
            String section = exchange.getRequestURI().getPath().substring("/standin/state/".length());
            if ("PUT".equals(exchange.getRequestMethod())) {
                state.put(section, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                sendText(exchange, 200, "ok");
            } else {
                String json;
                synchronized (state) { // the lock the modules write under
                    json = gson.toJson(state.get(section));
                }
                sendBytes(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/server.p12")) {
            char[] password = "standin".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            // The JDK's TLS tables are set up now, while the JDK's own security providers are first: Robolectric
            // puts Conscrypt first later, and the JDK's tables can't be built from Conscrypt's.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in certificate standin/server.p12 unusable", e);
        }
    }

    public void reset() {
        state.reset();
        log.clear();
    }

    public ServerState state() {
        return state;
    }

    /** http://127.0.0.1:PORT */
    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    public void command(String cmd, Command command) {
        commands.put(cmd, command);
    }

    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    public void guard(Guard guard) {
        guards.add(guard);
    }

    /** One line per request received: "METHOD path cmd-or-empty". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            Route route = longestRoute(path);
            if (route != null) {
                if (!path.startsWith("/standin/")) log.add(exchange.getRequestMethod() + " " + path);
                route.handle(exchange, body);
                return;
            }
            JsonObject request = parse(body);
            String cmd = request != null && request.has("cmd") ? request.get("cmd").getAsString() : "";
            log.add(exchange.getRequestMethod() + " " + path + " " + cmd);
            Command command = commands.get(cmd);
            Call call = new Call(exchange, body);
            JsonObject response;
            try {
                for (Guard guard : guards) guard.check(request, call);
                if (command == null) {
                    send(exchange, 404, error(request, 404, "unknown command " + cmd));
                    return;
                }
                response = command.handle(request, call);
            } catch (ApiError e) {
                response = error(request, e.code, e.getMessage());
            }
            if (!response.has("request_id") && request.has("request_id")) {
                response.add("request_id", request.get("request_id"));
            }
            if (!response.has("code")) response.addProperty("code", 0);
            send(exchange, 200, response);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendText(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private Route longestRoute(String path) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : routes.get(best);
    }

    private static JsonObject error(JsonObject request, int code, String message) {
        JsonObject o = new JsonObject();
        if (request != null && request.has("request_id")) o.add("request_id", request.get("request_id"));
        o.addProperty("code", code);
        o.addProperty("msg", message);
        return o;
    }

    public static JsonObject parse(byte[] body) {
        if (body.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(exchange, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        sendBytes(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
