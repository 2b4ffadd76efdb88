// Stand-in for the travel backend (part of the local backend stand-in): the one generic router
// that answers every path from the route table in stubs/backend/data/routes.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers a request from the first row of routes.json whose {@code path} (and {@code method},
 * and {@code when} parameter values) match. A row: {@code login} true answers -100 without a
 * signed-in user (found by the token in the authorization header or parameter, or sessionid;
 * {@code userParam} names a parameter holding the user id for old paths that send no token);
 * {@code do} the writes, run in order: {@code insert} (into, record, id field that gets the next
 * number), {@code update} (in, where, set per matching record), {@code delete} (from, where),
 * {@code ensure} (insert unless where matches; then/else ops), {@code if} (cond, then, else),
 * {@code let} (name, value) and {@code fail} (code, message); each stores its record or count as
 * a variable ({@code as}, else new / updated / deleted). A write's where picks nothing when one
 * of its parameters is empty. Then {@code result} (a template, see {@link Template}) goes into
 * the envelope {returncode, returnCode, message, result}, or alone when {@code raw}. Uploaded
 * files are kept and known to the row as {@code $v.file} (key, width, height, size). A GET that
 * no row answers is an image: an uploaded file by its last path segment, else (for an image file
 * name) a generated PNG.
 */
final class Router {

    /** A file part of a multipart request. */
    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** What goes back: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Ends a route early with a code, e.g. the -100 of a missing sign-in. */
    private static final class Fail extends Exception {
        final int code;
        final String message;
        final JsonElement result;

        Fail(int code, String message, JsonElement result) {
            super(message);
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    private final Store mStore;
    private final Template mTemplate;
    private final Map<String, List<JsonObject>> mRoutes = new HashMap<>();

    Router(File dataDir) throws IOException {
        mStore = new Store(dataDir);
        mTemplate = new Template(mStore, Store.read(new File(dataDir, "views.json")).getAsJsonObject());
        for (JsonElement e : Store.read(new File(dataDir, "routes.json")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            mRoutes.computeIfAbsent(row.get("path").getAsString(), p -> new ArrayList<>()).add(row);
        }
    }

    synchronized Reply handle(String method, String path, JsonObject params, String auth, List<Part> files) {
        JsonObject route = route(method, path, params);
        if (route == null) {
            byte[] upload = method.equals("GET") ? mStore.getUpload(path) : null;
            if (upload != null) {
                return new Reply(200, imageType(upload), upload);
            }
            if (method.equals("GET") && path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
                return new Reply(200, "image/png", Store.png(path));
            }
            System.err.println("backend stand-in: no route for " + method + " " + path);
            return json(404, envelope(404, "no route for " + path, null));
        }
        Map<String, JsonElement> vars = new HashMap<>();
        for (Part part : files) {
            String key = mStore.putUpload(Template.text(params.get("key")), part.data, part.fileName);
            int[] size = Store.imageSize(part.data);
            JsonObject file = new JsonObject();
            file.addProperty("key", key);
            file.addProperty("width", size[0]);
            file.addProperty("height", size[1]);
            file.addProperty("size", part.data.length);
            vars.put("file", file);
        }
        Template.Ctx c = new Template.Ctx(params, user(route, params, auth), JsonNull.INSTANCE, vars);
        try {
            if (route.has("login") && route.get("login").getAsBoolean() && c.user == null) {
                throw new Fail(-100, "请先登录", null);
            }
            if (route.has("do")) {
                run(route.getAsJsonArray("do"), c);
            }
            JsonElement result = route.has("result") ? mTemplate.eval(route.get("result"), c) : new JsonObject();
            if (route.has("raw") && route.get("raw").getAsBoolean()) {
                return json(200, result);
            }
            return json(200, envelope(0, "ok", result));
        } catch (Fail f) {
            return json(200, envelope(f.code, f.message, f.result));
        }
    }

    private JsonObject route(String method, String path, JsonObject params) {
        List<JsonObject> rows = mRoutes.get(path);
        if (rows == null) {
            return null;
        }
        for (JsonObject row : rows) {
            if (row.has("method") && !row.get("method").getAsString().equals(method)) {
                continue;
            }
            boolean ok = true;
            if (row.has("when")) {
                for (Map.Entry<String, JsonElement> w : row.getAsJsonObject("when").entrySet()) {
                    ok &= Template.same(params.get(w.getKey()), w.getValue());
                }
            }
            if (ok) {
                return row;
            }
        }
        return null;
    }

    /**
     * The signed-in user: the one whose token the request carries (header or parameter
     * authorization, or sessionid); rows with {@code userParam} (old paths that send no token)
     * take the user id from that parameter.
     */
    private JsonObject user(JsonObject route, JsonObject params, String auth) {
        String token = auth;
        for (String name : new String[] {"authorization", "sessionid"}) {
            if (token == null || token.isEmpty()) {
                token = Template.text(params.get(name));
            }
        }
        for (JsonElement e : mStore.coll("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!token.isEmpty() && token.equals(Template.text(u.get("token")))) {
                return u;
            }
            if (token.isEmpty() && route.has("userParam")
                    && Template.same(u.get("userId"), Template.path(params, route.get("userParam").getAsString()))) {
                return u;
            }
        }
        return null;
    }

    // ----- writes -----

    private void run(JsonArray ops, Template.Ctx c) throws Fail {
        for (JsonElement e : ops) {
            JsonObject op = e.getAsJsonObject();
            switch (op.get("op").getAsString()) {
                case "insert": {
                    JsonObject rec = mTemplate.eval(op.get("record"), c).getAsJsonObject();
                    mStore.insert(op.get("into").getAsString(), rec, idField(op));
                    c.vars.put(name(op, "new"), rec);
                    break;
                }
                case "update": {
                    JsonElement first = JsonNull.INSTANCE;
                    for (JsonObject row : rows(op.get("in").getAsString(), op, c)) {
                        JsonElement set = mTemplate.eval(op.get("set"), c.with(row));
                        for (Map.Entry<String, JsonElement> f : set.getAsJsonObject().entrySet()) {
                            row.add(f.getKey(), f.getValue());
                        }
                        first = first.isJsonNull() ? row : first;
                    }
                    c.vars.put(name(op, "updated"), first);
                    break;
                }
                case "delete": {
                    Set<JsonElement> gone = Collections.newSetFromMap(new IdentityHashMap<>());
                    gone.addAll(rows(op.get("from").getAsString(), op, c));
                    Iterator<JsonElement> it = mStore.coll(op.get("from").getAsString()).iterator();
                    while (it.hasNext()) {
                        if (gone.contains(it.next())) {
                            it.remove();
                        }
                    }
                    c.vars.put(name(op, "deleted"), new JsonPrimitive(gone.size()));
                    break;
                }
                case "ensure": {
                    String coll = op.get("in").getAsString();
                    if (rows(coll, op, c).isEmpty()) {
                        JsonObject rec = mTemplate.eval(op.get("record"), c).getAsJsonObject();
                        c.vars.put(name(op, "new"), mStore.insert(coll, rec, idField(op)));
                        runPart(op, "then", c);
                    } else {
                        runPart(op, "else", c);
                    }
                    break;
                }
                case "if":
                    runPart(op, Template.truthy(mTemplate.eval(op.get("cond"), c)) ? "then" : "else", c);
                    break;
                case "let":
                    c.vars.put(op.get("name").getAsString(), mTemplate.eval(op.get("value"), c));
                    break;
                case "fail":
                    throw new Fail(op.get("code").getAsInt(), Template.text(mTemplate.eval(op.get("message"), c)),
                            op.has("result") ? mTemplate.eval(op.get("result"), c) : null);
                default:
                    throw new IllegalArgumentException("unknown op " + op);
            }
        }
    }

    private void runPart(JsonObject op, String part, Template.Ctx c) throws Fail {
        if (op.has(part)) {
            run(op.getAsJsonArray(part), c);
        }
    }

    /** The rows of a collection that the op's where clause picks (an empty parameter picks none). */
    private List<JsonObject> rows(String coll, JsonObject op, Template.Ctx c) {
        List<Object[]> conds = mTemplate.conditions(op.getAsJsonObject("where"), c);
        for (String field : op.getAsJsonObject("where").keySet()) {
            boolean kept = false;
            for (Object[] cond : conds) {
                kept |= cond[0].equals(field);
            }
            if (!kept) {
                return new ArrayList<>();
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : mStore.coll(coll)) {
            if (Template.matches(e.getAsJsonObject(), conds)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String idField(JsonObject op) {
        return op.has("id") ? op.get("id").getAsString() : null;
    }

    private static String name(JsonObject op, String dflt) {
        return op.has("as") ? op.get("as").getAsString() : dflt;
    }

    // ----- replies -----

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject env = new JsonObject();
        env.addProperty("returncode", code);
        env.addProperty("returnCode", code);
        env.addProperty("message", message);
        if (result != null && !result.isJsonNull()) {
            env.add("result", result);
        }
        return env;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String imageType(byte[] b) {
        return b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
    }
}
