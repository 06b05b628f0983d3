// Stand-in server for the app's back end: the in-memory state (seeded from data.json beside it), the parsed
// request and the reply envelopes the app's request helpers read. StandInServer adds HTTP and the routes.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The whole state: users, sessions, goods, carts, orders, cards, devices, leases, messages, SMS codes... */
    final JsonObject db;
    final Random random = new Random();

    Store() throws IOException {
        String file = System.getProperty("standin.data", "stubs/server/data.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One request: its path, headers, parameters (ParmGet JSON and plain or multipart fields merged), files, user. */
    static final class Req {
        final String path;
        final JsonObject p = new JsonObject();
        final List<String> files = new ArrayList<>();
        String token = "", sign = "", ts = "";
        JsonObject user;

        Req(String path) {
            this.path = path;
        }

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String uid() {
            return user == null ? "" : str(user, "CustomerID");
        }

        /** Adds a form field; the field ParmGet carries a JSON object whose entries become parameters. */
        void field(String name, String value) {
            if (name.equals("ParmGet")) {
                try {
                    JsonElement e = JsonParser.parseString(value);
                    if (e.isJsonObject()) {
                        e.getAsJsonObject().entrySet().forEach(en -> p.add(en.getKey(), en.getValue()));
                        return;
                    }
                } catch (RuntimeException ignored) {
                }
            }
            p.addProperty(name, value);
        }
    }

    // ---- envelopes ----
    static JsonObject env(int status, String err, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("err", err);
        if (data != null) o.add("data", tree(data));
        return o;
    }

    static JsonObject ok(Object data, String err) {
        return env(0, err, data);
    }

    static JsonObject ok(Object data) {
        return env(0, "", data);
    }

    static JsonObject done(String err) {
        return env(0, err, null);
    }

    static JsonObject fail(String err) {
        return env(1, err, null);
    }

    /** The "log in again" status: any status other than 0 and 1 makes NewNetRequest log the user out. */
    static JsonObject relogin() {
        return env(-1, "登录已失效，请重新登录", null);
    }

    /** The liuliangka form: data is an object with result and msg, plus extra key/value pairs. */
    static JsonObject llk(boolean result, String msg, Object... kv) {
        JsonObject d = obj(kv);
        d.addProperty("result", result);
        d.addProperty("msg", msg);
        return ok(d, "");
    }

    static JsonElement tree(Object o) {
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof String) return new JsonPrimitive((String) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return GSON.toJsonTree(o);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? null : tree(kv[i + 1]));
        return o;
    }

    // ---- state access ----
    JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    JsonObject o(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean yes(JsonObject o, String k) {
        String v = str(o, k);
        return v.equals("true") || v.equals("1");
    }

    static List<JsonObject> all(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String table, String key, String value) {
        return all(t(table), o -> str(o, key).equals(value));
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() || value.isEmpty() ? null : l.get(0);
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** The page pagenum (from 1) of pagesize items. */
    static JsonArray page(List<JsonObject> l, Req r) {
        int size = r.i("pagesize") > 0 ? r.i("pagesize") : 10, from = (Math.max(r.i("pagenum"), 1) - 1) * size;
        return arr(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    /** A copy without the named (internal) fields. */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    String nextId() {
        int n = db.get("seq").getAsInt() + 1;
        db.addProperty("seq", n);
        return String.valueOf(n);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
