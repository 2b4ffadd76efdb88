// Stand-in for the travel backend that the servants call (the real one can't be had): a small
// HTTP server on 127.0.0.1 answering every path from the data in stubs/backend/data/.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} loads a fresh copy of the data, listens on a free port of
 * 127.0.0.1, sets the system property {@code tour.backend.url} (where the network stand-in sends
 * every request, path and query kept) and returns that base URL; {@link #stop()} ends it.
 * Parameters come from the query, a form or JSON body, or multipart fields; the token from the
 * authorization header or parameter. The data folder is the system property
 * {@code tour.backend.data}, else stubs/backend/data found from the working directory up.
 */
public final class TravelServer {

    public static final String URL_PROPERTY = "tour.backend.url";
    public static final String DATA_PROPERTY = "tour.backend.data";

    private static HttpServer sServer;
    private static ExecutorService sExecutor;
    private static String sBaseUrl;

    private TravelServer() {
    }

    /** Starts the server (once) and returns its base URL, e.g. {@code http://127.0.0.1:34567}. */
    public static synchronized String start() throws IOException {
        if (sServer != null) {
            return sBaseUrl;
        }
        final Router router = new Router(dataDir());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> serve(router, exchange));
        sExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "travel-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(sExecutor);
        server.start();
        sServer = server;
        sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(URL_PROPERTY, sBaseUrl);
        return sBaseUrl;
    }

    /** Stops the server; the next {@link #start()} begins again from the data files. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sExecutor.shutdownNow();
            sServer = null;
            sBaseUrl = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** The base URL while running, else null. */
    public static synchronized String getBaseUrl() {
        return sBaseUrl;
    }

    private static File dataDir() throws IOException {
        String set = System.getProperty(DATA_PROPERTY);
        if (set != null && !set.isEmpty()) {
            return new File(set);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/backend/data");
            if (new File(data, "routes.json").isFile()) {
                return data;
            }
        }
        throw new IOException("stubs/backend/data not found; set -D" + DATA_PROPERTY);
    }

    private static void serve(Router router, HttpExchange ex) throws IOException {
        Router.Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = latin(ex.getRequestURI().getRawPath());
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            JsonObject params = new JsonObject();
            form(latin(ex.getRequestURI().getRawQuery()), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            List<Router.Part> files = new ArrayList<>();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(body, type, params, files);
            } else if (type.contains("json") || text.startsWith("{")) {
                JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            } else if (!text.isEmpty()) {
                form(text, params);
            }
            reply = router.handle(method, path, params, ex.getRequestHeaders().getFirst("authorization"), files);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Router.Reply(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Request lines arrive as ISO-8859-1; turns raw UTF-8 bytes in them back into text. */
    private static String latin(String s) {
        if (s == null) {
            return "";
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xff) {
                return s;
            }
        }
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void form(String s, JsonObject params) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.addProperty(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String type, JsonObject params, List<Router.Part> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    files.add(new Router.Part(fileName, data));
                } else if (name != null) {
                    params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
