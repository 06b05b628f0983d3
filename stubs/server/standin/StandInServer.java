// Stand-in server for the app's back end (replaces the real API hosts in tests and the start command):
// an HTTP server on 127.0.0.1 answering the app's endpoints in the forms its request helpers read, from
// the in-memory state of Store. Run alone with main([port]); the app finds it through -Dapp.host=<url>.
package standin;

import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.NewCardApiKt;
import com.briterel.heshanghui.constant.XsCardApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each path maps to one Route in a table the constructor fills, section by section, before the
 * HTTP server starts; serve turns headers, query and body into a Req, then runs answer and the
 * handler under this object's lock, so route handlers change the shared Store state one request at
 * a time. Handlers refuse input by throwing Fail through need; any other runtime error becomes
 * HTTP 500 and an unknown path 404. A logged-in user is the session entry login wrote for the
 * token. Payments are recorded unpaid, and no route here marks one paid.
 */
public class StandInServer extends Store {
    /** The JVM system property the app's hosts read (NewNetRequest, CardRequest, Config, the chat module). */
    public static final String HOST_PROPERTY = "app.host";
    private static final String KEFU_PAGE = "Customer/KefuPage";
    private static StandInServer shared;

    interface Handler {
        Object handle(Req r);
    }

    record Route(boolean login, Handler h) {
    }

    /** A business failure thrown inside a handler; answered as status 1 with err. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final HttpServer http;
    private final ChatApi chat;
    private final Map<String, Route> routes = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "standin");
            t.setDaemon(true);
            return t;
        }));
        home();
        customer();
        shop();
        orders();
        cards();
        devices();
        leases();
        chat = new ChatApi(this);
        http.start();
    }

    /** Starts a server on the given port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** The server tests share; each call points the app's host setting at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) shared = start(0);
        System.setProperty(HOST_PROPERTY, shared.url());
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + s.url() + " (start the app with -D" + HOST_PROPERTY + "=" + s.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Whether the chat module's push socket of this tid is connected. */
    public boolean chatOnline(String tid) {
        return chat.online(tid);
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server sent to a mobile number ("" if none). */
    public synchronized String smsCode(String mobile) {
        return str(o("sms"), mobile);
    }

    /** A field of the user with this mobile number, e.g. the push ClientID it last sent ("" if none). */
    public synchronized String userField(String mobile, String key) {
        return str(find("users", "Mobile", mobile), key);
    }

    /** The text of the last SMS the app had the server send to a mobile number (SendMessage; "" if none). */
    public synchronized String smsText(String mobile) {
        return str(o("outbox"), mobile);
    }

    /** A field of the first row of a table whose key has this value, e.g. a card's balance ("" if none). */
    public synchronized String field(String table, String key, String value, String field) {
        return str(find(table, key, value), field);
    }

    /** How many rows of a table have this value under the key. */
    public synchronized int count(String table, String key, String value) {
        return where(table, key, value).size();
    }

    // ---- transport ----
    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath().substring(1).trim());
        Headers h = ex.getRequestHeaders();
        // A missing token, sign or ts header becomes an empty string, and answer skips its sign
        // and session checks for empty values, so an unsigned request without a token is served as
        // a guest on open routes.
        r.token = h.getFirst("token") == null ? "" : h.getFirst("token");
        r.sign = h.getFirst("sign") == null ? "" : h.getFirst("sign");
        r.ts = h.getFirst("ts") == null ? "" : h.getFirst("ts");
        String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        String query = ex.getRequestURI().getRawQuery();
        if (type.startsWith("multipart/")) multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
        else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) r.p.asMap().putAll(json.getAsJsonObject().asMap());
        }
        else for (String kv : ((query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8)).split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.field(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Route route = routes.get(r.path);
        int code = route == null ? 404 : 200;
        Object reply;
        synchronized (this) {
            try {
                reply = route == null ? fail("接口不存在: " + r.path) : answer(route, r);
            } catch (Fail f) {
                reply = fail(f.getMessage());
            } catch (RuntimeException e) {
                code = 500;
                reply = fail("服务器错误: " + e);
            }
        }
        byte[] out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (sep < 0 || !m.find() || m.start() > sep) continue;
            // File parts keep only their field name in r.files; their bytes are dropped, so an
            // after-sales claim only counts its pictures.
            String content = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            if (part.substring(0, sep).contains("filename=")) r.files.add(m.group(1));
            else r.field(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /**
     * The rules every route shares: a sign header must be MD5("token=<token>&ts=SIGN_SALT_PLACEHOLDER<ts>"),
     * a token must belong to a session (else "log in again"), and a login route needs a user.
     */
    private Object answer(Route route, Req r) {
        if (!r.sign.isEmpty() && !r.sign.equalsIgnoreCase(md5("token=" + r.token + "&ts=SIGN_SALT_PLACEHOLDER" + r.ts))) return fail("签名错误");
        if (!r.token.isEmpty()) {
            r.user = find("users", "CustomerID", str(o("sessions"), r.token));
            if (r.user == null) return relogin();
        }
        if (route.login && r.user == null) return relogin();
        return route.h.handle(r);
    }

    void open(String path, Handler h) {
        routes.put(path.trim(), new Route(false, h));
    }

    void auth(String path, Handler h) {
        routes.put(path.trim(), new Route(true, h));
    }

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    /** The name, ID number and phone of a real-name request; null if the name is blank or the ID malformed. */
    static JsonObject identity(Req r) {
        if (r.s("name").isBlank() || !r.s("idNum").matches("\\d{17}[\\dXx]")) return null;
        return obj("name", r.s("name"), "idNum", r.s("idNum"), "phone", r.s("phoneNum"));
    }

    JsonArray listOf(String map, String uid) {
        JsonObject m = o(map);
        if (!m.has(uid)) m.add(uid, new JsonArray());
        return m.getAsJsonArray(uid);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    void message(String uid, String title, String content, JsonArray goods) {
        t("messages").add(obj("CustomerID", uid, "_title", title, "_content", content, "_createdatevalue", now(), "_orderdetail", goods == null ? new JsonArray() : goods));
    }

    /** A payment order for the pay screens: Alipay order text (PayType 1/3) or the WeChat fields (2). */
    JsonObject pay(Req r, String orderId, double amount) {
        int type = r.p.has("PayType") ? r.i("PayType") : r.i("type");
        t("payments").add(obj("OrderID", orderId, "Amount", amount, "PayType", type, "Paid", false, "time", now()));
        // The WeChat fields are made up here: a fixed partner id, a prepay id built from the order
        // id and a sign that is only an MD5 of the id and amount; the recorded payment stays
        // unpaid.
        if (type == 2) return ok(obj("appid", Constants.AppID_WEIXIN, "partnerid", "standin", "prepayid", "wx" + orderId,
                "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", md5(orderId + money(amount))));
        // Any type other than 2, including 1 and 3, gets this unsigned order text.
        return ok("app_id=standin&out_trade_no=" + orderId + "&total_amount=" + money(amount), "");
    }

    // ---- start / home ----
    private void home() {
        open(NEWURLAPI.HOMEINDEX20, r -> {
            clientId(r);
            JsonObject home = o("home").deepCopy();
            String type = r.s("ProductType");
            home.add("HotProductList", page(all(t("products"), p -> type.isEmpty() || type.equals("0") ? yes(p, "_ishot")
                    : str(p, "_typeid").equals(type) || str(p, "_parenttypeid").equals(type)), r));
            home.add("RemProductList", arr(all(t("products"), p -> yes(p, "_isrecommend"))));
            JsonArray types = new JsonArray();
            t("types").forEach(e -> types.add(e.getAsJsonObject().get("ProductType")));
            home.add("ProductTypeList", types);
            home.add("CouponList", t("coupons"));
            home.addProperty("CartCount", cartCount(r.uid()));
            if (!r.uid().isEmpty() && !where("orders", "CustomerID", r.uid()).isEmpty()) home.add("NewCustomerAdPic", null);
            return ok(home);
        });
        open(NEWURLAPI.ADPICLIST, r -> ok(o("adpics").has(r.s("AdType")) ? o("adpics").get(r.s("AdType")) : new JsonArray()));
        open(NEWURLAPI.SEARCHLOGLIST, r -> ok(page(all(t("searchlogs"), x -> true), r)));
        auth(NEWURLAPI.NOTIFY, r -> {
            List<JsonObject> l = where("messages", "CustomerID", r.uid());
            Collections.reverse(l);
            return ok(arr(l));
        });
        // Only the version code is compared; a newer stored version is offered whatever else the
        // request sends.
        open(NEWURLAPI.APPVERSION, r -> num(o("version"), "_versioncode") > r.i("VersionCode") ? ok(o("version")) : fail("已是最新版本"));
        open(NEWURLAPI.SYSTEMINFO, r -> ok(o("system")));
        open(NEWURLAPI.GETUNLIMITED, r -> ok(str(db, "miniProgramCode")));
        // The service page is this server's own KefuPage route, which only echoes the KefuType
        // back in a fixed page.
        open(NEWURLAPI.MINEKEFU, r -> ok(obj("_url", url() + KEFU_PAGE + "?KefuType=" + r.i("KefuType"))));
        open(KEFU_PAGE, r -> "<html><head><meta charset=\"utf-8\"><title>" + str(o("kefu"), "title") + "</title></head><body><h3>"
                + str(o("kefu"), "title") + "</h3><p>" + str(o("kefu"), "text") + "</p><p>" + r.s("KefuType") + "</p></body></html>");
        auth("Home/ReceiveComment ", r -> {
            need(!r.s("Comment").isBlank(), "请输入意见反馈内容");
            need(r.s("Comment").length() <= 500, "最多输入500个字符");
            t("feedback").add(obj("CustomerID", r.uid(), "Comment", r.s("Comment"), "time", now()));
            return done("提交成功，感谢您的反馈");
        });
        auth("customer/adclick", r -> {
            t("adclicks").add(obj("CustomerID", r.uid(), "time", now()));
            return done("");
        });
        auth("Alipay/UserAgreementSign", r -> ok(str(db, "alipaySignUri")));
    }

    private void clientId(Req r) {
        if (r.user != null && !r.s("ClientID").isEmpty()) r.user.addProperty("ClientID", r.s("ClientID"));
    }

    // ---- log in, the customer, sign-in days ----
    private static final String[] PRIVATE = {"Password", "IdNum", "RealName", "ClientID"};

    private void customer() {
        open(NEWURLAPI.SENDCODE, r -> {
            String m = r.s("Mobile");
            need(m.matches("1[3-9]\\d{9}"), "请输入正确的手机号");
            // No SMS is sent: the six-digit code is only stored under the number, where smsCode
            // reads it and code() accepts it once.
            o("sms").addProperty(m, String.format("%06d", random.nextInt(1000000)));
            return done("验证码已发送");
        });
        open(NEWURLAPI.MOBILELOGIN, r -> {
            String m = r.s("Mobile");
            JsonObject u = find("users", "Mobile", m);
            if (r.p.has("Pin")) {
                need(code(m, r.s("Pin")), "验证码错误");
                if (u == null) u = newUser(m);
            } else need(u != null && r.s("Password").equalsIgnoreCase(md5("TPSHOP" + str(u, "Password"))), "账号或密码错误");
            return login(u, r);
        });
        // One-tap login is always refused with the same message, whatever the request holds.
        open("Customer/FlashLogin", r -> fail("本机号码一键登录不可用，请使用验证码登录"));
        open(NEWURLAPI.QQLOGIN, r -> third(r, "QQOpenID"));
        open(NEWURLAPI.WXLOGIN, r -> third(r, "WXOpenID"));
        open(NEWURLAPI.BINDPHONE, r -> {
            String key = r.p.has("QQOpenID") ? "QQOpenID" : "WXOpenID", m = r.s("Mobile");
            need(!r.s(key).isEmpty(), "缺少第三方账号信息");
            need(code(m, r.s("Pin")), "验证码错误");
            JsonObject u = find("users", "Mobile", m);
            if (u == null) u = newUser(m);
            u.addProperty(key, r.s(key));
            if (!r.s("NickName").isEmpty()) u.addProperty("NickName", r.s("NickName"));
            if (!r.s("HeadPic").isEmpty()) u.addProperty("HeadPic", r.s("HeadPic"));
            return login(u, r);
        });
        auth(NEWURLAPI.WXOPENID, r -> {
            need(!r.s("WXOpenID").isEmpty(), "微信授权失败");
            r.user.addProperty("WXOpenID", r.s("WXOpenID"));
            return done("微信绑定成功");
        });
        auth(NEWURLAPI.MYINFO, r -> {
            JsonObject m = without(r.user, PRIVATE);
            int[] n = new int[3];
            where("orders", "CustomerID", r.uid()).forEach(o -> {
                int s = (int) num(o, "_orderstatus");
                if (s >= 0 && s < 3) n[s]++;
            });
            m.addProperty("PayNum", n[0]);
            m.addProperty("SendNum", n[1]);
            m.addProperty("GetNum", n[2]);
            m.addProperty("LoginToken", r.token);
            return ok(m);
        });
        auth(NEWURLAPI.EDITCUSTOMER, r -> {
            for (String k : new String[]{"IsMessage", "NickName", "HeadPic", "Sex"}) if (r.p.has(k)) r.user.add(k, r.p.get(k));
            return done("修改成功");
        });
        auth(NEWURLAPI.CUSTOMERSHIMING, r -> {
            need(!r.s("Name").isBlank() && r.s("IdNum").matches("\\d{17}[\\dXx]"), "请输入正确的姓名和身份证号");
            // Only the form is checked: any non-blank Name and an IdNum of 17 digits plus a digit
            // or X pass, with no lookup.
            r.user.addProperty("RealName", true);
            r.user.addProperty("IdNum", r.s("IdNum"));
            return done("实名认证成功");
        });
        auth(NEWURLAPI.CUSTOMERSHIMINGCHECK, r -> yes(r.user, "RealName") ? done("已实名") : fail("您还未实名认证"));
        auth(NEWURLAPI.ADDRESSLIST, r -> ok(arr(where("addresses", "CustomerID", r.uid()))));
        auth(NEWURLAPI.SIGNLOG, r -> {
            JsonArray signs = listOf("signs", r.uid());
            LocalDate today = LocalDate.now(), from = date(r.s("StartDate"), today.withDayOfMonth(1)), to = date(r.s("EndDate"), today);
            JsonArray days = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to) && days.size() < 62; d = d.plusDays(1))
                days.add(obj("Date", d.toString(), "IsSign", contains(signs, d.toString()) ? 1 : 0));
            int streak = 0;
            for (LocalDate d = contains(signs, today.toString()) ? today : today.minusDays(1); contains(signs, d.toString()); d = d.minusDays(1)) streak++;
            JsonObject rule = o("signRule");
            // AdEnable is always 1; the remaining ad rewards are AdTimes less today's ads count,
            // never below zero.
            return ok(obj("IsSign", contains(signs, today.toString()) ? 1 : 0, "Days", streak, "AdEnable", 1,
                    "AdScoreCount", Math.max(0, (int) num(rule, "AdTimes") - ads(r.uid())), "Score", rule.get("Score"),
                    "AdScore", rule.get("AdScore"), "Info", rule.get("Info"), "FlowScore", r.user.get("FlowScore"),
                    "IsMessage", r.user.get("IsMessage"), "List", days));
        });
        auth(NEWURLAPI.SCORESIGN, r -> {
            JsonArray signs = listOf("signs", r.uid());
            need(!contains(signs, today()), "今天已经签到过了");
            signs.add(today());
            score(r.user, num(o("signRule"), "Score"));
            return done("签到成功");
        });
        auth(NEWURLAPI.ADSCORE, r -> {
            JsonObject rule = o("signRule");
            need(ads(r.uid()) < num(rule, "AdTimes"), "今日奖励次数已用完");
            o("ads").addProperty(r.uid() + "/" + today(), ads(r.uid()) + 1);
            score(r.user, num(rule, "AdScore"));
            return done("恭喜获得" + (int) num(rule, "AdScore") + "金豆");
        });
        open(NEWURLAPI.SCOREPRODUCT, r -> ok(t("scoreproducts")));
        auth(NEWURLAPI.SCOREEXCHANGE, r -> {
            JsonObject p = find("scoreproducts", "_productid", r.s("ScoreProductID"));
            need(p != null, "商品不存在");
            need(num(r.user, "FlowScore") >= num(p, "_score"), "金豆不足");
            score(r.user, -num(p, "_score"));
            t("exchanges").add(obj("CustomerID", r.uid(), "ScoreProductID", str(p, "_productid"), "time", now()));
            return done("兑换成功");
        });
    }

    private static LocalDate date(String s, LocalDate def) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private int ads(String uid) {
        return (int) num(o("ads"), uid + "/" + today());
    }

    private static void score(JsonObject user, double add) {
        user.addProperty("FlowScore", (int) (num(user, "FlowScore") + add));
    }

    /** Checks an SMS code the server sent (SENDCODE); a code is good once. */
    private boolean code(String mobile, String pin) {
        boolean ok = !pin.isEmpty() && pin.equals(str(o("sms"), mobile));
        if (ok) o("sms").remove(mobile);
        return ok;
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = obj("CustomerID", nextId(), "Mobile", mobile, "NickName", mobile.substring(0, 3) + "****" + mobile.substring(7),
                "HeadPic", "", "WXOpenID", "", "QQOpenID", "", "IsVip", 0, "Score", 0, "FlowScore", 0, "IsMessage", 0, "Password", "");
        t("users").add(u);
        return u;
    }

    private JsonObject third(Req r, String key) {
        JsonObject u = r.s(key).isEmpty() ? null : find("users", key, r.s(key));
        return u == null ? fail("该账号还未绑定手机号，请先绑定") : login(u, r);
    }

    private JsonObject login(JsonObject u, Req r) {
        // Each login adds a new token; earlier tokens of the user stay valid, since no route here
        // removes a session.
        String token = "tk" + Long.toHexString(random.nextLong());
        o("sessions").addProperty(token, str(u, "CustomerID"));
        if (!r.s("ClientID").isEmpty()) u.addProperty("ClientID", r.s("ClientID"));
        JsonObject m = without(u, PRIVATE);
        m.addProperty("LoginToken", token);
        return ok(m, "登录成功");
    }

    // ---- shop, cart ----
    private void shop() {
        open(NEWURLAPI.PRODUCTTYPE, r -> ok(obj("ProductTypeJson", t("types"), "AdPic", db.get("categoryAd"))));
        open(NEWURLAPI.PRODUCTLIST, r -> {
            String kw = r.s("Keyword"), type = r.s("TypeID"), parent = r.s("ParentTypeID");
            List<JsonObject> l = all(t("products"), p -> (kw.isEmpty() || str(p, "_productname").contains(kw) || str(p, "_vicename").contains(kw))
                    && (type.isEmpty() || type.equals("0") || str(p, "_typeid").equals(type) || str(p, "_parenttypeid").equals(type))
                    && (parent.isEmpty() || parent.equals("0") || str(p, "_parenttypeid").equals(parent))
                    && (r.i("BusinessID") == 0 || r.i("BusinessID") == (int) num(p, "_businessid"))
                    && (r.i("IsHot") != 1 || yes(p, "_ishot")) && (r.i("IsRecommend") != 1 || yes(p, "_isrecommend"))
                    && (r.i("IsStock") != 1 || stock(p) > 0)
                    && (r.d("PriceMin") <= 0 || num(p, "_price") >= r.d("PriceMin")) && (r.d("PriceMax") <= 0 || num(p, "_price") <= r.d("PriceMax")));
            String[][] sorts = {{"OrderByPrice", "_price"}, {"OrderByCount", "_showcount"}, {"IsNew", "_productid"}};
            for (String[] s : sorts) if (r.i(s[0]) > 0) {
                Comparator<JsonObject> c = Comparator.comparingDouble(p -> num(p, s[1]));
                l.sort(r.i(s[0]) == 1 ^ s[0].equals("IsNew") ? c : c.reversed());
            }
            return ok(page(l, r));
        });
        open(NEWURLAPI.BUSINESSLIST, r -> {
            List<JsonObject> l = all(t("businesses"), b -> str(b, "_businessname").contains(r.s("Keyword")));
            List<JsonObject> out = new ArrayList<>();
            l.forEach(b -> out.add(business(b)));
            return ok(page(out, r));
        });
        open(NEWURLAPI.PRODUCTDETAIL, r -> {
            JsonObject p = find("products", "_productid", r.s("ProductID"));
            need(p != null, "商品不存在或已下架");
            JsonObject d = p.deepCopy();
            d.addProperty("_iscollect", contains(listOf("collects", r.uid()), str(p, "_productid")) ? 1 : 0);
            d.addProperty("_isvip", r.user == null ? 0 : (int) num(r.user, "IsVip"));
            d.add("_business", business(find("businesses", "_businessid", str(p, "_businessid"))));
            d.add("_coupon", t("coupons"));
            List<JsonObject> ev = where("evaluates", "ProductID", str(p, "_productid"));
            d.add("_evaluate", arr(ev.subList(0, Math.min(2, ev.size()))));
            d.addProperty("_evaluatecount", String.valueOf(ev.size()));
            for (String k : new String[]{"_proparams", "_skulist", "_productpic", "_prosharepic", "_protospec", "_activitytags"})
                if (!d.has(k)) d.add(k, new JsonArray());
            return ok(d);
        });
        open(NEWURLAPI.EVALUATELIST, r -> ok(page(where("evaluates", "ProductID", r.s("ProductID")), r)));
        auth(NEWURLAPI.COLLECTSAVE, r -> {
            need(find("products", "_productid", r.s("ProductID")) != null, "商品不存在");
            JsonArray c = listOf("collects", r.uid());
            if (!contains(c, r.s("ProductID"))) c.add(r.s("ProductID"));
            return done("收藏成功");
        });
        auth(NEWURLAPI.COLLECTCANCEL, r -> {
            JsonArray c = listOf("collects", r.uid());
            for (int i = c.size() - 1; i >= 0; i--) if (c.get(i).getAsString().equals(r.s("ProductID"))) c.remove(i);
            return done("已取消收藏");
        });
        open(NEWURLAPI.COUPONLIST, r -> ok(t("coupons")));
        auth(NEWURLAPI.COUPONRECEIVE, r -> {
            need(find("coupons", "_couponid", r.s("CouponID")) != null, "优惠券不存在");
            JsonArray mine = listOf("userCoupons", r.uid());
            need(!contains(mine, r.s("CouponID")), "您已经领取过该优惠券");
            mine.add(r.s("CouponID"));
            return done("领取成功");
        });
        open(NEWURLAPI.CARDHOME, r -> {
            clientId(r);
            JsonObject home = o("cardShop").deepCopy();
            String type = r.s("CardType");
            home.add("CardList", page(all(o("cardShop").getAsJsonArray("CardList"), c -> r.i("CardType") <= 0 || str(c, "_cardtypeid").equals(type)), r));
            home.add("CouponList", t("coupons"));
            return ok(home);
        });
        open("Shop/CardDetail", r -> {
            List<JsonObject> l = all(o("cardShop").getAsJsonArray("CardList"), c -> str(c, "_cardid").equals(r.s("CardID")));
            need(!l.isEmpty(), "卡券不存在");
            return ok(l.get(0));
        });
        auth(NEWURLAPI.ADDCART, r -> {
            JsonObject[] ps = sku(r.s("SkuID"));
            need(ps != null, "请选择商品规格");
            int n = Math.max(1, r.i("Count"));
            List<JsonObject> line = all(t("carts"), c -> str(c, "CustomerID").equals(r.uid()) && str(c, "_skuid").equals(r.s("SkuID")));
            int have = line.isEmpty() ? 0 : (int) num(line.get(0), "_qty");
            need(have + n <= num(ps[1], "_qty"), "库存不足");
            if (line.isEmpty()) {
                JsonObject c = detail(ps[0], ps[1], n);
                c.addProperty("CustomerID", r.uid());
                t("carts").add(c);
            } else line.get(0).addProperty("_qty", String.valueOf(have + n));
            return done("加入购物车成功");
        });
        open(NEWURLAPI.CARTCOUNT, r -> ok(cartCount(r.user != null ? r.uid() : r.s("CustomerID"))));
        auth(NEWURLAPI.CARTLIST, r -> ok(arr(where("carts", "CustomerID", r.uid()))));
    }

    private int cartCount(String uid) {
        int n = 0;
        for (JsonObject c : where("carts", "CustomerID", uid)) n += (int) num(c, "_qty");
        return n;
    }

    private static int stock(JsonObject p) {
        int n = 0;
        if (p.has("_skulist")) for (JsonElement s : p.getAsJsonArray("_skulist")) n += (int) num(s.getAsJsonObject(), "_qty");
        return n;
    }

    /** A shop with its goods. */
    private JsonObject business(JsonObject b) {
        JsonObject c = b == null ? obj("_businessname", "", "_fans", "0", "_logpic", "", "_evaluate", 0) : b.deepCopy();
        c.add("_productlist", arr(b == null ? List.of() : where("products", "_businessid", str(b, "_businessid"))));
        return c;
    }

    /** The product and the SKU with the id, or null. */
    private JsonObject[] sku(String skuId) {
        for (JsonElement p : t("products"))
            if (p.getAsJsonObject().has("_skulist")) for (JsonElement s : p.getAsJsonObject().getAsJsonArray("_skulist"))
                if (str(s.getAsJsonObject(), "_skuid").equals(skuId)) return new JsonObject[]{p.getAsJsonObject(), s.getAsJsonObject()};
        return null;
    }

    /** A cart line / order line (OrderDetailModel). */
    private JsonObject detail(JsonObject p, JsonObject s, int n) {
        return obj("_detailid", nextId(), "_productid", str(p, "_productid"), "_productname", str(p, "_productname"),
                "_productpic", str(p, "_picpath"), "_skuid", str(s, "_skuid"), "_skuname", str(s, "_skuname"), "_price", num(s, "_price"),
                "_qty", String.valueOf(n), "_businessid", str(p, "_businessid"), "_returnqty", "0", "_returnvalue", null,
                "_returnmethod", 0, "_isevaluate", 0, "_expresscode", "", "_expresstype", "", "_expressname", "");
    }

    // ---- orders and payments ----
    private void orders() {
        auth(NEWURLAPI.ORDERCOMNEW, r -> {
            List<JsonObject> items = items(r);
            double sum = sum(items), express = express(sum);
            return ok(obj("Address", address(r.uid(), ""), "_order_detail", arr(items), "_expressamount", express, "_payamount", sum + express));
        });
        auth(NEWURLAPI.ORDERSAVE, r -> {
            List<JsonObject> items = items(r);
            JsonObject a = address(r.uid(), r.s("AddressID"));
            need(a != null, "请选择收货地址");
            double sum = sum(items), express = express(sum);
            String id = nextId(), no = "SO" + LocalDate.now().toString().replace("-", "") + id;
            JsonObject first = find("products", "_productid", str(items.get(0), "_productid"));
            JsonObject b = find("businesses", "_businessid", str(first, "_businessid"));
            JsonObject order = obj("_orderid", id, "_orderno", no, "CustomerID", r.uid(), "_businessname", str(b, "_businessname"),
                    "_businesspic", str(b, "_logpic"), "_expressname", "", "_expressamount", express, "_scoreamount", 0, "_couponamount", 0,
                    "_payamount", sum + express, "_paydatevalue", null, "_paymetnodvalue", "", "_createdatevalue", now(),
                    "_finishdatevalue", "", "_province", 1, "_orderstatus", 0, "_paystatus", 0, "_showreturn", 0, "_returnstatus", 0,
                    "_remark", r.s("Remark"), "_order_detail", arr(items));
            for (String k : new String[]{"_contact", "_mobile", "_province_name", "_city_name", "_area_name", "_adrdetail"}) order.add(k, a.get(k));
            for (JsonObject i : items) {
                JsonObject s = sku(str(i, "_skuid"))[1];
                s.addProperty("_qty", (int) num(s, "_qty") - (int) num(i, "_qty"));
                i.addProperty("_orderid", id);
            }
            Set<String> ordered = new HashSet<>();
            items.forEach(i -> ordered.add(str(i, "_skuid")));
            t("carts").asList().removeIf(c -> str(c.getAsJsonObject(), "CustomerID").equals(r.uid()) && ordered.contains(str(c.getAsJsonObject(), "_skuid")));
            t("orders").add(order);
            message(r.uid(), "订单已提交", "订单" + no + "待支付", goods(items));
            return ok(obj("OrderID", id, "Amount", sum + express));
        });
        auth(NEWURLAPI.ORDERPAY, r -> {
            JsonObject o = order(r);
            need(num(o, "_orderstatus") == 0, "订单状态已变更");
            return pay(r, str(o, "_orderid"), num(o, "_payamount"));
        });
        auth(NEWURLAPI.ORDERLIST, r -> {
            String code = r.s("OrderStatus");
            List<JsonObject> l = all(t("orders"), o -> str(o, "CustomerID").equals(r.uid()) && switch (code) {
                case "0", "1", "2" -> str(o, "_orderstatus").equals(code);
                case "3" -> num(o, "_orderstatus") >= 3 && o.getAsJsonArray("_order_detail").asList().stream().anyMatch(d -> num(d.getAsJsonObject(), "_isevaluate") == 0);
                case "4" -> num(o, "_returnstatus") != 0;
                default -> true;
            });
            Collections.reverse(l);
            return ok(page(l, r));
        });
        auth(NEWURLAPI.ORDERDETAIL, r -> ok(without(order(r), "CustomerID")));
        auth(NEWURLAPI.CANCELORDER, r -> {
            JsonObject o = order(r);
            need(num(o, "_orderstatus") == 0, "该订单不能取消");
            o.addProperty("_orderstatus", -1);
            for (JsonElement i : o.getAsJsonArray("_order_detail")) {
                JsonObject[] ps = sku(str(i.getAsJsonObject(), "_skuid"));
                if (ps != null) ps[1].addProperty("_qty", (int) num(ps[1], "_qty") + (int) num(i.getAsJsonObject(), "_qty"));
            }
            message(r.uid(), "订单已取消", "订单" + str(o, "_orderno") + "已取消", goods(all(o.getAsJsonArray("_order_detail"), x -> true)));
            return done("订单已取消");
        });
        auth(NEWURLAPI.ORDERFINISH, r -> {
            JsonObject o = order(r);
            need(num(o, "_orderstatus") == 2, "该订单不能确认收货");
            o.addProperty("_orderstatus", 3);
            o.addProperty("_finishdatevalue", now());
            o.addProperty("_showreturn", 1);
            return done("确认收货成功");
        });
        auth(NEWURLAPI.APPLYRETURN, r -> {
            JsonObject o = order(r);
            need(num(o, "_orderstatus") >= 1, "该订单不能申请售后");
            List<String> ids = List.of(r.s("DetailIDs").split(","));
            List<JsonObject> l = all(o.getAsJsonArray("_order_detail"), d -> ids.contains(str(d, "_detailid")));
            need(!l.isEmpty(), "请选择售后商品");
            need(l.stream().allMatch(d -> str(d, "_returnvalue").isEmpty()), "该商品已申请售后");
            need(!r.s("Reason").isBlank(), "请选择退换货原因");
            double most = sum(l) + num(o, "_expressamount");
            // The refund may not exceed the chosen lines' price times quantity plus the whole
            // order's express fee, with a 0.001 margin; the claim then stays at return status 1,
            // since no route here reviews it.
            need(r.d("Amount") > 0 && r.d("Amount") <= most + 0.001, "退款金额有误，最多可退￥" + money(most));
            for (JsonObject d : l) {
                d.addProperty("_returnvalue", "0");
                d.addProperty("_returnqty", str(d, "_qty"));
                d.addProperty("_returnmethod", r.i("ReturnType") == 2 ? 0 : 1);
            }
            o.addProperty("_returnstatus", 1);
            t("returns").add(obj("OrderID", str(o, "_orderid"), "DetailIDs", r.s("DetailIDs"), "Reason", r.s("Reason"), "Info", r.s("Info"),
                    "Amount", r.d("Amount"), "Pictures", r.files.size(), "time", now()));
            return done("申请已提交，请等待审核");
        });
        // Tracking comes only from the stored express table; an unknown code gets no carrier and
        // an empty list.
        open(NEWURLAPI.EXPRESSDETAIL, r -> ok(express(r.s("ExpressCode"))));
        open(NEWURLAPI.EXPRESSCOMPANY, r -> ok(page(all(t("expressCompanies"), c -> str(c, "_expressname").contains(r.s("Keyword"))), r)));
        auth(NEWURLAPI.CARDAPPPAYNEW, r -> {
            List<JsonObject> l = all(o("cardShop").getAsJsonArray("CardList"), c -> str(c, "_cardid").equals(r.s("CardID")));
            need(!l.isEmpty(), "卡券不存在");
            need(Math.abs(num(l.get(0), "_presentprice") - r.d("Price")) < 0.01, "价格有误");
            need(!r.s("Name").isBlank() && r.s("Idnum").matches("\\d{17}[\\dXx]") && r.s("Phone").matches("1[3-9]\\d{9}"), "请填写正确的领卡信息");
            String no = "CO" + nextId();
            t("cardOrders").add(obj("_orderno", no, "CustomerID", r.uid(), "CardID", r.s("CardID"), "_name", r.s("Name"), "_idnum", r.s("Idnum"),
                    "_phone", r.s("Phone"), "_province", r.s("Province"), "_city", r.s("City"), "_district", r.s("District"), "_address", r.s("Address"),
                    "_createTime", now(), "_expressName", "", "_expressNo", "", "_mobile", "", "_region", r.s("Province") + r.s("City")));
            // A card priced 0 is handed out at once; any other price gets a payment that is
            // recorded but never confirmed.
            return r.d("Price") == 0 ? done("领取成功") : pay(r, no, r.d("Price"));
        });
        auth("Order/CardOrderDetail", r -> {
            JsonObject o = find("cardOrders", "_orderno", r.s("OrderID"));
            need(o != null && str(o, "CustomerID").equals(r.uid()), "订单不存在");
            return ok(o);
        });
        auth(NEWURLAPI.APPFLOWPAY, r -> {
            JsonObject d = find("devices", "LiuliangId", r.s("FlowPreciousID"));
            need(d != null, "请先选择设备");
            JsonObject p = find("llbPackages", "tc_id", r.s("tc_id"));
            need(p != null && Math.abs(num(p, "price") - r.d("tc_price")) < 0.01, "套餐信息有误");
            return pay(r, "FP" + nextId(), num(p, "price"));
        });
        auth(NEWURLAPI.APPLIULIANGKAPAY, r -> {
            need(find("cards", "CardNo", r.s("Iccid")) != null, "请先绑定流量卡");
            need(all(t("faceValues"), f -> Math.abs(num(f, "mianzhi") - r.d("Price")) < 0.01).size() > 0, "充值金额错误");
            return pay(r, "LP" + nextId(), r.d("Price"));
        });
        auth("Order/AppLiuliangkaPayMerge", r -> {
            JsonObject card = find("cards", "LiuliangId", r.s("LiuliangkaID"));
            need(card != null, "请先绑定流量卡");
            JsonObject p = ecPackage(r.s("TcId"));
            need(p != null && Math.abs(num(p, "tcPrice") - r.d("Price")) < 0.01, "套餐信息有误");
            return pay(r, "MP" + nextId(), r.d("Price"));
        });
    }

    private JsonObject order(Req r) {
        JsonObject o = find("orders", "_orderid", r.s("OrderID"));
        need(o != null && str(o, "CustomerID").equals(r.uid()), "订单不存在");
        return o;
    }

    /** The order lines of the Sku list [{SkuID, Count}] in ParmGet. */
    private List<JsonObject> items(Req r) {
        need(r.p.has("Sku") && r.p.get("Sku").isJsonArray() && r.p.getAsJsonArray("Sku").size() > 0, "请选择商品");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.p.getAsJsonArray("Sku")) {
            JsonObject[] ps = sku(str(e.getAsJsonObject(), "SkuID"));
            int n = (int) num(e.getAsJsonObject(), "Count");
            need(ps != null, "商品不存在");
            need(n > 0 && n <= num(ps[1], "_qty"), "库存不足");
            l.add(detail(ps[0], ps[1], n));
        }
        return l;
    }

    private static double sum(List<JsonObject> items) {
        double s = 0;
        for (JsonObject i : items) s += num(i, "_price") * num(i, "_qty");
        return s;
    }

    private double express(double sum) {
        return sum >= num(o("rules"), "freeExpress") ? 0 : num(o("rules"), "expressAmount");
    }

    private static JsonArray goods(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(obj("_picpath", str(i, "_productpic"), "_productname", str(i, "_productname"), "_skuname", str(i, "_skuname"))));
        return a;
    }

    /** The user's address with the id, or the first one for an empty id (null if none). */
    private JsonObject address(String uid, String id) {
        List<JsonObject> l = all(t("addresses"), a -> str(a, "CustomerID").equals(uid) && (id.isEmpty() || str(a, "_addressid").equals(id)));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject express(String code) {
        JsonObject e = o("express");
        return e.has(code) ? e.getAsJsonObject(code) : obj("expName", null, "list", new JsonArray());
    }

    // ---- data cards: old card (liuliangka form), new Ec card and Xs card (CardRequest form) ----
    private static final String[] CARD_PRIVATE = {"password", "realName", "CustomerID"};

    private void cards() {
        open(NEWURLAPI.QUERYINFO, r -> llk(true, "", "info", arr(List.of(without(card(r), CARD_PRIVATE)))));
        open(NEWURLAPI.ZIZHU, r -> {
            JsonObject c = card(r);
            boolean fuji = r.s("method").equals("fuji");
            String key = fuji ? "status" : "isFrozen", bad = fuji ? "停机" : "已冻结";
            if (!str(c, key).equals(bad)) return llk(false, fuji ? "当前卡未停机，无需复机" : "当前卡未冻结，无需解冻");
            if (num(c, "balance") <= 0) return llk(false, "余额不足，请先充值");
            c.addProperty(key, "正常");
            return llk(true, fuji ? "复机成功" : "解冻成功");
        });
        open(NEWURLAPI.JIECHUBANGDING, r -> {
            JsonObject c = card(r);
            if (!yes(c, "jika")) return llk(false, "该卡未与设备绑定");
            // The monthly limit reads unbindTimes, which only grows here; nothing resets it.
            if (num(c, "unbindTimes") >= num(o("rules"), "unbindPerMonth")) return llk(true, "本月自助申请次数已达上限", "type", "1");
            c.addProperty("jika", false);
            c.addProperty("unbindTimes", (int) num(c, "unbindTimes") + 1);
            return llk(true, "解绑成功", "type", "0");
        });
        open(NEWURLAPI.ADDJIEBANG, r -> {
            need(!r.s("CardNO").isEmpty(), "请先选择流量卡");
            // The request is only appended to the jiebang table; nothing here acts on it.
            t("jiebang").add(obj("CardNO", r.s("CardNO"), "ICCID", r.s("ICCID"), "Mobile", r.s("Mobile"), "time", now()));
            return done("成功");
        });
        open(NEWURLAPI.CECKRECHARGE, r -> yes(card(r), "canRecharge") ? llk(true, "") : llk(false, str(card(r), "rechargeMsg")));
        open(NEWURLAPI.DIYUXIANZHI, r -> llk(yes(card(r), "regionLimit"), str(card(r), "regionMsg")));
        open(NEWURLAPI.CHECKJIKABANGDING, r -> yes(card(r), "jika") ? llk(true, str(card(r), "jikaMsg")) : llk(false, "未检测到机卡绑定"));
        open(NEWURLAPI.CHECKTC, r -> card(r).has("promo") ? llk(true, "", "picURL", card(r).getAsJsonObject("promo").get("picURL"),
                "jumpURL", card(r).getAsJsonObject("promo").get("jumpURL")) : ok(new JsonObject()));
        open("Transfer/CheckBuka", r -> yes(card(r), "canBuka") ? llk(true, "") : llk(false, "不可补卡"));
        open(NEWURLAPI.GETRECHARGELIST, r -> {
            card(r);
            return llk(true, "", "list", t("faceValues"));
        });
        open(NEWURLAPI.GETPACKAGELIST, r -> {
            card(r);
            return llk(true, "", "list", t("llkPackages"));
        });
        open(NEWURLAPI.RECHARGEPACKAGE, r -> {
            JsonObject c = card(r), p = find("llkPackages", "tc_id", r.s("tcid"));
            if (p == null) return llk(false, "请选择套餐");
            if (!r.s("password").equals(str(c, "password"))) return llk(false, "服务密码错误");
            if (num(p, "tc_price") > num(c, "balance")) return llk(false, "余额不足，请充值或选择合适的套餐");
            c.addProperty("balance", num(c, "balance") - num(p, "tc_price"));
            c.addProperty("total", String.valueOf((long) (num(c, "total") + num(p, "size"))));
            c.getAsJsonArray("records").add(obj("tc_name", str(p, "tc_name"), "tc_price", str(p, "tc_price"), "shijian", now()));
            return llk(true, "充值成功");
        });
        open(NEWURLAPI.CHANGEPASSWORD, r -> {
            JsonObject c = card(r);
            if (!r.s("oldPassword").equals(str(c, "password"))) return llk(false, "原密码错误");
            if (!r.s("newPassword").matches("\\d{6}")) return llk(false, "新密码须为6位数字");
            c.addProperty("password", r.s("newPassword"));
            return llk(true, "密码修改成功");
        });
        open(NEWURLAPI.QUERYRECORDS, r -> llk(true, "", "list", card(r).get("records")));
        open(NEWURLAPI.SHIMING, r -> {
            JsonObject c = card(r);
            // The code checked is the one the app itself had sent through SendMessage, stored
            // under the sessionId, not one from SENDCODE.
            if (r.s("smsCode").isEmpty() || !r.s("smsCode").equals(str(o("clientSms"), r.s("sessionId")))) return llk(false, "验证码错误");
            JsonObject who = identity(r);
            if (who == null) return llk(false, "请输入正确的姓名和身份证号码");
            c.addProperty("isShiming", "已实名");
            c.add("realName", who);
            return llk(true, "实名成功");
        });
        open(NEWURLAPI.CHECKSHIMINGINFO, r -> {
            JsonObject c = card(r), real = c.has("realName") ? c.getAsJsonObject("realName") : null;
            if (!code(r.s("Mobile"), r.s("Pin"))) return llk(false, "验证码错误");
            if (real == null || !str(real, "name").equals(r.s("name")) || !str(real, "idNum").equalsIgnoreCase(r.s("idNum"))) return llk(false, "实名信息不一致");
            return llk(true, "校验成功");
        });
        open(NEWURLAPI.CERTIFICATION, r -> {
            JsonObject d = device(r.s("ssid"));
            if (r.s("smsCode").isEmpty() || !r.s("smsCode").equals(str(o("clientSms"), r.s("sessionId")))) return llk(false, "验证码错误");
            JsonObject who = identity(r);
            if (who == null) return llk(false, "请输入正确的姓名和身份证号码");
            d.addProperty("shiming", "已实名");
            d.addProperty("IsRealName", true);
            d.add("realName", who);
            return llk(true, "认证成功");
        });
        auth(NEWURLAPI.RECARDPOST, r -> {
            card(r);
            need(!r.s("Contact").isBlank() && r.s("Mobile").matches("1[3-9]\\d{9}") && !r.s("Address").isBlank(), "请填写完整的收件信息");
            t("cardOrders").add(obj("_orderno", "BK" + nextId(), "CustomerID", r.uid(), "CardNo", r.s("phoneNum"), "_name", r.s("UserName"),
                    "_idnum", r.s("IdCard"), "_phone", r.s("Mobile"), "_address", r.s("Address"), "_province", "", "_city", "", "_district", "",
                    "_createTime", now(), "_expressName", "", "_expressNo", "", "_mobile", r.s("phoneNum"), "_region", ""));
            return done("补卡申请已提交");
        });
        auth(NEWURLAPI.CARDHISTORY, r -> ok(arr(where("cardOrders", "CardNo", r.s("phoneNum")))));
        auth(NEWURLAPI.DELLIULIANGKA, r -> unbind("cards", r.s("LiuliangkaID"), r));
        open("SendMessage", r -> {
            // Nothing is sent: the last run of 4 to 6 digits before any trailing non-digits
            // becomes the code, e.g. an sms ending in code 4821. stores 4821.
            Matcher m = Pattern.compile("(\\d{4,6})\\D*$").matcher(r.s("sms"));
            need(r.s("phoneNum").matches("1[3-9]\\d{9}") && m.find(), "短信发送失败");
            o("clientSms").addProperty(r.s("sessionId"), m.group(1));
            o("outbox").addProperty(r.s("phoneNum"), r.s("sms"));
            return done("发送成功");
        });
        // Ec card
        auth(NewCardApiKt.BIND_DEVICE, r -> {
            JsonObject x = find("cards", "CardNo", r.s("PhoneNum"));
            if (x == null) x = find("devices", "CardNo", r.s("PhoneNum"));
            need(x != null, "卡号或设备号不存在");
            need(!str(x, "CustomerID").equals(r.uid()), "您已绑定过该卡");
            need(str(x, "CustomerID").isEmpty(), "该卡已被其他账号绑定");
            x.addProperty("CustomerID", r.uid());
            return done("绑定成功");
        });
        auth(NewCardApiKt.DEVICE_LIST, r -> {
            JsonArray a = new JsonArray();
            for (String table : new String[]{"cards", "devices"})
                where(table, "CustomerID", r.uid()).forEach(x -> a.add(obj("CardNo", x.get("CardNo"), "LiuliangId", x.get("LiuliangId"), "Type", x.get("Type"))));
            return ok(a);
        });
        open(NewCardApiKt.BASIC_INFO, r -> ok(without(card(r), "password", "records", "validPackage", "invalidPackage", "CustomerID")));
        open(NewCardApiKt.GET_FACE_VALUE, r -> ok(obj("list", t("faceValues"))));
        open(NewCardApiKt.CHANGE_PASSWORD, r -> {
            JsonObject c = card(r);
            need(r.s("OldPassword").equals(str(c, "password")), "原密码错误");
            need(!r.s("NewPassword").isEmpty(), "请输入您的新密码");
            c.addProperty("password", r.s("NewPassword"));
            return done("密码修改成功");
        });
        open(NewCardApiKt.CONSUMPTION_LIST, r -> ok(obj("list", card(r).get("records"))));
        open("Transfer/EcGetPackageListUpApi", r -> {
            card(r);
            return ok(o("ecPackages"));
        });
        open(NewCardApiKt.PACKAGE_RECHARGE, r -> {
            JsonObject c = card(r), p = ecPackage(r.s("TcId"));
            need(p != null, "请选择套餐");
            need(r.s("Password").equals(str(c, "password")), "服务密码错误");
            need(num(p, "tcPrice") <= num(c, "Huafei"), "余额不足，请充值或选择合适的套餐");
            c.addProperty("Huafei", num(c, "Huafei") - num(p, "tcPrice"));
            // A bought package always runs 30 days from today; its already field starts at 0 and
            // nothing here raises it.
            c.getAsJsonArray("validPackage").add(obj("tcName", str(p, "tcName"), "currentPackage", 0, "startTime", today(),
                    "endTime", LocalDate.now().plusDays(30).toString(), "tcTotal", num(p, "size"), "already", "0", "xudingFlag", 0, "xudingOrderno", ""));
            c.getAsJsonArray("records").add(obj("content", str(p, "tcName"), "price", str(p, "tcPrice"), "shijian", now()));
            return done("充值成功");
        });
        open(NewCardApiKt.REAL_NAME, r -> {
            JsonObject c = card(r);
            need(!r.s("Name").isBlank() && r.s("IdNum").matches("\\d{17}[\\dXx]") && r.s("Phone").matches("1[3-9]\\d{9}"), "请输入正确的实名信息");
            c.addProperty("Shiming", "已实名");
            c.add("realName", obj("name", r.s("Name"), "idNum", r.s("IdNum"), "phone", r.s("Phone")));
            return done("实名成功");
        });
        open(NewCardApiKt.PACKAGE_USED_INFO, r -> ok(obj("validPackage", card(r).get("validPackage"), "invalidPackage", card(r).get("invalidPackage"))));
        open(NewCardApiKt.CANCEL_RENEWAl, r -> {
            List<JsonObject> l = all(card(r).getAsJsonArray("validPackage"), p -> str(p, "xudingOrderno").equals(r.s("XudingOrderno")) && num(p, "xudingFlag") == 1);
            need(!l.isEmpty(), "该套餐未设置续订");
            l.get(0).addProperty("xudingFlag", 0);
            return done("已取消续订，下个月一号生效");
        });
        // Xs card
        open(XsCardApi.QUERY_INFO, r -> {
            JsonObject c = card(r);
            return ok(obj("info", arr(List.of(obj("balance", c.get("balance"), "iccid", c.get("iccid"), "isShiming", c.get("isShiming"),
                    "status", c.get("status"), "total", c.get("total"), "used", c.get("used")))), "url", c.get("url"), "canShiming", c.get("canShiming")));
        });
        open(XsCardApi.CHECK_RECHARGE, r -> yes(card(r), "canRecharge") ? done("") : fail(str(card(r), "rechargeMsg")));
        open(XsCardApi.GET_RECHARGE_LIST, r -> {
            card(r);
            return ok(t("faceValues"));
        });
        open(XsCardApi.QUERY_RECORD, r -> ok(obj("count", card(r).getAsJsonArray("records").size(), "list", card(r).get("records"))));
    }

    /** The card named by the request (cardNo, Iccid or phoneNum). */
    private JsonObject card(Req r) {
        String no = !r.s("cardNo").isEmpty() ? r.s("cardNo") : !r.s("Iccid").isEmpty() ? r.s("Iccid") : r.s("phoneNum");
        JsonObject c = find("cards", "CardNo", no);
        need(c != null, "卡号不存在，请先绑定流量卡");
        return c;
    }

    private JsonObject ecPackage(String tcId) {
        for (Map.Entry<String, JsonElement> g : o("ecPackages").entrySet())
            for (JsonObject p : all(g.getValue().getAsJsonObject().getAsJsonArray("list"), p -> str(p, "tcId").equals(tcId))) return p;
        return null;
    }

    private JsonObject unbind(String table, String id, Req r) {
        JsonObject x = find(table, "LiuliangId", id);
        need(x != null && str(x, "CustomerID").equals(r.uid()), "未找到该设备");
        x.addProperty("CustomerID", "");
        return done("移除成功");
    }

    // ---- Wi-Fi devices (the device server of NetRequest shares this host) ----
    private void devices() {
        open("Surplus_Flow", r -> {
            JsonObject d = without(device(r.s("ssid")), "records", "CustomerID");
            d.addProperty("currentTime", now());
            return ok(d);
        });
        open("Combo", r -> {
            device(r.s("ssid"));
            return ok(obj("tcList", t("llbPackages")));
        });
        open("History_Charge", r -> ok(obj("orders", device(r.s("ssid")).get("records"))));
        open(NEWURLAPI.LLBTC, r -> ok(o("llbTc")));
        auth(NEWURLAPI.DELFLOWPRECIOUS, r -> unbind("devices", r.s("FlowPreciousID"), r));
        open("Authentication/RealNameNotify", r -> {
            device(r.s("ssid"));
            need(code(r.s("phoneNum"), r.s("Code")), "验证码错误");
            JsonObject who = identity(r);
            need(who != null, "请输入正确的姓名和身份证号码");
            o("realNamePending").add(r.s("ssid"), who);
            // The face step is not done here: the reply only points at the stored face URL, and
            // CHECKSHIMING completes the device once the id number matches the pending one.
            return ok(obj("type", 1, "url", str(db, "faceUrl") + "?ssid=" + r.s("ssid")));
        });
        open(NEWURLAPI.CHECKSHIMING, r -> {
            JsonObject d = device(r.s("SSID")), pending = o("realNamePending").getAsJsonObject(r.s("SSID"));
            need(pending != null && str(pending, "idNum").equalsIgnoreCase(r.s("cardno")), "实名认证未完成");
            d.addProperty("shiming", "已实名");
            d.addProperty("IsRealName", true);
            o("realNamePending").remove(r.s("SSID"));
            return done("实名成功");
        });
    }

    private JsonObject device(String ssid) {
        JsonObject d = find("devices", "CardNo", ssid);
        need(d != null, "设备不存在，请先绑定设备");
        return d;
    }

    // ---- leases of Wi-Fi devices ----
    private void leases() {
        open(NEWURLAPI.FLOWPRODUCT, r -> {
            List<JsonObject> l = new ArrayList<>();
            all(t("flowProducts"), p -> str(p, "_productname").contains(r.s("Keyword"))).forEach(p -> l.add(without(p, "packages")));
            return ok(page(l, r));
        });
        open(NEWURLAPI.FLOWPRODUCTDETAIL, r -> ok(without(flowProduct(r.s("FlowProductID")), "packages")));
        auth(NEWURLAPI.FLOWORDERCOM, r -> {
            JsonObject p = flowProduct(r.s("FlowProductID"));
            return ok(obj("FlowProduct", without(p, "packages"), "FlowPackage", p.get("packages"), "Address", address(r.uid(), "")));
        });
        auth(NEWURLAPI.FLOWORDERSAVEFREE, r -> {
            JsonObject o = newLease(flowProduct(r.s("FlowProductID")), r.uid());
            o.addProperty("draft", true);
            String id = str(o, "_floworderid");
            // The deposit waiver is made up: its body is unsigned text for the product price, and
            // the order stays a draft, hidden from the lists, until place() takes it.
            return ok(obj("FlowOrderID", id, "Body", "app_id=standin&biz=fund_freeze&out_order_no=" + id + "&amount=" + money(num(o, "_price")), "Amount", num(o, "_price")));
        });
        auth(NEWURLAPI.FLOWORDERSAVE, r -> {
            JsonObject o = place(r, false);
            return ok(obj("FlowOrderID", str(o, "_floworderid"), "Amount", num(o, "_payamount"), "Body", ""));
        });
        auth(NEWURLAPI.FLOWORDERPAY, r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r);
            need(num(o, "_orderstatus") == 0 && !o.has("draft") || num(o, "_orderstatus") >= 4 && num(o, "_zupaystatus") == 0, "订单状态已变更");
            return pay(r, str(o, "_floworderid"), num(o, "_payamount"));
        });
        auth("Order/FlowOrderPackageSecPay", r -> {
            JsonObject o = place(r, true);
            return pay(r, str(o, "_floworderid"), num(o, "_payamount"));
        });
        auth("Order/FlowOrderPackageRenew", r -> {
            JsonObject n = find("renewals", "FlowOrderPackageID", r.s("FlowOrderPackageID"));
            need(n != null && str(n, "_floworderid").equals(r.s("FlowOrderID")), "续租信息有误");
            // Paying a renewal only records the payment; the lease's dates and days stay as they
            // are.
            return pay(r, str(n, "FlowOrderPackageID"), num(n, "Amount"));
        });
        auth(NEWURLAPI.FLOWORDERLIST, r -> {
            List<JsonObject> l = all(t("flowOrders"), o -> str(o, "CustomerID").equals(r.uid()) && !o.has("draft"));
            Collections.reverse(l);
            return ok(page(l, r));
        });
        auth(NEWURLAPI.FLOWORDER, r -> {
            int[] status = {-9, 1, 2, 6};
            int tab = Math.max(0, Math.min(3, r.i("OrderStatus")));
            List<JsonObject> l = all(t("flowOrders"), o -> str(o, "CustomerID").equals(r.uid()) && !o.has("draft") && (tab == 0 || num(o, "_orderstatus") == status[tab]));
            Collections.reverse(l);
            return ok(page(l, r));
        });
        Handler detail = r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r).deepCopy();
            JsonObject p = find("flowProducts", "_flowproductid", str(o, "_flowproductid"));
            o.add("_flowpackage", p == null ? new JsonArray() : p.get("packages"));
            return ok(without(o, "CustomerID"));
        };
        auth(NEWURLAPI.FLOWORDERDETAIL, detail);
        auth(NEWURLAPI.FLOWDETAINEW, detail);
        auth(NEWURLAPI.FLOWEXPRESS, r -> ok(express(str(lease(r.s("FlowOrderID"), r), "_expresscode"))));
        auth(NEWURLAPI.PRECIOUSACTIVE, r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r);
            need(num(o, "_orderstatus") == 2, "当前订单不能激活设备");
            o.addProperty("_devicestatus", "正常");
            if (str(o, "_activedatevalue").isEmpty()) {
                o.addProperty("_activedatevalue", today());
                o.addProperty("_expiredatevalue", LocalDate.now().plusDays((long) num(o, "_days")).toString());
            }
            return done("激活成功");
        });
        auth(NEWURLAPI.RENEWSAVE, r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r);
            need(num(o, "_orderstatus") == 2, "当前订单不能续租");
            need(!r.s("FlowPackageID").isEmpty(), "请选择续租套餐");
            JsonObject pkg = flowPackage(flowProduct(str(o, "_flowproductid")), r.s("FlowPackageID"));
            JsonObject n = obj("FlowOrderPackageID", "RN" + nextId(), "_floworderid", str(o, "_floworderid"), "FlowPackageID", r.s("FlowPackageID"),
                    "Amount", num(pkg, "_flowpackageprice"));
            t("renewals").add(n);
            return ok(n);
        });
        auth(NEWURLAPI.RETURNDEVICE, r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r);
            need(num(o, "_orderstatus") == 2, "当前订单不能归还设备");
            need(!r.s("ExpressCode").isBlank(), "请输入快递单号");
            o.addProperty("_orderstatus", 3);
            o.addProperty("_expresscode", r.s("ExpressCode"));
            o.addProperty("_backdatevalue", now());
            return done("提交成功");
        });
        auth(NEWURLAPI.APPLYRETURNPRICE, r -> {
            JsonObject o = lease(r.s("FlowOrderID"), r);
            need(num(o, "_orderstatus") == 4 && num(o, "_zupaystatus") == 1 && num(o, "_returnstatus") == 0, "当前订单不能申请退还押金");
            o.addProperty("_returnstatus", 1);
            o.addProperty("_orderstatus", 5);
            return done("申请成功，押金将原路退回");
        });
    }

    private JsonObject flowProduct(String id) {
        JsonObject p = find("flowProducts", "_flowproductid", id);
        need(p != null, "租赁商品不存在");
        return p;
    }

    private static JsonObject flowPackage(JsonObject p, String id) {
        List<JsonObject> l = all(p.getAsJsonArray("packages"), k -> str(k, "_flowpackageid").equals(id));
        need(!l.isEmpty(), "请选择租期");
        return l.get(0);
    }

    /** Places the lease order of the order screen (a new one, or the one a deposit waiver began); waived: without deposit. */
    private JsonObject place(Req r, boolean waived) {
        JsonObject p = flowProduct(r.s("FlowProductID")), pkg = flowPackage(p, r.s("FlowPackageID")), a = address(r.uid(), r.s("AddressID"));
        need(a != null && !r.s("AddressID").isEmpty(), "请选择收货地址");
        String id = r.s("FlowOrderID").equals("null") ? "" : r.s("FlowOrderID");
        need(!waived || !id.isEmpty(), "请先申请免押");
        JsonObject o = id.isEmpty() ? newLease(p, r.uid()) : lease(id, r);
        need(num(o, "_orderstatus") == 0 && str(o, "_flowproductid").equals(str(p, "_flowproductid")), "订单状态已变更");
        if (waived) {
            o.addProperty("_paymethod", 3);
            o.addProperty("_paymethodvalue", "支付宝免押");
            o.addProperty("_refundmethod", 3);
        }
        o.remove("draft");
        for (String k : new String[]{"_contact", "_mobile", "_province_name", "_city_name", "_area_name", "_adrdetail"}) o.add(k, a.get(k));
        o.addProperty("_remark", r.s("Remark"));
        o.addProperty("_days", (int) num(pkg, "_flowpackagedays"));
        o.addProperty("_payamount", num(pkg, "_flowpackageprice") + (num(o, "_paymethod") == 3 ? 0 : num(o, "_price")));
        return o;
    }

    private JsonObject lease(String id, Req r) {
        JsonObject o = find("flowOrders", "_floworderid", id);
        need(o != null && str(o, "CustomerID").equals(r.uid()), "租赁订单不存在");
        return o;
    }

    private JsonObject newLease(JsonObject p, String uid) {
        String id = nextId();
        JsonObject o = obj("_floworderid", id, "_floworderno", "FO" + LocalDate.now().toString().replace("-", "") + id, "CustomerID", uid,
                "_flowproductid", str(p, "_flowproductid"), "_productname", str(p, "_productname"), "_flowproductpic", str(p, "_picpath"),
                "_price", num(p, "_price"), "_calcamount", num(p, "_calcamount"), "_payprice", money(num(p, "_price")), "_payamount", num(p, "_price"),
                "_createdatevalue", now(), "_orderstatus", 0, "_renewstatus", 0, "_refundmethod", 0, "_zupaystatus", 0, "_paymethod", 0,
                "_isbroken", 0, "_returnstatus", 0, "_days", 0, "_brokenprice", 0, "_paymethodvalue", "");
        for (String k : new String[]{"_ssid", "_devicestatus", "_activedatevalue", "_expiredatevalue", "_paydate1value", "_expressdatevalue",
                "_backdatevalue", "_expresscode", "_expiretips", "_remark", "_returnprice", "_brokenvalue", "_videourl", "_notification"})
            o.addProperty(k, "");
        t("flowOrders").add(o);
        return o;
    }
}
