// Stand-in for the app's API server (not the real service): a small in-memory server on this machine
// that answers the app's form POSTs with JSON computed from its state and the request.
package jp.co.elvirel.happymailapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class ApiStubServer {

    /** The address that api_base_url names. */
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    /** One request as the app sends it: form fields, uploaded files and headers. */
    public static class Request {
        public final String endpoint;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(String endpoint) {
            this.endpoint = endpoint;
        }

        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** A field the endpoint cannot do without. */
        public String require(String name) {
            String v = fields.get(name);
            if (v == null || v.isEmpty()) {
                throw new Refusal(1, "必須項目がありません: " + name);
            }
            return v;
        }
    }

    /** A refused request: answered with a non-zero error_no and its error_msg. */
    public static class Refusal extends RuntimeException {
        public final int errorNo;

        public Refusal(int errorNo, String message) {
            super(message);
            this.errorNo = errorNo;
        }
    }

    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    private static ApiStubServer running;

    public final StubState state = new StubState();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> gzipEndpoints = new ConcurrentHashMap<>();
    /** Every request received, oldest first, for tests to read. */
    public final java.util.List<Request> received = java.util.Collections.synchronizedList(new java.util.ArrayList<Request>());
    private HttpServer server;

    /** Starts the stand-in, or hands back the one already running with its state cleared. */
    public static synchronized ApiStubServer start() throws IOException {
        // One stand-in on this machine's ports at a time: a second test run waits here for the first to end.
        if (System.getProperties().get(SERVER_PROPERTY + ".lock") == null) {
            java.nio.channels.FileChannel lock = java.nio.channels.FileChannel.open(
                    java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "api-stub-" + PORT + networkNamespace() + ".lock"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
            System.getProperties().put(SERVER_PROPERTY + ".lock", lock.lock());
        }
        if (running == null) {
            running = new ApiStubServer();
        } else {
            running.state.clear();
            running.received.clear();
            // A test may have put its own answer in place of an endpoint's: the next one starts from the stand-in's own.
            running.registerEndpoints();
        }
        // Each Robolectric sandbox has its own copy of this class: the one listening is kept JVM-wide.
        if (running.server == null || System.getProperties().get(SERVER_PROPERTY) != running.server) {
            running.listen();
        }
        return running;
    }

    private ApiStubServer() {
        state.clear();
        registerEndpoints();
    }

    private void registerEndpoints() {
        StartEndpoints.register(this);
        ActionEndpoints.register(this);
        SettingEndpoints.register(this);
        ListEndpoints.register(this);
        PointEndpoints.register(this);
        MediaEndpoints.register(this);
        MessageEndpoints.register(this);
        BoardEndpoints.register(this);
        ProfileEndpoints.register(this);
    }

    public void on(String endpoint, Endpoint handler) {
        endpoints.put(endpoint, handler);
    }

    public void onGzip(String endpoint, Endpoint handler) {
        gzipEndpoints.put(endpoint, handler);
    }

    private static final String SERVER_PROPERTY = "api.stub.server";

    private void listen() throws IOException {
        Object other = System.getProperties().get(SERVER_PROPERTY);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        System.getProperties().put(SERVER_PROPERTY, server);
        server.createContext("/api/", this::api);
        server.createContext("/attestation/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/wv/", this::page);
        server.createContext("/maps/api/geocode/json", this::geocode);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Each network namespace has a loopback and port of its own. */
    private static String networkNamespace() {
        try {
            return java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get("/proc/self/ns/net")).toString().replaceAll("\\D", "");
        } catch (Exception e) {
            return "";
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        if ("GET".equals(ex.getRequestMethod()) && state.pages.containsKey(endpoint)) {
            sendPage(ex, endpoint);
            return;
        }
        Request req = new Request(endpoint);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        received.add(req);
        boolean gzip = endpoint.endsWith(".gz");
        Endpoint handler = gzip ? gzipEndpoints.get(endpoint) : endpoints.get(endpoint);
        JSONObject answer;
        try {
            if (handler == null) {
                throw new Refusal(404, "unknown endpoint " + endpoint);
            }
            answer = handler.handle(req);
            answer.put("error_no", "0");
        } catch (Refusal r) {
            answer = new JSONObject();
            try {
                answer.put("error_no", String.valueOf(r.errorNo));
                answer.put("error_msg", r.getMessage());
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(out);
            }
            send(ex, "application/octet-stream", zipped.toByteArray());
        } else {
            send(ex, "application/json; charset=utf-8", out);
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = state.files.get(name);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, name.endsWith(".png") ? "image/png" : "application/octet-stream", data);
    }

    /** The geocoding host's part: GET ?address=..., answered over the places the stand-in knows. */
    private void geocode(HttpExchange ex) throws IOException {
        Request req = new Request("geocode");
        parseForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), req);
        try {
            send(ex, "application/json; charset=utf-8",
                    SettingEndpoints.geocode(req.get("address")).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void page(HttpExchange ex) throws IOException {
        sendPage(ex, ex.getRequestURI().getPath().substring("/wv/".length()));
    }

    /** A plain web-view page: the stand-in's own page of that name, or an empty one. */
    private void sendPage(HttpExchange ex, String name) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + name + "</h1>"
                + state.pageBody(name) + "</body></html>";
        send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** URL at which the stand-in serves a stored file. */
    public static String fileUrl(String name) {
        return BASE + "/files/" + name;
    }

    /** URL of a plain web-view page of the stand-in. */
    public static String pageUrl(String name) {
        return BASE + "/wv/" + name;
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Request req) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.fields.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                req.files.put(name, bytes);
                req.fileNames.put(name, fileName);
            } else if (name != null) {
                req.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static JSONArray array(Object... values) {
        JSONArray a = new JSONArray();
        for (Object v : values) {
            a.put(v);
        }
        return a;
    }
}
