/*
 * Keeps the backend's data in memory, built from a seed JSON object. Each list entry gets its
 * missing fields from that list's defaults, with "{id}" replaced by the entry's own id, and an
 * age_min in minutes becomes a title_add_time in GMT+8. Seed users are created with MD5-hashed
 * passwords, a random 32-hex-digit user_code, and their follows and bought sets. call() switches
 * on the endpoint path, reading the request's fields and the caller's user code, and answers in a
 * status/msg/data envelope; lists are paged by per_page (from 1) and pagesize (default 10).
 * Verification codes are stored per phone and type, printed to standard output, and removed once
 * matched, so each works only once; a type-2 login with a new phone marks it verified, and
 * new_user_register uses up that mark. The store's own state is read and changed only under its
 * lock: call, lastCode, logs, article and tool are synchronized, so one instance can serve
 * concurrent requests.
 */
package com.pritafen.finance.stubserver;

/*
 * Part of the stand-in for the app's backend (see StubServer): the in-memory store and the
 * app/... endpoints.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class Store {
    private static final String[] USER_KEYS = ("user_id user_code user_name user_nickname user_sex user_brief"
            + " user_phone user_email user_address user_password user_status user_reg_ip user_reg_time"
            + " user_login_time user_login_num user_type user_right user_resource user_img_url").split(" ");
    private final SecureRandom random = new SecureRandom();
    private final String version;
    private final String host;
    private final List<JsonObject> columns, articles, goods, forums, activities, tools;
    private final JsonArray types, help;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // 手机号 → User
    private final Map<String, Set<String>> follows = new HashMap<>();          // 手机号 → 关注的 nav_id
    private final Map<String, Set<String>> bought = new HashMap<>();           // 手机号 → 已购工具 goods_id
    private final Map<String, String> codes = new HashMap<>();                 // 手机号/类型 → 验证码
    private final Set<String> verified = new HashSet<>();                      // 刚通过验证码的新手机号
    private final Map<String, Integer> cart = new LinkedHashMap<>();           // goods_id → 数量
    private final List<String> logs = new ArrayList<>();

    Store(JsonObject seed, String version, String host) {
        this.version = version;
        this.host = host;
        types = seed.getAsJsonArray("nav_cate_arr");
        help = seed.getAsJsonArray("help_arr");
        columns = list(seed, "columns", "column_defaults", "nav_id");
        articles = list(seed, "articles", "article_defaults", "title_id");
        goods = list(seed, "goods", "goods_defaults", "goods_id");
        forums = list(seed, "forums", null, null);
        activities = list(seed, "activities", null, null);
        tools = list(seed, "tools", "tool_defaults", "goods_id");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            String phone = str(s.get("user_phone"));
            JsonObject u = create(phone, str(s.get("password")));
            u.addProperty("user_nickname", str(s.get("user_nickname")));
            follows.put(phone, strings(s.getAsJsonArray("follows")));
            bought.put(phone, strings(s.getAsJsonArray("bought")));
        }
    }

    /** 列表按 defaults 补全字段（{id} 换成该项的 idKey 值）；age_min 换成 title_add_time */
    private static List<JsonObject> list(JsonObject seed, String name, String defaults, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (defaults != null) {
                for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject(defaults).entrySet()) {
                    if (!o.has(d.getKey())) {
                        o.addProperty(d.getKey(), d.getValue().getAsString().replace("{id}", str(o.get(idKey))));
                    }
                }
            }
            if (o.has("age_min")) {
                long t = System.currentTimeMillis() - o.remove("age_min").getAsLong() * 60000L;
                o.addProperty("title_add_time", time(t));
            }
            out.add(o);
        }
        return out;
    }

    private static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 北京时间（GMT+8）：应用按这个时区读时间 */
    private static String time(long t) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(t));
    }

    static JsonObject result(int status, String success, String error, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("success", success);
        msg.addProperty("error", error);
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.add("msg", msg);
        r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return result(1, "ok", "", data);
    }

    private static JsonObject fail(String error) {
        return result(0, "", error, new JsonObject());
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static int num(JsonObject req, String key, int def) {
        return req.has(key) ? (int) Double.parseDouble(str(req.get(key))) : def;
    }

    /** 分页：per_page 从 1 开始 */
    private static JsonObject page(List<JsonObject> all, JsonObject req, String key) {
        int page = num(req, "per_page", 1), size = num(req, "pagesize", 10);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_rows", all.size());
        data.addProperty("per_page", page);
        data.addProperty("pagesize", size);
        data.add(key, items);
        return data;
    }

    private static List<JsonObject> where(List<JsonObject> all, String key, Set<String> values) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (values.contains(str(o.get(key)))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Set<String> one(String value) {
        return Collections.singleton(value);
    }

    private JsonObject create(String phone, String password) {
        JsonObject u = blankUser(phone);
        u.addProperty("user_id", String.valueOf(users.size() + 1));
        u.addProperty("user_code", hex(16));
        u.addProperty("user_password", StubServer.md5(password));
        u.addProperty("user_img_url", host + "/img/user" + (users.size() + 1) + ".png");
        users.put(phone, u);
        follows.put(phone, new HashSet<String>());
        bought.put(phone, new HashSet<String>());
        return u;
    }

    private JsonObject blankUser(String phone) {
        JsonObject u = new JsonObject();
        for (String k : USER_KEYS) {
            u.addProperty(k, "");
        }
        String now = time(System.currentTimeMillis());
        u.addProperty("user_name", phone);
        u.addProperty("user_nickname", phone);
        u.addProperty("user_phone", phone);
        u.addProperty("user_status", "1");
        u.addProperty("user_reg_ip", "127.0.0.1");
        u.addProperty("user_reg_time", now);
        u.addProperty("user_login_time", now);
        u.addProperty("user_login_num", "0");
        u.addProperty("user_type", "1");
        u.addProperty("user_id", "0");
        u.addProperty("weixin_bind_status", 0);
        u.addProperty("qq_bind_status", 0);
        return u;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("user_login_time", time(System.currentTimeMillis()));
        u.addProperty("user_login_num", String.valueOf(Integer.parseInt(str(u.get("user_login_num"))) + 1));
        return result(1, "login succeeded", "", u);
    }

    private String phoneOf(String userCode) {
        for (JsonObject u : users.values()) {
            if (userCode != null && !userCode.isEmpty() && userCode.equals(str(u.get("user_code")))) {
                return str(u.get("user_phone"));
            }
        }
        return null;
    }

    /** 验证码正确则用掉它 */
    private boolean check(String phone, String type, String code) {
        return !code.isEmpty() && codes.remove(phone + "/" + type, code);
    }

    synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    synchronized JsonObject article(String id) {
        return first(where(articles, "title_id", one(id)));
    }

    synchronized JsonObject tool(String id) {
        return first(where(tools, "goods_id", one(id)));
    }

    private static JsonObject first(List<JsonObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }

    synchronized JsonObject call(String path, JsonObject req, String userCode) {
        String phone = str(req.get("user_phone"));
        String viewer = phoneOf(userCode);
        switch (path) {
            case "index/bool_version": {
                JsonObject data = new JsonObject();
                data.addProperty("version", version);
                return ok(data);
            }
            case "user/login": {
                JsonObject u = users.get(str(req.get("username")));
                if (u == null || !StubServer.md5(str(req.get("password"))).equals(str(u.get("user_password")))) {
                    return fail("wrong user name or password");
                }
                return login(u);
            }
            case "user/phone_is_exist":
                return users.containsKey(phone) ? result(-1, "", "phone already registered", new JsonObject())
                        : result(1, "phone can be registered", "", new JsonObject());
            case "user/send_phone_captcha": {
                if (phone.isEmpty()) {
                    return fail("phone number required");
                }
                String type = str(req.get("type"));
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "/" + type, code);
                // 短信网关的位置：验证码打印到标准输出
                System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
                return result(1, "code sent", "", new JsonObject());
            }
            case "user/user_login_register": {
                if (!check(phone, "2", str(req.get("phone_captcha")))) {
                    return fail("wrong verification code");
                }
                if (users.containsKey(phone)) {
                    return login(users.get(phone));
                }
                verified.add(phone);
                return result(1, "please set a password", "", blankUser(phone));
            }
            case "user/new_user_register":
                if (users.containsKey(phone) || !verified.remove(phone)) {
                    return fail("phone not verified");
                }
                return login(create(phone, str(req.get("user_password"))));
            case "user/register":
                if (users.containsKey(phone)) {
                    return fail("phone already registered");
                }
                if (!check(phone, "0", str(req.get("phone_captcha")))) {
                    return fail("wrong verification code");
                }
                return login(create(phone, str(req.get("user_password"))));
            case "user/reset_password": {
                JsonObject u = users.get(phone);
                if (u == null) {
                    return fail("phone not registered");
                }
                if (!check(phone, "1", str(req.get("phone_captcha")))) {
                    return fail("wrong verification code");
                }
                u.addProperty("user_password", StubServer.md5(str(req.get("user_password"))));
                return result(1, "password reset", "", u);
            }
            case "advice/help":
                return ok(obj("help_arr", help));
            case "store/store_list":
                return ok(page(where(goods, "goods_type", one(str(req.get("goods_type")))), req, "goods_list"));
            case "cart/add": {
                String id = str(req.get("goods_id"));
                if (where(goods, "goods_id", one(id)).isEmpty()) {
                    return fail("no such goods");
                }
                cart.put(id, cart.getOrDefault(id, 0) + num(req, "goods_nums", 1));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> c : cart.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("goods_id", c.getKey());
                    item.addProperty("goods_nums", String.valueOf(c.getValue()));
                    list.add(item);
                }
                return result(1, "added to cart", "", obj("cart_list", list));
            }
            case "follow/nav_title_list": {
                List<JsonObject> list = articles;
                if (num(req, "suggest_type", 0) == 1) {
                    list = viewer == null ? new ArrayList<JsonObject>() : where(articles, "nav_id", follows.get(viewer));
                }
                JsonObject data = page(list, req, "goods_list");
                // 列表里的文章都带页面地址：存的 title_url 为空时给出本服务的文章页（存的文章不变）
                JsonArray items = data.getAsJsonArray("goods_list");
                for (int i = 0; i < items.size(); i++) {
                    JsonObject a = items.get(i).getAsJsonObject().deepCopy();
                    if (str(a.get("title_url")).isEmpty()) {
                        a.addProperty("title_url", host + "/page/" + str(a.get("title_id")) + ".html");
                    }
                    items.set(i, a);
                }
                return ok(data);
            }
            case "follow/follow_type":
                return ok(obj("nav_cate_arr", types));
            case "follow/follow_list":
                return ok(page(where(columns, "nav_cate_id", one(str(req.get("nav_cate_id")))), req, "nav_list"));
            case "follow/nav_detail": {
                String navId = str(req.get("nav_id"));
                JsonObject data = page(where(articles, "nav_id", one(navId)), req, "title_list");
                int fans = 0;
                for (Set<String> f : follows.values()) {
                    fans += f.contains(navId) ? 1 : 0;
                }
                data.addProperty("fans", String.valueOf(fans));
                data.addProperty("user_concern_status", viewer != null && follows.get(viewer).contains(navId) ? 1 : 0);
                return ok(data);
            }
            case "index/title_detail": {
                JsonObject a = article(str(req.get("title_id")));
                return a == null ? fail("no such article") : ok(obj("title", a));
            }
            case "log/add":
                logs.add(str(req.get("log")));
                return ok(new JsonObject());
            case "store/video_list": {
                JsonObject data = page(forums, req, "title_list");
                data.addProperty("goods_type", 0);
                data.addProperty("info_type", 0);
                data.addProperty("info_id", 0);
                return ok(data);
            }
            case "store/activity_list":
                return ok(page(activities, req, "goods_list"));
            case "follow/tool_list": {
                JsonArray list = new JsonArray();
                for (JsonObject t : tools.subList(0, Math.min(6, tools.size()))) {
                    JsonObject tool = t.deepCopy();
                    boolean paid = viewer != null && bought.get(viewer).contains(str(t.get("goods_id")));
                    tool.addProperty("user_pay_status", paid ? "1" : "-1");
                    list.add(tool);
                }
                return ok(obj("tool_arr", list));
            }
            default:
                return fail("unknown api " + path);
        }
    }
}
