package com.pritafen.finance.stubserver;

/*
 * Stand-in for the app's backend, which no registry serves here: a small HTTP server on 127.0.0.1
 * that answers the app's signed API calls from an in-memory store (seeded from stubs/server/seed.json)
 * and serves placeholder images, plain article and tool pages and the H5 home page.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class StubServer {
    // 与 RequestUtils.SECRET_KEY 相同（应用签名用的密钥）
    static final String SECRET = "YOUR_SECRET_KEY";
    private static final String HOME_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>首页</title></head><body>"
            + "<h1>财经首页</h1><ul><li><a href=\"/page/1.html\">本周宏观数据回顾</a></li>"
            + "<li><a href=\"/page/7.html\">光伏装机超预期</a></li><li><a href=\"/page/12.html\">股债平衡策略</a></li></ul>"
            + "<p>App version: <span id=\"version\">-</span></p><p><input type=\"file\" accept=\"image/*\"></p>"
            + "<script>function ask(){WebViewJavascriptBridge.callHandler('getAppVersion', '', function(v){"
            + "document.getElementById('version').textContent = v;});}"
            + "if (window.WebViewJavascriptBridge) { ask(); } else {"
            + " document.addEventListener('WebViewJavascriptBridgeReady', ask, false); }</script></body></html>";

    private final HttpServer server;
    private final Store store;
    private final String host;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(String version) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("finance.seed",
                "stubs/server/seed.json"))), StandardCharsets.UTF_8).replace("{host}", host);
        store = new Store(JsonParser.parseString(seed).getAsJsonObject(), version == null ? "1" : version, host);
        server.createContext("/index.php/app/", this::api);
        server.createContext("/img/", this::image);
        server.createContext("/page/", this::page);
        server.createContext("/tool/", this::tool);
        server.createContext("/webapp/", ex -> send(ex, 200, "text/html; charset=utf-8",
                HOME_PAGE.getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public static StubServer start(String version) {
        try {
            return new StubServer(version);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return host + "/index.php/";
    }

    public String homeUrl() {
        return host + "/webapp/index.html#/home";
    }

    public String lastCode(String phone, String type) {
        return store.lastCode(phone, type);
    }

    /** log/add 收到的日志（每条是应用发来的 JSON 字符串） */
    public List<String> logs() {
        return store.logs();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? args[0] : null);
        System.out.println("API base: " + s.baseUrl());
        System.out.println("H5 home:  " + s.homeUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/index.php/app/".length());
        JsonObject req = decode(ex.getRequestURI().getRawQuery());
        JsonObject reply;
        if (req == null || !signed(req)) {
            reply = Store.result(0, "", "sign error", new JsonObject());
        } else {
            reply = store.call(path, req, ex.getRequestHeaders().getFirst("USER_CODE"));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** param: URL 编码的 Base64（带换行）UTF-8 JSON */
    private static JsonObject decode(String rawQuery) {
        if (rawQuery == null) {
            return null;
        }
        try {
            for (String kv : rawQuery.split("&")) {
                if (kv.startsWith("param=")) {
                    String b64 = URLDecoder.decode(kv.substring(6).replace("+", "%2B"), "UTF-8");
                    String json = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
                    return JsonParser.parseString(json).getAsJsonObject();
                }
            }
        } catch (RuntimeException | IOException e) {
            System.out.println("bad param: " + e);
        }
        return null;
    }

    /** 与 RequestUtils.getSign / getNoDataSign 相同的签名 */
    private static boolean signed(JsonObject req) {
        List<String> keys = new ArrayList<>();
        for (String k : req.keySet()) {
            if (!k.equals("rand") && !k.equals("timestamp") && !k.equals("sign")) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            s.append(k).append('=').append(Store.str(req.get(k))).append('&');
        }
        s.append("secret=").append(SECRET).append("&timestamp=").append(Store.str(req.get("timestamp")))
                .append("&rand=").append(Store.str(req.get("rand")));
        return md5(s.toString()).equals(Store.str(req.get("sign")));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** /img/<name>.png：按名字取色的纯色图 */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 240; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** /page/<title_id>.html：文章的纯文本页面 */
    private void page(HttpExchange ex) throws IOException {
        JsonObject a = store.article(id(ex));
        if (a == null) {
            notFound(ex);
            return;
        }
        html(ex, Store.str(a.get("title_title")), "<p>" + Store.str(a.get("title_author")) + " · "
                + Store.str(a.get("title_add_time")) + "</p><p>" + Store.str(a.get("title_desc")) + "</p>");
    }

    /** /tool/<goods_id>.html：工具的纯文本页面 */
    private void tool(HttpExchange ex) throws IOException {
        JsonObject t = store.tool(id(ex));
        if (t == null) {
            notFound(ex);
            return;
        }
        html(ex, Store.str(t.get("info_name")), "");
    }

    /** /<kind>/<id>.html 里的 id */
    private static String id(HttpExchange ex) {
        return ex.getRequestURI().getPath().replaceAll("^/[^/]+/|\\.html$", "");
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
