// Stand-in for the app's server (not the real service): answers the app's POST paths on 127.0.0.1
// from state kept in memory, and plays the child devices, whose records come from
// stubs/server/child-data.json or from a POST to /standin/child/<kind>; it queues, per parent, the
// pushes its events cause (see push), which the push SDK stand-in hands to the app.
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
 * childId ...; multipart forms arrive as an object of their text fields and file names, the files
 * being kept and served back at files/NAME) and returns the reply's {@code data}; the core wraps it in
 * {@code {"code":0,"msg":"ok","data":...}}.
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
            "stubs.server.UpdateRoutes",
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
    /** The files of the multipart forms received, by file name (served at files/NAME). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Looks at each request (its path and body) before its route; throws {@link Fail} to refuse it. */
    private volatile java.util.function.BiConsumer<String, JsonObject> check = (path, body) -> { };
    /** In-memory state of any area, by name (accounts, devices, settings ...). */
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Path dataFile;
    /** The child side's records: kind -> array of records (or any JSON the kind's routes read). */
    private JsonObject childData;
    /** Told of each record the child side posts (its kind and the record), once it is kept. */
    private volatile java.util.function.BiConsumer<String, JsonElement> childPosted = (kind, record) -> { };
    /** Parent uid -> the pushes queued for that account (see {@link #push}). */
    private final Map<Long, java.util.Queue<String>> pushes = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong pushIds = new java.util.concurrent.atomic.AtomicLong();

    public StandInServer(int port) throws IOException {
        this(port, defaultDataFile());
    }

    public StandInServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.childData = stampTimes(loadData(dataFile));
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

    /** Sets the look at each request before its route (a guest's changes to the demo family are refused). */
    public void check(java.util.function.BiConsumer<String, JsonObject> check) {
        this.check = check;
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

    /**
     * Queues for a parent's account the push the real server sends on an event: the message
     * {@code {"bt":type,"id":n}} and its extra (the event's fields, with pushId and timestamp); the
     * start command hands the queue to the push SDK stand-in ({@code cn.jpush.android.service.PushChannel}).
     */
    public void push(long uid, int type, JsonObject extra) {
        long id = pushIds.incrementAndGet();
        JsonObject message = new JsonObject();
        message.addProperty("bt", type);
        message.addProperty("id", id);
        JsonObject e = extra.deepCopy();
        e.addProperty("pushId", String.valueOf(id));
        e.addProperty("timestamp", System.currentTimeMillis());
        JsonObject p = new JsonObject();
        p.add("message", message);
        p.add("extra", e);
        pushes.computeIfAbsent(uid, k -> new java.util.concurrent.ConcurrentLinkedQueue<>()).add(GSON.toJson(p));
    }

    /** Sets what is told of each record the child side posts (its parents are pushed about it). */
    public void onChildPosted(java.util.function.BiConsumer<String, JsonElement> listener) {
        this.childPosted = listener;
    }

    /** The pushes queued for a parent's account, in order, taken off the queue. */
    public java.util.List<String> takePushes(long uid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        java.util.Queue<String> q = pushes.get(uid);
        for (String p; q != null && (p = q.poll()) != null; ) {
            out.add(p);
        }
        return out;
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
        byte[] file = path.startsWith("files/") ? files.get(path.substring("files/".length())) : null;
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        int status = 200;
        String out;
        try {
            RawRoute raw = rawRoutes.get(path);
            if (raw != null) {
                out = raw.handle(new String(in, StandardCharsets.UTF_8));
            } else if (path.startsWith("standin/child/") && "POST".equals(ex.getRequestMethod())) {
                String kind = path.substring("standin/child/".length());
                JsonElement record = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                addChildRecord(kind, record);
                childPosted.accept(kind, record);
                out = reply(0, "ok", JsonNull.INSTANCE);
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    out = reply(404, "no such path: " + path, JsonNull.INSTANCE);
                } else {
                    boolean multipart = contentType != null && contentType.startsWith("multipart/");
                    if (multipart) {
                        files.putAll(Multipart.files(in, contentType));
                    }
                    JsonObject body = multipart ? Multipart.fields(in, contentType) : parseObject(in);
                    check.accept(path, body);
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

    /** The names of the seed's times: ms since the epoch, or text "yyyy-MM-dd[ HH:mm:ss]"; a "date" or a date text is a whole day. */
    private static final java.util.Set<String> TIMES = java.util.Set.of("time", "date", "enterTime", "exitTime", "startTime",
            "endTime", "createTime", "modifyTime", "interceptTime", "interceptTimeStr", "startDate", "endDate");

    /**
     * Moves the seed's times (written in UTC) as far as the server's start lies after its "seedTime",
     * the moment its records were taken, so that they stand as recent as then: today's usage is
     * today's (a "date" moves by whole days onto the server's own), the last position a minute old.
     */
    private static JsonObject stampTimes(JsonObject data) {
        long seed = getLong(data, "seedTime", 0);
        if (seed > 0) {
            long now = System.currentTimeMillis();
            long days = java.time.LocalDate.now().toEpochDay() - Math.floorDiv(seed, 86_400_000L);
            shift(data, now - seed, days);
            data.addProperty("seedTime", now);
        }
        return data;
    }

    private static void shift(JsonElement e, long by, long days) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                shift(x, by, days);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) {
                JsonElement v = p.getValue();
                String text = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? v.getAsString() : "";
                if (!TIMES.contains(p.getKey()) || !v.isJsonPrimitive()) {
                    shift(v, by, days);
                } else if (v.getAsJsonPrimitive().isNumber() && v.getAsLong() > 1_000_000_000_000L) {
                    p.setValue(new com.google.gson.JsonPrimitive(!p.getKey().equals("date") ? v.getAsLong() + by
                            : java.time.LocalDate.ofEpochDay(Math.floorDiv(v.getAsLong(), 86_400_000L) + days)
                            .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
                } else if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    p.setValue(new com.google.gson.JsonPrimitive(java.time.LocalDate.parse(text).plusDays(days).toString()));
                } else if (text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    p.setValue(new com.google.gson.JsonPrimitive(f.format(java.time.LocalDateTime.parse(text, f)
                            .toInstant(java.time.ZoneOffset.UTC).plusMillis(by).atZone(java.time.ZoneId.systemDefault()))));
                }
            }
        }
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
