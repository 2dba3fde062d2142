// Stand-in for the game's two backends (E and L), which these machines lack: a plain HTTP server on this
// machine (JDK com.sun.net.httpserver), on the one local port that the shipped domain configs name. It speaks
// both protocols as the client code sends them, keeps accounts, codes, orders and reports in memory, and
// computes its answers from the requests. It encrypts with the client's own crypto helpers, and stands in for
// the CDN of the domain configs too.
package backend;

import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.DigestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Backend {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    /** The L app (the manifest's EW_UNITY_* values) and the E app that L's init hands to the channel. */
    public static final String L_APP_ID = "1001";
    public static final String L_SIGN_KEY = "ewsignkey1001";
    public static final String E_APP_ID = "2001";
    public static final String E_SIGN_KEY = "ewchannelkey2001";
    /** The secret that E's init returns as "content"; later E requests are encrypted with it. */
    public static final String E_SECRET = "esecret2001";

    private static HttpServer server;

    // ---- switches that a test or the start may set ----
    public static volatile boolean update;
    public static volatile boolean notice;
    public static volatile boolean popups;
    public static volatile int showTrPmFlag;

    // ---- state ----
    static final AtomicLong ids = new AtomicLong(10000);
    static final Map<String, Map<String, String>> usersByName = new LinkedHashMap<>();
    static final Map<String, String> userByIdentity = new HashMap<>();
    static final Map<String, String> userByInheritanceCode = new HashMap<>();
    static final Map<String, String> platPasswords = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    public static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    /** store product id -> {cp product id, price, currency}. */
    public static final Map<String, String[]> products = new LinkedHashMap<>();
    static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", Backend::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets everything and goes back to the default products and switches. */
    public static synchronized void reset() {
        update = notice = popups = false;
        showTrPmFlag = 0;
        usersByName.clear();
        userByIdentity.clear();
        userByInheritanceCode.clear();
        platPasswords.clear();
        codes.clear();
        orders.clear();
        reports.clear();
        requests.clear();
        products.clear();
        products.put("com.melberel.gem60", new String[]{"p1", "0.99", "USD"});
        products.put("com.melberel.gem300", new String[]{"p2", "4.99", "USD"});
    }

    /** The verification code last "sent" to a plat account, as its owner would read it. */
    public static String lastCode(String username) {
        return codes.get(username);
    }

    /** The role reports received, each with its fields. */
    public static List<Map<String, String>> reports() {
        return reports;
    }

    /** Every request received, as "E 100003" or "L 7", in order. */
    public static List<String> requests() {
        return requests;
    }

    // ---------------------------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && "/".equals(path) && body.length == 0) {
                // get_ip: the caller's public address, as this server sees it.
                send(ex, 200, "application/json;charset=UTF-8", new JSONObject()
                        .put("ip", ex.getRemoteAddress().getAddress().getHostAddress()).toString());
            } else if (path.startsWith("/cdn/")) {
                // The CDN's copy of a domain config: the same file that the app ships in its assets.
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path.substring(5))) {
                    send(ex, 200, "application/json;charset=UTF-8", new String(readAll(in), StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/page/")) {
                page(ex, path.substring("/page/".length()));
            } else if (path.startsWith("/user/p/")) {
                plat(ex, path.substring("/user/p/".length()), new String(body, StandardCharsets.UTF_8));
            } else if ("504".equals(ex.getRequestHeaders().getFirst("sver"))) {
                LBackend.handle(ex, new String(body, StandardCharsets.UTF_8));
            } else {
                classic(ex, new String(body, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Parses "k=v&k2=v2" (URL-encoded values). */
    static Map<String, String> form(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            map.put(k, v);
        }
        return map;
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("status", 200).put("errorMsg", "").put("meta", new JSONObject().put("tid", "t" + ids.incrementAndGet()));
    }

    static JSONObject fail(int error, String msg) throws Exception {
        return new JSONObject().put("status", 400).put("error", error).put("errorMsg", msg).put("type", 0)
                .put("meta", new JSONObject().put("tid", "t" + ids.incrementAndGet()));
    }

    // ---- pages ----

    private static void page(HttpExchange ex, String name) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if ("naver-profile".equals(name)) {
            // NaverManager's profile lookup: the Naver id follows from the bearer token.
            JSONObject res = auth == null || !auth.startsWith("Bearer ") || auth.length() == 7
                    ? new JSONObject().put("resultcode", "024").put("message", "Authentication failed")
                    : new JSONObject().put("resultcode", "00").put("message", "success").put("response",
                    new JSONObject().put("id", "nv" + DigestUtil.digest(auth.substring(7)).substring(0, 10))
                            .put("nickname", "naver user"));
            // Any "Bearer " header with at least one character after it succeeds here, whereas
            // Naver's profile API answers "024" for an access token it did not issue. Here the
            // Naver id is a digest of the token, so two tokens for the same person read as two
            // different users, whereas Naver returns the same id for a user whichever valid token
            // is presented.
            send(ex, 200, "application/json;charset=UTF-8", res.toString());
            return;
        }
        if (name.endsWith(".png")) {
            // A popup's image: a plain picture, drawn here.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 200,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                png.writeTo(os);
            }
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>Page " + name + " of the local backend stand-in.</p></body></html>");
    }

    static String pageUrl(String name) {
        return BASE + "/page/" + name;
    }

    // ---- E classic ----

    private static void classic(HttpExchange ex, String cipher) throws Exception {
        String prot = ex.getRequestHeaders().getFirst("prot");
        boolean bootstrap = "100001".equals(prot) || "100002".equals(prot);
        String key = bootstrap ? DigestUtil.decodeKey(E_SIGN_KEY) : E_SECRET;
        Map<String, String> p = form(CryptoUtil.aesDecrypt(cipher, key));
        String protocol = p.containsKey("protocol") ? p.get("protocol") : prot;
        requests.add("E " + protocol);
        JSONObject res;
        synchronized (Backend.class) {
            res = classicAnswer(protocol, p);
        }
        send(ex, 200, "text/plain", CryptoUtil.aesEncrypt(res.toString(), key));
    }

    private static JSONObject classicAnswer(String protocol, Map<String, String> p) throws Exception {
        if (!E_APP_ID.equals(p.get("appid"))) {
            return fail(10003, "unknown app " + p.get("appid"));
        }
        if (("100001".equals(protocol) || "100002".equals(protocol))
                && !DigestUtil.digest(E_APP_ID + "|" + E_SIGN_KEY).equals(p.get("sign"))) {
            return fail(10004, "bad sign");
        }
        switch (protocol) {
            case "100001":
                return ok().put("content", "activated");
            case "100002":
                return ok().put("content", E_SECRET).put("loginurl", "").put("businessurl", "").put("reporturl", "")
                        .put("updateflag", 0).put("tipinfo", "").put("packagename", "")
                        .put("uaurl", pageUrl("privacy")).put("termurl", pageUrl("terms"))
                        .put("csurl", pageUrl("customer-service")).put("ofurl", pageUrl("official"))
                        .put("twurl", pageUrl("twitter")).put("lineurl", pageUrl("line")).put("nvow", pageUrl("naver"))
                        .put("nvinfourl", pageUrl("naver-profile")).put("payprotocol", pageUrl("pay-protocol"))
                        .put("serviceemail", "service@localhost").put("logflag", 0).put("showTrPmFlag", showTrPmFlag)
                        .put("servicemsg", new JSONObject().put("servicefacebook", pageUrl("facebook")).toString());
            case "100003":
                return login(p);
            case "100028":
                return thirdLogin(p);
            case "100027":
                return bind(p);
            case "100033":
                return restore(p);
            case "100034":
                return setInheritanceCode(p);
            case "100005":
                return order(p);
            case "100016":
            case "100037":
            case "100038":
                return check(protocol, p);
            case "100025":
            case "100036":
                return catalogue();
            case "100022":
                return ok().put("url", pageUrl("share")).put("icon", "").put("title", "Share").put("downloadurl", pageUrl("download"));
            case "100023":
                reports.add(p);
                return ok();
            case "100007":
                return ok();
            case "100039":
                // The stand-in "translation": the text marked with the language it was asked for.
                return ok().put("text", "[" + p.get("tolanguage") + "] " + p.getOrDefault("text", ""));
            case "500001":
                reports.add(p);
                return ok().put("data", new JSONObject().put("title", "Special offer").put("tipTitle", "Tip")
                        .put("tip", "Pay on the web page").put("firstImgUrl", "").put("secondImgUrl", "")
                        .put("czUrl", pageUrl("cz") + "?appid=" + p.get("appid")).put("callbackUrl", pageUrl("cz-done")));
            default:
                return fail(10005, "unknown protocol " + protocol);
        }
    }

    private static Map<String, String> newUser() {
        long id = ids.incrementAndGet();
        Map<String, String> u = new HashMap<>();
        u.put("userid", String.valueOf(id));
        u.put("username", "u" + id);
        u.put("password", Long.toHexString(Double.doubleToLongBits(Math.random())));
        u.put("openid", "op" + id);
        u.put("new", "1");
        usersByName.put(u.get("username"), u);
        return u;
    }

    private static JSONObject user(Map<String, String> u) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        u.put("token", "tk" + ids.incrementAndGet());
        JSONObject o = ok().put("userid", Long.parseLong(u.get("userid"))).put("username", u.get("username"))
                .put("password", u.get("password")).put("openid", u.get("openid"))
                .put("token", u.get("token")).put("sessionid", "s" + ids.incrementAndGet())
                .put("sign", DigestUtil.digest(u.get("openid") + "|" + now)).put("timestamp", now)
                .put("serverflag", "").put("loginflag", "1".equals(u.remove("new")) ? 0 : 1)
                .put("inheritancecode", u.getOrDefault("inheritancecode", ""))
                .put("platuser", u.getOrDefault("platuser", ""));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : userByIdentity.entrySet()) {
            if (e.getValue().equals(u.get("username"))) {
                String type = e.getKey().substring(0, e.getKey().indexOf(':'));
                list.put(new JSONObject().put("type", Integer.parseInt(type)).put("flag", 1).put("un", e.getKey()));
                o.put(flagName(type), 1);
            }
        }
        return o.put("tinfolist", list);
    }

    private static String flagName(String accountType) {
        switch (accountType) {
            case "1": return "gpflag";
            case "3": return "fbflag";
            case "4": return "twflag";
            case "5": return "hwflag";
            case "6": return "apflag";
            case "7": return "lineflag";
            case "8": return "naverflag";
            case "100": return "platflag";
            default: return "flag" + accountType;
        }
    }

    private static Map<String, String> current(Map<String, String> p) {
        for (Map<String, String> u : usersByName.values()) {
            if (u.get("userid").equals(p.get("userid"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject login(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("username", "");
        if (name.isEmpty()) {
            return user(newUser());
        }
        Map<String, String> u = usersByName.get(name);
        if (u == null) {
            return fail(11001, "account not found");
        }
        if (!u.get("password").equals(p.get("password"))) {
            return fail(10001, "wrong password");
        }
        return user(u);
    }

    private static String identity(Map<String, String> p) {
        return p.getOrDefault("accounttype", "") + ":" + p.getOrDefault("tuid", "");
    }

    private static JSONObject thirdLogin(Map<String, String> p) throws Exception {
        if (p.getOrDefault("tuid", "").isEmpty()) {
            return fail(10006, "no third-party id");
        }
        String name = userByIdentity.get(identity(p));
        Map<String, String> u = name == null ? null : usersByName.get(name);
        if (u == null) {
            u = newUser();
            userByIdentity.put(identity(p), u.get("username"));
        }
        return user(u);
    }

    private static JSONObject bind(Map<String, String> p) throws Exception {
        Map<String, String> u = current(p);
        if (u == null) {
            return fail(10002, "not logged in");
        }
        if (p.getOrDefault("tuid", "").isEmpty()) {
            return fail(10006, "no third-party id");
        }
        String owner = userByIdentity.get(identity(p));
        if (owner != null && !owner.equals(u.get("username"))) {
            return fail(10007, "already bound to another account");
        }
        userByIdentity.put(identity(p), u.get("username"));
        return ok().put("username", u.get("username")).put("openid", u.get("openid"))
                .put("accounttype", Integer.parseInt(p.getOrDefault("accounttype", "0")));
    }

    private static JSONObject setInheritanceCode(Map<String, String> p) throws Exception {
        Map<String, String> u = current(p);
        String code = p.getOrDefault("inheritancecode", "");
        if (u == null) {
            return fail(10002, "not logged in");
        }
        if (code.isEmpty()) {
            return fail(10008, "empty inheritance code");
        }
        userByInheritanceCode.values().remove(u.get("username"));
        userByInheritanceCode.put(code, u.get("username"));
        u.put("inheritancecode", code);
        return ok().put("username", u.get("username")).put("inheritancecode", code);
    }

    private static JSONObject restore(Map<String, String> p) throws Exception {
        String name = userByInheritanceCode.get(p.getOrDefault("inheritancecode", ""));
        if (name == null || !name.equals(p.getOrDefault("username", ""))) {
            return fail(10009, "unknown inheritance code");
        }
        return user(usersByName.get(name));
    }

    private static JSONObject order(Map<String, String> p) throws Exception {
        if (current(p) == null) {
            return fail(10002, "not logged in");
        }
        String num = "EO" + ids.incrementAndGet();
        Map<String, String> o = new HashMap<>(p);
        orders.put(num, o);
        return ok().put("ordernum", num).put("url", "").put("method", "").put("signkey", "").put("parameter", "")
                .put("typeid", p.getOrDefault("paytype", "")).put("callbackurl", "");
    }

    private static JSONObject check(String protocol, Map<String, String> p) throws Exception {
        Map<String, String> o = orders.get(p.getOrDefault("ordernum", ""));
        String token = p.getOrDefault("100037".equals(protocol) ? "purchasetoken" : "token", "");
        if (o == null) {
            return fail(20001, "unknown order");
        }
        if (token.isEmpty()) {
            return fail(20002, "no purchase token");
        }
        boolean first = o.put("checked", "1") == null;
        if (first && "100038".equals(protocol)) {
            com.gaa.sdk.iap.PurchaseClient.consumePurchase(token); // ONE store purchases are consumed by the server
        } else if (first && "100037".equals(protocol)) {
            com.huawei.hms.iap.Iap.consumeOwnedPurchase(token); // so are Huawei's
        }
        String storeId = p.getOrDefault("productid", o.get("productid"));
        String[] product = products.get(storeId);
        return ok().put("checkresult", first ? 1 : 0).put("bill", o.getOrDefault("paybill", "0"))
                .put("currency", o.getOrDefault("currency", "USD")).put("localbill", o.getOrDefault("gamebill", "0"))
                .put("localcurrency", o.getOrDefault("currency", "USD")).put("productid", storeId)
                .put("cpproductid", product == null ? "" : product[0]).put("ordernum", p.get("ordernum"))
                .put("googleordernum", p.getOrDefault("googleordernum", "")).put("thirdordernum", token);
    }

    private static JSONObject catalogue() throws Exception {
        StringBuilder prices = new StringBuilder(), cp = new StringBuilder(), goods = new StringBuilder();
        for (Map.Entry<String, String[]> e : products.entrySet()) {
            String sep = goods.length() > 0 ? "," : "";
            goods.append(sep).append(e.getKey());
            cp.append(sep).append(e.getValue()[0]);
            prices.append(sep).append(Math.round(Double.parseDouble(e.getValue()[1]) * 100));
        }
        return ok().put("prices", prices.toString()).put("cpgoods", cp.toString()).put("goods", goods.toString());
    }

    // ---- E plat (JSON code/msg/data, not encrypted) ----

    private static void plat(HttpExchange ex, String op, String body) throws Exception {
        requests.add("P " + op);
        JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject res;
        synchronized (Backend.class) {
            res = platAnswer(op, in);
        }
        send(ex, 200, "application/json;charset=UTF-8", res.toString());
    }

    private static JSONObject platOk(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("meta", new JSONObject().put("tid", "")).put("data", data);
    }

    private static JSONObject platFail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("error", code).put("type", 0)
                .put("meta", new JSONObject().put("tid", ""));
    }

    private static JSONObject platAnswer(String op, JSONObject in) throws Exception {
        String name = in.optString("username");
        String code = in.optString("vcode");
        switch (op) {
            case "get-init-config":
                return platOk(new JSONObject().put("agreements", new JSONArray()
                                .put(new JSONObject().put("name", "Terms").put("url", pageUrl("terms")))
                                .put(new JSONObject().put("name", "Privacy").put("url", pageUrl("privacy"))))
                        .put("agreementTip", "I agree to").put("agreementSep", " and ").put("defaultAgree", 0));
            case "send-register-code":
            case "send-change-pwd-code":
                if (name.isEmpty()) {
                    return platFail(100001, "no account");
                }
                codes.put(name, String.valueOf(100000 + (ids.incrementAndGet() * 7919) % 900000));
                return platOk("");
            case "register":
                if (platPasswords.containsKey(name)) {
                    return platFail(100038, "account exists");
                }
                if (code.isEmpty() || !code.equals(codes.get(name))) {
                    return platFail(100037, "wrong verification code");
                }
                codes.remove(name);
                platPasswords.put(name, in.optString("password"));
                return platOk(new JSONObject().put("username", name).put("token", "pt" + ids.incrementAndGet()));
            case "login":
                if (!platPasswords.containsKey(name)) {
                    return platFail(100016, "no such account");
                }
                if (!platPasswords.get(name).equals(in.optString("password"))) {
                    return platFail(100005, "wrong password");
                }
                return platOk(new JSONObject().put("username", name).put("token", "pt" + ids.incrementAndGet()));
            case "change-pwd-check":
                return code.equals(codes.get(name)) && !code.isEmpty() ? platOk("") : platFail(100037, "wrong verification code");
            case "change-pwd":
                if (code.isEmpty() || !code.equals(codes.get(name)) || !platPasswords.containsKey(name)) {
                    return platFail(100037, "wrong verification code");
                }
                codes.remove(name);
                platPasswords.put(name, in.optString("password"));
                return platOk("");
            default:
                return platFail(100001, "unknown " + op);
        }
    }
}
