// Stand-in for the app's server (not the real service): answers the app's POST paths on 127.0.0.1
// from state kept in memory, and plays the child devices, whose records come from
// stubs/server/child-data.json or from a POST to /standin/child/<kind>.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The server core. Each area registers its POST paths in a routes file of its own, a class with
 * {@code public static void register(StandInServer server)} named in {@link #AREAS}.
 * A route gets the parsed request body (the app's CommonRequest envelope: request, uid, token,
 * childId ...; multipart forms arrive as an object of their text fields and file names) and returns
 * the reply's {@code data}; the core wraps it in {@code {"code":0,"msg":"ok","data":...}}.
 * To answer with an error code, throw {@link Fail}.
 */
public final class StandInServer {

    /** The route files, one line per area; a file not written yet is skipped. */
    static final String[] AREAS = {
            "stubs.server.MainRoutes",
            "stubs.server.HomeworkRoutes",
            "stubs.server.StatsRoutes",
            "stubs.server.ScheduleRoutes",
            "stubs.server.FeedbackRoutes",
            "stubs.server.GuardRoutes",
            "stubs.server.UsageRoutes",
            "stubs.server.NotificationRoutes",
            "stubs.server.SettingsRoutes",
            "stubs.server.AppStoreRoutes",
    };

    /** Default port of the standalone server (the app's default base URL points here). */
    public static final int DEFAULT_PORT = 8686;

    public interface Route {
        Object handle(JsonObject body) throws Exception;
    }

    /** A route that answers with its own text instead of the {code,msg,data} envelope. */
    public interface RawRoute {
        String handle(String body) throws Exception;
    }

    /** Thrown by a route: the reply carries this code and message and no data. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, RawRoute> rawRoutes = new ConcurrentHashMap<>();
    /** In-memory state of any area, by name (accounts, devices, settings ...). */
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Path dataFile;
    /** The child side's records: kind -> array of records (or any JSON the kind's routes read). */
    private JsonObject childData;

    public StandInServer(int port) throws IOException {
        this(port, defaultDataFile());
    }

    public StandInServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.childData = loadData(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        route("standin/child", body -> childData);
        for (String area : AREAS) {
            registerArea(area);
        }
    }

    /** Starts a server on a free port (or the given one): for tests and the start command. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's BuildEnvironment setting takes (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Registers a POST path (with or without its leading "/"). */
    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    public void rawRoute(String path, RawRoute route) {
        rawRoutes.put(normalize(path), route);
    }

    /** A piece of state by name, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String name, java.util.function.Supplier<T> init) {
        return (T) state.computeIfAbsent(name, k -> init.get());
    }

    /** The child side's records of one kind (an array, made empty when absent). */
    public synchronized JsonArray childRecords(String kind) {
        JsonElement e = childData.get(kind);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            childData.add(kind, e);
        }
        return e.getAsJsonArray();
    }

    /** The child side's value of one kind as it stands in the data file (null when absent). */
    public synchronized JsonElement childValue(String kind) {
        return childData.get(kind);
    }

    /** Adds a record of the child side (as a child device would post it) and saves the data file. */
    public synchronized void addChildRecord(String kind, JsonElement record) {
        childRecords(kind).add(record);
        save();
    }

    /** The envelope's "request" as an object (empty when it is a string, null or absent). */
    public static JsonObject request(JsonObject body) {
        JsonElement e = body.get("request");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static long getLong(JsonObject o, String name, long dflt) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? dflt : e.getAsLong();
        } catch (RuntimeException ex) {
            return dflt;
        }
    }

    public static String getString(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The child the request is about: request.childId, else the envelope's childId. */
    public static long childId(JsonObject body) {
        return getLong(request(body), "childId", getLong(body, "childId", 0));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("stand-in server: " + server.baseUrl());
    }

    private void registerArea(String className) {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            c.getMethod("register", StandInServer.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register " + className, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalize(ex.getRequestURI().getPath());
        byte[] in;
        try (InputStream is = ex.getRequestBody()) {
            in = is.readAllBytes();
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        int status = 200;
        String out;
        try {
            RawRoute raw = rawRoutes.get(path);
            if (raw != null) {
                out = raw.handle(new String(in, StandardCharsets.UTF_8));
            } else if (path.startsWith("standin/child/") && "POST".equals(ex.getRequestMethod())) {
                addChildRecord(path.substring("standin/child/".length()),
                        JsonParser.parseString(new String(in, StandardCharsets.UTF_8)));
                out = reply(0, "ok", JsonNull.INSTANCE);
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    out = reply(404, "no such path: " + path, JsonNull.INSTANCE);
                } else {
                    JsonObject body = contentType != null && contentType.startsWith("multipart/")
                            ? Multipart.fields(in, contentType) : parseObject(in);
                    out = reply(0, "ok", GSON.toJsonTree(route.handle(body)));
                }
            }
        } catch (Fail f) {
            out = reply(f.code, f.getMessage(), JsonNull.INSTANCE);
        } catch (Exception e) {
            status = 500;
            out = reply(500, String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static JsonObject parseObject(byte[] in) {
        if (in.length == 0) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static Path defaultDataFile() {
        String f = System.getProperty("standin.data");
        if (f != null) {
            return Paths.get(f);
        }
        Path p = Paths.get("stubs/server/child-data.json");
        return Files.exists(p) ? p : null;
    }

    private static JsonObject loadData(Path file) throws IOException {
        if (file == null || !Files.exists(file)) {
            return new JsonObject();
        }
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** Saves posted records when a data file was named by -Dstandin.data (the shipped file stays as it is). */
    private void save() {
        if (dataFile == null || System.getProperty("standin.data") == null) {
            return;
        }
        try {
            Files.writeString(dataFile, GSON.toJson(childData));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
