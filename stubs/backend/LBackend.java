// Stand-in for the L backend (part of the local backend stand-in, see Backend): the requests that
// com.lorneren.api.SdkApi sends (protocols 2000xx, the table at the top of SdkApi), in the classic envelope,
// encrypted with the client's own L crypto helpers.
package backend;

import com.lorneren.util.CryptoUtils;
import com.lorneren.util.SignKeyUtils;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class LBackend {

    /** The activation content of the L app: the key of every L request after activation and init. */
    static final String L_SECRET = "lsecret1001";

    private LBackend() {
    }

    static void handle(HttpExchange ex, String cipher) throws Exception {
        String prot = ex.getRequestHeaders().getFirst("prot");
        boolean bootstrap = "200001".equals(prot) || "200002".equals(prot) || "200003".equals(prot);
        String key = bootstrap ? SignKeyUtils.decodeSignKey(Backend.L_SIGN_KEY) : L_SECRET;
        Map<String, String> p = Backend.form(CryptoUtils.decrypt(cipher, key));
        String protocol = p.containsKey("protocol") ? p.get("protocol") : prot;
        Backend.requests.add("L " + protocol);
        JSONObject res;
        synchronized (Backend.class) {
            res = answer(protocol, p);
        }
        Backend.send(ex, 200, "text/plain", CryptoUtils.encrypt(res.toString(), key));
    }

    private static JSONObject answer(String protocol, Map<String, String> p) throws Exception {
        if (!Backend.L_APP_ID.equals(p.get("appid"))) {
            return Backend.fail(10003, "unknown app " + p.get("appid"));
        }
        switch (protocol) {
            case "200001":
                return Backend.ok().put("content", L_SECRET);
            case "200002":
                return init();
            case "200003":
                return Backend.ok().put("gameareaid", "1").put("cpareaid", "1").put("bizcenter", "");
            case "200004":
                return login(p);
            case "200005":
                Backend.reports.add(p);
                return Backend.ok();
            case "200006":
                return Backend.ok().put("type", p.getOrDefault("type", "0"))
                        .put("shareplatform", p.getOrDefault("shareplatform", "0")).put("tag", p.getOrDefault("tag", ""))
                        .put("title", "Share").put("text", "Play with me").put("imageurl", "")
                        .put("shareurl", Backend.pageUrl("share"));
            case "200007":
                return products(p);
            case "200008":
                return pay(p);
            default:
                return Backend.fail(10005, "unknown protocol " + protocol);
        }
    }

    private static JSONObject init() throws Exception {
        JSONObject o = Backend.ok().put("merid", "1").put("channelappid", Backend.E_APP_ID)
                .put("channelappkey", Backend.E_SIGN_KEY).put("channelextra", "").put("content", L_SECRET)
                .put("linkid", "").put("h5url", Backend.pageUrl("h5")).put("loginurl", "").put("payurl", "")
                .put("logflag", 1).put("traceflag", 0)
                .put("updatetype", Backend.update ? 1 : 0).put("updateurl", Backend.update ? Backend.pageUrl("update") : "")
                .put("updatecontent", Backend.update ? "A new version is out." : "")
                .put("updatepackage", Backend.update ? "com.melberel.dhss.jp" : "")
                .put("noticetype", Backend.notice ? 1 : 0).put("noticeurl", Backend.notice ? Backend.pageUrl("notice") : "")
                .put("noticecount", Backend.notice ? 1 : 0);
        JSONArray popups = new JSONArray();
        if (Backend.popups) {
            for (int type = 1; type <= 2; type++) {
                popups.put(new JSONObject().put("poptype", type).put("list", new JSONArray().put(new JSONObject()
                        .put("id", type).put("actionType", 1).put("title", "Popup " + type)
                        .put("imgUrl", Backend.pageUrl("popup" + type + ".png"))
                        .put("url", Backend.pageUrl("popup" + type)))));
            }
        }
        return o.put("popups", popups);
    }

    private static JSONObject login(Map<String, String> p) throws Exception {
        String eOpenId = p.getOrDefault("channelopenid", "");
        for (Map<String, String> u : Backend.usersByName.values()) {
            if (u.get("openid").equals(eOpenId)) {
                if (!p.getOrDefault("channeltoken", "").equals(u.get("token"))) {
                    return Backend.fail(10002, "channel token does not match");
                }
                long now = System.currentTimeMillis() / 1000;
                String openId = "L" + eOpenId;
                String token = "ltk" + Backend.ids.incrementAndGet();
                u.put("ltoken", token);
                return Backend.ok().put("openid", openId).put("channeluserid", u.get("userid"))
                        .put("username", u.get("username")).put("token", token).put("extstr", "").put("timestamp", now)
                        .put("sign", com.ew.intl.util.DigestUtil.digest(openId + "|" + token + "|" + now));
            }
        }
        return Backend.fail(10002, "unknown channel user");
    }

    private static boolean loggedIn(Map<String, String> p) {
        for (Map<String, String> u : Backend.usersByName.values()) {
            if (("L" + u.get("openid")).equals(p.get("openid")) && p.getOrDefault("token", "").equals(u.get("ltoken"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject products(Map<String, String> p) throws Exception {
        JSONArray list = new JSONArray();
        for (String cp : p.getOrDefault("cpproductids", "").split(",")) {
            for (Map.Entry<String, String[]> e : Backend.products.entrySet()) {
                if (e.getValue()[0].equals(cp.trim())) {
                    list.put(new JSONObject().put("productid", e.getKey()).put("cpproductid", cp.trim())
                            .put("price", e.getValue()[1]).put("currency", e.getValue()[2]));
                }
            }
        }
        return Backend.ok().put("products", list);
    }

    private static JSONObject pay(Map<String, String> p) throws Exception {
        if (!loggedIn(p)) {
            return Backend.fail(10002, "not logged in");
        }
        String cp = p.getOrDefault("cpproductid", "");
        for (Map.Entry<String, String[]> e : Backend.products.entrySet()) {
            if (e.getValue()[0].equals(cp)) {
                String num = "LO" + Backend.ids.incrementAndGet();
                Map<String, String> order = new HashMap<>(p);
                order.put("productid", e.getKey());
                Backend.orders.put(num, order);
                return Backend.ok().put("ordernum", num).put("price", e.getValue()[1])
                        .put("currency", e.getValue()[2]).put("productid", e.getKey());
            }
        }
        return Backend.fail(20003, "unknown product " + cp);
    }
}
