// Stand-in for the shop's HTTP server, which can't be had here. It answers the app's
// endpoints from a small data file (stubs/server/shop-data.json), keeps users, sessions
// and SMS codes in memory and stores uploads in a temporary directory. Used by the app's
// tests and by developers trying the app; it is not the real server.
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final SecureRandom RND = new SecureRandom();
    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private final JSONObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path filesDir = Paths.get("stubs/server/files").toAbsolutePath().normalize();
    private final Path uploadDir;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();   // phone -> user
    private final Map<String, String> sessions = new ConcurrentHashMap<>();    // sid -> phone
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();    // phone -> code
    private final Map<String, String> headPics = new ConcurrentHashMap<>();    // phone -> upload path
    public final List<String> requests = new CopyOnWriteArrayList<>();        // "METHOD address" of each request

    private record Part(String name, String filename, byte[] bytes) {}  // one multipart part

    private static final class Req {  // one request being answered
        final HttpExchange ex;
        final JSONObject params = new JSONObject();
        final List<Part> files = new ArrayList<>();
        int status;
        Req(HttpExchange ex) { this.ex = ex; }
    }

    private ShopServer(int port, JSONObject data) throws IOException {
        this.data = data;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("phone"), u.clone());
        }
        uploadDir = Files.createTempDirectory("shopstub-uploads").toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static JSONObject loadData() {
        try {
            return JSON.parseObject(Files.readString(Paths.get("stubs/server/shop-data.json")), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ShopServer start(int port, JSONObject data) {
        try {
            return new ShopServer(port, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public String smsCode(String phone) { return smsCodes.get(phone); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var files = Files.list(uploadDir)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // leftovers in the temp directory are harmless
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Shop stand-in server at " + start(port, loadData()).baseUrl());
    }

    // ---- request plumbing ----

    private void handle(HttpExchange ex) {
        Req r = new Req(ex);
        try {
            parseRequest(r);
            route(r, ex.getRequestURI().getPath());
        } catch (Exception e) {
            if (r.status == 0) {
                try { json(r, 400, false, null, "请求错误: " + e.getMessage()); } catch (IOException ignored) { }
            }
        } finally {
            ex.close();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status);
        }
    }

    private void parseRequest(Req r) throws IOException {
        parseForm(r.params, r.ex.getRequestURI().getRawQuery());
        byte[] body = r.ex.getRequestBody().readAllBytes();
        String type = Objects.toString(r.ex.getRequestHeaders().getFirst("Content-Type"), "").toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            for (Part p : multipart(body, r.ex.getRequestHeaders().getFirst("Content-Type"))) {
                if (p.filename() != null) r.files.add(p);
                else r.params.put(p.name(), new String(p.bytes(), UTF_8));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.params, new String(body, UTF_8));
        } else if (body.length > 0) {
            r.params.putAll(JSON.parseObject(new String(body, UTF_8)));
        }
    }

    private static void parseForm(JSONObject into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        byte[] delim = ("--" + m.group(1)).getBytes(ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing boundary
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(new Part(attr(headers, "[; ]name"), attr(headers, "filename"), content));
            pos = next;
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void send(Req r, int status, String type, byte[] body) throws IOException {
        var headers = r.ex.getResponseHeaders();
        if (!r.ex.getRequestHeaders().containsKey("Cookie") && !headers.containsKey("Set-Cookie")) {
            headers.add("Set-Cookie", "JUID=" + token() + "; Path=/");
        }
        headers.set("Content-Type", type);
        r.status = status;
        r.ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) r.ex.getResponseBody().write(body);
    }

    private void json(Req r, int status, boolean success, Object payload, String error) throws IOException {
        JSONObject reply = new JSONObject(true).fluentPut("success", success).fluentPut("data", payload)
                .fluentPut("errorMessage", error);
        send(r, status, JSON_TYPE, JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
    }

    private void ok(Req r, Object payload) throws IOException { json(r, 200, true, payload, null); }
    private void fail(Req r, String error) throws IOException { json(r, 200, false, null, error); }

    /** A random 32-character hex token (session ids, cookies, file names, nonces). */
    private static String token() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String t = c.trim();
                if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Phone of the logged-in user: session id from the "sid" field, else from the JUID cookie. */
    private String userOf(Req r) {
        for (String sid : new String[] {r.params.getString("sid"), cookie(r.ex, "JUID")}) {
            if (sid != null && sessions.containsKey(sid)) return sessions.get(sid);
        }
        return null;
    }

    private String store(Part p) throws IOException {
        String ext = "";
        int dot = p.filename().lastIndexOf('.');
        if (dot >= 0 && p.filename().substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = p.filename().substring(dot).toLowerCase();
        }
        String name = token() + ext;
        Files.write(uploadDir.resolve(name), p.bytes());
        return "upload/" + name;
    }

    private void serveFile(Req r, Path dir, String name) throws IOException {
        Path f = dir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || !f.startsWith(dir) || !Files.isRegularFile(f)) {
            json(r, 404, false, null, "文件不存在");
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        send(r, 200, type, Files.readAllBytes(f));
    }

    // ---- endpoints ----

    private void route(Req r, String path) throws Exception {
        JSONObject p = r.params;
        if (path.startsWith("/upload/")) { serveFile(r, uploadDir, path.substring(8)); return; }
        if (path.startsWith("/files/")) { serveFile(r, filesDir, path.substring(7)); return; }
        switch (path) {
            case "/" -> sitePage(r);
            case "/app/checkUpdate.shtml" -> {
                JSONObject update = data.getJSONObject("update");
                ok(r, update.getIntValue("versionCode") > p.getIntValue("versionNum") ? update : null);
            }
            case "/app/banners" -> ok(r, data.getJSONArray("banners"));
            case "/app/h24TotalVolume" -> ok(r, data.getJSONArray("volumes"));
            case "/app/menus" -> ok(r, data.getJSONArray("menus"));
            case "/generalApp/countryCode.shtml" -> ok(r, data.getJSONArray("areaCodes"));
            case "/app/buildWxPayStr.shtml" -> wxPay(r, p.getString("orderNo"));
            case "/image/addImage.shtml" -> {
                List<String> stored = new ArrayList<>();
                for (Part f : r.files) if ("fileUrl".equals(f.name())) stored.add(store(f));
                if (stored.isEmpty()) fail(r, "没有上传文件"); else ok(r, String.join(",", stored));
            }
            case "/user/saveHeaderin.shtml" -> {
                String phone = userOf(r);
                Part file = r.files.stream().filter(f -> "file".equals(f.name())).findFirst().orElse(null);
                if (phone == null) fail(r, "请先登录");
                else if (file == null) fail(r, "没有上传文件");
                else { String saved = store(file); headPics.put(phone, saved); ok(r, saved); }
            }
            case "/comm/dologin.shtml" -> {
                JSONObject user = users.get(Objects.toString(p.getString("loginName"), ""));
                if (user == null || !user.getString("password").equals(p.getString("loginPwd"))) {
                    fail(r, "用户名或密码错误");
                } else {
                    String sid = token();
                    sessions.put(sid, user.getString("phone"));
                    r.ex.getResponseHeaders().add("Set-Cookie", "JUID=" + sid + "; Path=/");
                    ok(r, sid);
                }
            }
            case "/comm/checkMobile.shtml" -> {
                String phone = p.getString("loginName");
                if (phone != null && users.containsKey(phone)) ok(r, phone); else fail(r, "获取用户信息失败");
            }
            case "/generalApp/sendPhonecode.shtml" -> {
                String phone = p.getString("mobilePhone");
                if (phone == null || phone.isEmpty()) { fail(r, "手机号不能为空"); return; }
                String code = String.format("%06d", RND.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                ok(r, null);
            }
            case "/generalApp/register.shtml" -> register(r, p);
            case "/app/getShareInfo" -> {
                for (Object o : data.getJSONArray("shares")) {
                    JSONObject s = (JSONObject) o;
                    if (s.getString("shareShort").equals(p.getString("shareShort"))
                            && s.getString("shareVal").equals(p.getString("shareVal"))) {
                        ok(r, new JSONObject(true).fluentPut("shareTitle", s.get("shareTitle"))
                                .fluentPut("shareText", s.get("shareText")).fluentPut("shareUrl", s.get("shareUrl")));
                        return;
                    }
                }
                fail(r, "分享信息不存在");
            }
            case "/app/getProducts" -> {
                JSONArray list = new JSONArray();
                for (Object o : data.getJSONArray("products")) {
                    JSONObject prod = (JSONObject) o;
                    if (prod.getString("mchId").equals(p.getString("mchId"))
                            && prod.getString("tradePlatformId").equals(p.getString("tradePlatformId"))) {
                        list.add(new JSONObject(true).fluentPut("productCode", prod.get("productCode"))
                                .fluentPut("productName", prod.get("productName")));
                    }
                }
                ok(r, list);
            }
            default -> json(r, 404, false, null, "接口不存在: " + path);
        }
    }

    private void wxPay(Req r, String orderNo) throws Exception {
        JSONObject orders = data.getJSONObject("orders");
        if (orderNo == null || orders.getJSONObject(orderNo) == null) {
            fail(r, "订单不存在");
            return;
        }
        JSONObject wx = data.getJSONObject("wxpay");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", wx.getString("appid"));
        params.put("partnerid", wx.getString("partnerid"));
        // A real WeChat Pay backend gets the prepay id from WeChat's unified-order call; this stub
        // makes it up from the order number.
        params.put("prepayid", "wx_prepay_" + orderNo);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", token());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            toSign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        toSign.append("key=").append(wx.getString("key"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(toSign.toString().getBytes(UTF_8));
        params.put("sign", String.format("%032X", new BigInteger(1, md5)));
        ok(r, JSON.toJSONString(params));
    }

    private void register(Req r, JSONObject p) throws IOException {
        String phone = p.getString("loginname"), password = p.getString("password");
        String kept = phone == null ? null : smsCodes.get(phone);
        if (kept == null || !kept.equals(p.getString("code"))) { fail(r, "验证码错误"); return; }
        if (password == null || password.isEmpty()) { fail(r, "密码不能为空"); return; }
        smsCodes.remove(phone, kept);
        String country = Objects.toString(p.getString("country"), "86");
        users.put(phone, new JSONObject(true).fluentPut("phone", phone).fluentPut("password", password)
                .fluentPut("country", country));
        ok(r, new JSONObject(true).fluentPut("loginname", phone).fluentPut("country", country));
    }

    private void sitePage(Req r) throws IOException {
        String phone = userOf(r);
        String body = phone == null ? "<p>Not logged in (未登录).</p>"
                : "<p>Logged in as " + phone + "</p>" + (headPics.containsKey(phone)
                        ? "<img src=\"/" + headPics.get(phone) + "\" alt=\"head\">" : "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Shop (stand-in)</title></head>"
                + "<body><h1>Shop stand-in</h1>" + body + "</body></html>";
        send(r, 200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
    }
}
