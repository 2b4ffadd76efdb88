// Stand-in for the travel backend (part of the local backend stand-in): evaluates the JSON
// templates of routes.json and views.json against a request and the data collections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The small template language of the backend stand-in (routes.json results and writes,
 * views.json).
 *
 * <p>Strings: {@code "$p.name"} a request parameter ({@code "$p"} all of them; a JSON text inside
 * a parameter can be looked into), {@code "$u.field"} the signed-in user, {@code "$v.name"} a
 * route variable, {@code "@field.sub"} a field of the current record ({@code "@"} the record; a
 * path through an array collects from each element), {@code "$now"}, {@code "$today"},
 * {@code "$millis"}, {@code "$month"}, {@code "$seq"} (a fresh number). A reference may end in
 * filters: {@code |int}, {@code |str}, {@code |split} (comma list), {@code |json} (parse), {@code |jsontext} (as JSON text),
 * {@code |nz} ("0" and "-1" become null), {@code |req} (see where). Other strings are literals with {@code {ref}} parts
 * filled in. A key whose value comes out null is left out.
 *
 * <p>Objects whose first key is a directive are computed: queries {@code $list}, {@code $first},
 * {@code $count}, {@code $pages}, {@code $has} (0/1), {@code $bool}, {@code $avg} (with
 * {@code field}), {@code $group} (object by {@code by}), {@code $groups} (array of
 * {@code key}/{@code items} objects); arrays {@code $map} ({@code do} per element),
 * {@code $filter}/{@code $find} ({@code where}), {@code $concat}, {@code $flat}, {@code $slice}
 * ({@code from}, {@code n}), {@code $size}, {@code $join} ({@code sep}); values {@code $if}
 * ({@code then}, {@code else}), {@code $eq}, {@code $lt}, {@code $not}, {@code $or} (first
 * truthy), {@code $add}, {@code $mul}, {@code $str}, {@code $int}, {@code $lit}, {@code $view}
 * (a named view on the current record), {@code $days} (calendar days, see {@link #days}).
 * {@code $extend} copies an object and lets the other keys override it.
 *
 * <p>A query: {@code from} a collection; {@code where} field to value (equality, an array field
 * contains it, {@code {"$in": list}}, {@code {"$ne": v}}; a condition on an empty {@code $p}
 * parameter is dropped, unless the reference ends in {@code |req}); {@code search} [keyword, fields...] (case
 * insensitive, dropped when empty); {@code sort} ("-field" descending); {@code page} [index
 * parameter, size parameter, first index, default size] or {@code offset} [offset parameter,
 * limit parameter, default]; {@code limit}; {@code view} (a view name or an inline template).
 */
final class Template {

    /** What a template sees: parameters, user, current record and route variables. */
    static final class Ctx {
        final JsonObject params;
        final JsonObject user;
        final JsonElement item;
        final Map<String, JsonElement> vars;

        Ctx(JsonObject params, JsonObject user, JsonElement item, Map<String, JsonElement> vars) {
            this.params = params;
            this.user = user;
            this.item = item;
            this.vars = vars;
        }

        Ctx with(JsonElement newItem) {
            return new Ctx(params, user, newItem, vars);
        }
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Store mStore;
    private final JsonObject mViews;

    Template(Store store, JsonObject views) {
        mStore = store;
        mViews = views;
    }

    JsonElement eval(JsonElement node, Ctx c) {
        if (node == null || node.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (node.isJsonPrimitive()) {
            JsonPrimitive p = node.getAsJsonPrimitive();
            return p.isString() ? string(p.getAsString(), c) : p;
        }
        if (node.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : node.getAsJsonArray()) {
                out.add(eval(e, c));
            }
            return out;
        }
        JsonObject o = node.getAsJsonObject();
        String first = o.size() > 0 ? o.keySet().iterator().next() : "";
        if (first.startsWith("$") && !first.equals("$extend")) {
            return directive(first, o, c);
        }
        JsonObject out = new JsonObject();
        if (o.has("$extend")) {
            JsonElement base = eval(o.get("$extend"), c);
            if (base.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : base.getAsJsonObject().entrySet()) {
                    out.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().equals("$extend")) {
                // a key whose value is null is left out (and so removed from an extended object)
                JsonElement v = eval(e.getValue(), c);
                if (v.isJsonNull()) {
                    out.remove(e.getKey());
                } else {
                    out.add(e.getKey(), v);
                }
            }
        }
        return out;
    }

    private JsonElement directive(String k, JsonObject o, Ctx c) {
        JsonElement a = o.get(k);
        switch (k) {
            case "$list":
                return list(a.getAsJsonObject(), c);
            case "$first": {
                JsonArray l = list(a.getAsJsonObject(), c);
                return l.size() > 0 ? l.get(0) : JsonNull.INSTANCE;
            }
            case "$count":
                return new JsonPrimitive(select(a.getAsJsonObject(), c).size());
            case "$pages": {
                JsonObject q = a.getAsJsonObject();
                int size = pageSize(q, c);
                int n = select(q, c).size();
                return new JsonPrimitive(size <= 0 ? 1 : (n + size - 1) / size);
            }
            case "$has":
                return new JsonPrimitive(select(a.getAsJsonObject(), c).isEmpty() ? 0 : 1);
            case "$bool":
                return new JsonPrimitive(!select(a.getAsJsonObject(), c).isEmpty());
            case "$group":
                return group(a.getAsJsonObject(), o.get("by").getAsString(), c);
            case "$map": {
                JsonArray out = new JsonArray();
                for (JsonElement e : asArray(eval(a, c))) {
                    out.add(eval(o.get("do"), c.with(e)));
                }
                return out;
            }
            case "$join": {
                StringBuilder sb = new StringBuilder();
                String sep = o.has("sep") ? o.get("sep").getAsString() : ",";
                for (JsonElement e : asArray(eval(a, c))) {
                    if (sb.length() > 0) {
                        sb.append(sep);
                    }
                    sb.append(text(e));
                }
                return new JsonPrimitive(sb.toString());
            }
            case "$concat": {
                JsonArray out = new JsonArray();
                for (JsonElement part : a.getAsJsonArray()) {
                    out.addAll(asArray(eval(part, c)));
                }
                return out;
            }
            case "$if":
                return truthy(eval(a, c)) ? eval(o.get("then"), c) : eval(o.get("else"), c);
            case "$eq": {
                JsonArray args = a.getAsJsonArray();
                return new JsonPrimitive(same(eval(args.get(0), c), eval(args.get(1), c)));
            }
            case "$not":
                return new JsonPrimitive(!truthy(eval(a, c)));
            case "$or":
                for (JsonElement e : a.getAsJsonArray()) {
                    JsonElement v = eval(e, c);
                    if (truthy(v)) {
                        return v;
                    }
                }
                return JsonNull.INSTANCE;
            case "$add": {
                double sum = 0;
                for (JsonElement e : a.getAsJsonArray()) {
                    sum += number(eval(e, c));
                }
                return num(sum);
            }
            case "$mul": {
                double prod = 1;
                for (JsonElement e : a.getAsJsonArray()) {
                    prod *= number(eval(e, c));
                }
                return num(prod);
            }
            case "$lt": {
                JsonArray args = a.getAsJsonArray();
                return new JsonPrimitive(number(eval(args.get(0), c)) < number(eval(args.get(1), c)));
            }
            case "$size":
                return new JsonPrimitive(asArray(eval(a, c)).size());
            case "$flat": {
                JsonArray out = new JsonArray();
                for (JsonElement e : asArray(eval(a, c))) {
                    out.addAll(asArray(e));
                }
                return out;
            }
            case "$filter":
            case "$find": {
                List<Object[]> conds = conditions(o.getAsJsonObject("where"), c);
                JsonArray out = new JsonArray();
                for (JsonElement e : asArray(eval(a, c))) {
                    if (e.isJsonObject() && matches(e.getAsJsonObject(), conds)) {
                        if (k.equals("$find")) {
                            return e;
                        }
                        out.add(e);
                    }
                }
                return k.equals("$find") ? JsonNull.INSTANCE : out;
            }
            case "$avg": {
                List<JsonObject> rows = select(a.getAsJsonObject(), c);
                double sum = 0;
                for (JsonObject row : rows) {
                    sum += number(path(row, o.get("field").getAsString()));
                }
                return new JsonPrimitive(rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 10) / 10.0);
            }
            case "$groups":
                return groups(a.getAsJsonObject(), o, c);
            case "$days":
                return days(a.getAsJsonObject(), c);
            case "$view":
                return eval(view(a.getAsString()), c);
            case "$lit":
                return a.deepCopy();
            case "$str":
                return new JsonPrimitive(text(eval(a, c)));
            case "$int":
                return num(Math.floor(number(eval(a, c))));
            case "$slice": {
                JsonArray in = asArray(eval(a, c));
                JsonArray out = new JsonArray();
                int from = o.has("from") ? (int) number(eval(o.get("from"), c)) : 0;
                int n = (int) number(eval(o.get("n"), c));
                for (int i = Math.max(0, from); i < in.size() && i < from + n; i++) {
                    out.add(in.get(i));
                }
                return out;
            }
            default:
                throw new IllegalArgumentException("unknown directive " + k);
        }
    }

    // ----- strings and references -----

    private JsonElement string(String s, Ctx c) {
        if (s.startsWith("$") || s.startsWith("@")) {
            return ref(s, c);
        }
        if (s.contains("{$") || s.contains("{@")) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < s.length()) {
                int open = s.indexOf('{', i);
                int close = open < 0 ? -1 : s.indexOf('}', open);
                if (open < 0 || close < 0) {
                    sb.append(s.substring(i));
                    break;
                }
                sb.append(s, i, open);
                sb.append(text(ref(s.substring(open + 1, close), c)));
                i = close + 1;
            }
            return new JsonPrimitive(sb.toString());
        }
        return new JsonPrimitive(s);
    }

    JsonElement ref(String s, Ctx c) {
        String[] parts = s.split("\\|");
        String r = parts[0];
        JsonElement v;
        if (r.equals("@")) {
            v = c.item;
        } else if (r.startsWith("@")) {
            v = path(c.item, r.substring(1));
        } else if (r.equals("$p")) {
            v = c.params;
        } else if (r.startsWith("$p.")) {
            v = path(c.params, r.substring(3));
        } else if (r.equals("$u")) {
            v = c.user;
        } else if (r.startsWith("$u.")) {
            v = path(c.user, r.substring(3));
        } else if (r.startsWith("$v.")) {
            String name = r.substring(3);
            int dot = name.indexOf('.');
            v = dot < 0 ? c.vars.get(name) : path(c.vars.get(name.substring(0, dot)), name.substring(dot + 1));
        } else if (r.equals("$now")) {
            v = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        } else if (r.equals("$today")) {
            v = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        } else if (r.equals("$millis")) {
            v = new JsonPrimitive(System.currentTimeMillis());
        } else if (r.equals("$seq")) {
            v = new JsonPrimitive(mStore.nextSeq());
        } else if (r.equals("$month")) {
            v = new JsonPrimitive(Calendar.getInstance().get(Calendar.MONTH) + 1);
        } else {
            v = new JsonPrimitive(s);
            return v;
        }
        if (v == null) {
            v = JsonNull.INSTANCE;
        }
        for (int i = 1; i < parts.length; i++) {
            v = filter(v, parts[i]);
        }
        return v;
    }

    private JsonElement filter(JsonElement v, String f) {
        switch (f) {
            case "int":
                return v.isJsonNull() || text(v).isEmpty() ? v : num(Math.floor(number(v)));
            case "str":
                return v.isJsonNull() ? v : new JsonPrimitive(text(v));
            case "split":
                return asArray(v);
            case "json":
                return v.isJsonPrimitive() ? JsonParser.parseString(v.getAsString()) : v;
            case "jsontext":
                return new JsonPrimitive(v.toString());
            case "req":
                return v;
            case "nz":
                return text(v).equals("0") || text(v).equals("-1") ? JsonNull.INSTANCE : v;
            default:
                throw new IllegalArgumentException("unknown filter " + f);
        }
    }

    static JsonElement path(JsonElement base, String dotted) {
        JsonElement cur = base;
        for (String seg : dotted.split("\\.")) {
            if (cur == null || cur.isJsonNull()) {
                return JsonNull.INSTANCE;
            }
            if (cur.isJsonPrimitive() && cur.getAsJsonPrimitive().isString()
                    && cur.getAsString().trim().matches("(?s)[\\[{].*")) {
                // a JSON text inside a parameter (e.g. jsonData) is looked into like an object
                cur = JsonParser.parseString(cur.getAsString());
            }
            if (cur.isJsonObject()) {
                cur = cur.getAsJsonObject().get(seg);
            } else if (cur.isJsonArray() && seg.matches("\\d+")) {
                int i = Integer.parseInt(seg);
                JsonArray arr = cur.getAsJsonArray();
                cur = i < arr.size() ? arr.get(i) : JsonNull.INSTANCE;
            } else if (cur.isJsonArray()) {
                JsonArray all = new JsonArray();
                for (JsonElement e : cur.getAsJsonArray()) {
                    JsonElement sub = path(e, seg);
                    if (sub.isJsonArray()) {
                        all.addAll(sub.getAsJsonArray());
                    } else if (!sub.isJsonNull()) {
                        all.add(sub);
                    }
                }
                cur = all;
            } else {
                return JsonNull.INSTANCE;
            }
        }
        return cur == null ? JsonNull.INSTANCE : cur;
    }

    // ----- queries -----

    JsonArray list(JsonObject q, Ctx c) {
        List<JsonObject> rows = select(q, c);
        if (q.has("page")) {
            JsonArray spec = q.getAsJsonArray("page");
            int base = spec.size() > 2 ? spec.get(2).getAsInt() : 0;
            int index = intParam(c, spec.get(0).getAsString(), base);
            int size = pageSize(q, c);
            rows = cut(rows, Math.max(0, (index - base) * size), size);
        } else if (q.has("offset")) {
            JsonArray spec = q.getAsJsonArray("offset");
            rows = cut(rows, Math.max(0, intParam(c, spec.get(0).getAsString(), 0)), pageSize(q, c));
        }
        if (q.has("limit")) {
            rows = cut(rows, 0, q.get("limit").getAsInt());
        }
        JsonElement view = viewOf(q);
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(view == null ? row : eval(view, c.with(row)));
        }
        return out;
    }

    private int pageSize(JsonObject q, Ctx c) {
        JsonArray spec = q.has("page") ? q.getAsJsonArray("page") : q.getAsJsonArray("offset");
        if (spec == null) {
            return 0;
        }
        // page: [index, size, base, default size]; offset: [offset, limit, default size]
        int at = q.has("page") ? 3 : 2;
        int dflt = spec.size() > at ? spec.get(at).getAsInt() : 20;
        int size = intParam(c, spec.get(1).getAsString(), dflt);
        return size > 0 ? size : dflt;
    }

    private static int intParam(Ctx c, String name, int dflt) {
        JsonElement v = c.params.get(name);
        if (v == null || v.isJsonNull()) {
            return dflt;
        }
        try {
            return (int) Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<JsonObject> cut(List<JsonObject> rows, int from, int n) {
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    List<JsonObject> select(JsonObject q, Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject where = q.has("where") ? q.getAsJsonObject("where") : new JsonObject();
        List<Object[]> conds = conditions(where, c);
        String needle = null;
        JsonArray fields = null;
        if (q.has("search")) {
            fields = q.getAsJsonArray("search");
            needle = text(eval(fields.get(0), c)).trim().toLowerCase(Locale.ROOT);
        }
        for (JsonElement e : mStore.coll(q.get("from").getAsString())) {
            JsonObject row = e.getAsJsonObject();
            if (matches(row, conds) && found(row, needle, fields)) {
                out.add(row);
            }
        }
        if (q.has("sort")) {
            String sort = text(eval(q.get("sort"), c));
            if (!sort.isEmpty()) {
                final boolean desc = sort.startsWith("-");
                final String field = desc ? sort.substring(1) : sort;
                Collections.sort(out, (x, y) -> {
                    int r = compare(path(x, field), path(y, field));
                    return desc ? -r : r;
                });
            }
        }
        return out;
    }

    /** Evaluates a where clause into [field, op, value] triples; empty parameters drop out. */
    List<Object[]> conditions(JsonObject where, Ctx c) {
        List<Object[]> conds = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            JsonElement cond = e.getValue();
            String op = "eq";
            if (cond.isJsonObject() && cond.getAsJsonObject().size() == 1) {
                String k = cond.getAsJsonObject().keySet().iterator().next();
                if (k.equals("$in") || k.equals("$ne")) {
                    op = k.substring(1);
                    cond = cond.getAsJsonObject().get(k);
                }
            }
            JsonElement v = eval(cond, c);
            boolean optional = cond.isJsonPrimitive() && cond.getAsString().startsWith("$p.")
                    && !cond.getAsString().contains("|req");
            if (op.equals("in")) {
                v = asArray(v);
            }
            if (optional && (v.isJsonNull() || text(v).isEmpty() || (v.isJsonArray() && v.getAsJsonArray().size() == 0))) {
                continue;
            }
            conds.add(new Object[] {e.getKey(), op, v});
        }
        return conds;
    }

    static boolean matches(JsonObject row, List<Object[]> conds) {
        for (Object[] cond : conds) {
            boolean m = match(path(row, (String) cond[0]), (JsonElement) cond[2]);
            if (cond[1].equals("ne") == m) {
                return false;
            }
        }
        return true;
    }

    private static boolean match(JsonElement have, JsonElement want) {
        if (want.isJsonArray()) {
            for (JsonElement w : want.getAsJsonArray()) {
                if (match(have, w)) {
                    return true;
                }
            }
            return false;
        }
        if (have.isJsonArray()) {
            for (JsonElement h : have.getAsJsonArray()) {
                if (same(h, want)) {
                    return true;
                }
            }
            return false;
        }
        return same(have, want);
    }

    private static boolean found(JsonObject row, String needle, JsonArray fields) {
        if (needle == null || needle.isEmpty()) {
            return true;
        }
        for (int i = 1; i < fields.size(); i++) {
            if (text(path(row, fields.get(i).getAsString())).toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject group(JsonObject q, String by, Ctx c) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        JsonObject plain = q.deepCopy();
        plain.remove("view");
        JsonElement view = viewOf(q);
        for (JsonElement row : list(plain, c)) {
            String key = text(path(row, by));
            groups.computeIfAbsent(key, x -> new JsonArray())
                    .add(view == null ? row : eval(view, c.with(row)));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A query's view: a view name, or an inline template (also a bare reference like "@code"). */
    private JsonElement viewOf(JsonObject q) {
        JsonElement view = q.get("view");
        if (view != null && view.isJsonPrimitive() && !view.getAsString().startsWith("@")
                && !view.getAsString().startsWith("$")) {
            view = view(view.getAsString());
        }
        return view;
    }

    /** Rows grouped in row order into {key: value, items: [views]} objects. */
    private JsonArray groups(JsonObject q, JsonObject o, Ctx c) {
        String by = o.get("by").getAsString();
        LinkedHashMap<String, JsonArray> groups = new LinkedHashMap<>();
        JsonObject plain = q.deepCopy();
        plain.remove("view");
        JsonElement view = viewOf(q);
        for (JsonElement row : list(plain, c)) {
            groups.computeIfAbsent(text(path(row, by)), x -> new JsonArray())
                    .add(view == null ? row : eval(view, c.with(row)));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty(o.get("key").getAsString(), e.getKey());
            g.add(o.get("items").getAsString(), e.getValue());
            out.add(g);
        }
        return out;
    }

    private JsonElement view(String name) {
        JsonElement v = mViews.get(name);
        if (v == null) {
            throw new IllegalArgumentException("unknown view " + name);
        }
        return v;
    }

    /**
     * One record per day (dateStr, year, month, day, dayOfWeek ...) from {@code from} to
     * {@code to}, or {@code span} days from today when either is empty; a day whose "MM-dd" is in
     * the {@code holidays} collection carries its name.
     */
    private JsonArray days(JsonObject spec, Ctx c) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            String from = text(eval(spec.get("from"), c));
            String to = text(eval(spec.get("to"), c));
            if (!from.isEmpty() && !to.isEmpty()) {
                cal.setTime(f.parse(from));
                end.setTime(f.parse(to));
            } else {
                cal.setTime(f.parse(f.format(new Date())));
                end.setTime(cal.getTime());
                end.add(Calendar.DAY_OF_MONTH, spec.has("span") ? spec.get("span").getAsInt() : 365);
            }
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Map<String, JsonObject> holidays = new HashMap<>();
        for (JsonElement h : mStore.coll(spec.get("holidays").getAsString())) {
            holidays.put(h.getAsJsonObject().get("monthDay").getAsString(), h.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        while (!cal.after(end) && out.size() < 800) {
            String dateStr = f.format(cal.getTime());
            JsonObject day = new JsonObject();
            day.addProperty("dateStr", dateStr);
            day.addProperty("year", String.valueOf(cal.get(Calendar.YEAR)));
            day.addProperty("month", cal.get(Calendar.MONTH) + 1);
            day.addProperty("monthStr", dateStr.substring(5, 7));
            day.addProperty("day", cal.get(Calendar.DAY_OF_MONTH));
            day.addProperty("dayStr", dateStr.substring(8));
            day.addProperty("dayOfWeek", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            JsonObject h = holidays.get(dateStr.substring(5));
            day.addProperty("holidayFlag", h == null ? 0 : 1);
            day.addProperty("holiday", h == null ? "" : h.get("name").getAsString());
            day.addProperty("dayDesc", h == null ? "" : h.get("name").getAsString());
            out.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    // ----- value helpers -----

    static JsonArray asArray(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return new JsonArray();
        }
        if (v.isJsonArray()) {
            return v.getAsJsonArray();
        }
        JsonArray out = new JsonArray();
        for (String s : text(v).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return p.getAsString();
        }
        return v.toString();
    }

    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull()) && (b == null || b.isJsonNull());
        }
        String x = text(a);
        String y = text(b);
        if (x.equals(y)) {
            return true;
        }
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean truthy(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return false;
        }
        if (v.isJsonArray()) {
            return v.getAsJsonArray().size() > 0;
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            String s = text(v);
            return !s.isEmpty() && !s.equals("0") && !s.equals("false");
        }
        return true;
    }

    static double number(JsonElement v) {
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonPrimitive num(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    private static int compare(JsonElement a, JsonElement b) {
        String x = text(a);
        String y = text(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }
}
