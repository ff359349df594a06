/*
 * Stand-in for the water utility's backend, which cannot be had here. A small working replacement:
 * the JDK's HTTP server, tables in memory loaded from seed.json beside this file, and one class
 * per part of the app (CoreApi, GhiChiSoApi, BigApi, CongNoApi, LapDatApi,
 * ThiCongApi, DhtApi, RoRiApi) that computes
 * every reply from those tables and writes every change back to them.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=server.StandInServer -Dexec.classpathScope=test [-Dstandin.port=PORT]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: returns a JSONObject (sent as JSON) or a byte[] (sent as a file). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A parsed request: the path segments after the endpoint name, and the form or JSON body. */
    public static final class Request {
        public final List<String> path;
        public final Map<String, String> form;
        public final JSONObject json;
        /** This server's URL as the client called it, ending in "/". */
        public final String base;

        Request(List<String> path, Map<String, String> form, JSONObject json, String base) {
            this.base = base;
            this.path = path;
            this.form = form;
            this.json = json;
        }

        /** A form or JSON field, "" when absent. */
        public String p(String key) {
            if (form.containsKey(key)) return form.get(key);
            return json.optString(key, "");
        }

        /** The i-th path segment after the endpoint name, "" when absent. */
        public String seg(int i) {
            return i < path.size() ? path.get(i) : "";
        }
    }

    public final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public StandInServer(Db db) {
        this.db = db;
        CoreApi.register(this);
        GhiChiSoApi.register(this);
        BigApi.register(this);
        CongNoApi.register(this);
        LapDatApi.register(this);
        ThiCongApi.register(this);
        DhtApi.register(this);
        RoRiApi.register(this);
        route("hosoghichiso", r -> db.files.get(String.join("/", r.path)));
    }

    /** Stores an uploaded Base64 photo and returns the URL that serves it back. */
    public String saveFile(Request r, String name, String base64) {
        db.files.put(name, java.util.Base64.getMimeDecoder().decode(base64));
        return r.base + "hosoghichiso/" + name;
    }

    public void route(String name, Handler h) {
        routes.put(name, h);
    }

    /** Starts on the given port (0 = a free one) with the tables of seed.json. */
    public static StandInServer start(int port) throws Exception {
        String seed = System.getProperty("standin.seed", "stubs/server/seed.json");
        StandInServer s = new StandInServer(Db.load(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that LoginModel._url takes, ending in "/". */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("Status", "true").put("Data", data);
    }

    public static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("Status", "false").put("Data", msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segs.add(URLDecoder.decode(s, "UTF-8"));
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            JSONObject json = new JSONObject();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("json")) {
                json = new JSONObject(body);
            } else {
                parseForm(body, form);
            }
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String name = segs.isEmpty() ? "" : segs.get(0);
            Handler h = routes.get(name);
            Object reply;
            if (h == null) {
                code = 404;
                reply = fail("Không có chức năng " + name);
            } else {
                Request r = new Request(segs.subList(Math.min(1, segs.size()), segs.size()), form, json,
                        "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
                synchronized (db) {
                    reply = h.handle(r);
                }
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "application/octet-stream";
            } else {
                out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(Integer.getInteger("standin.port", 8080));
        System.out.println("Stand-in server at " + s.url() + " (routes: " + s.routes.size() + ")");
        Thread.currentThread().join();
    }
}
