/*
 * Stand-in for the app's backend (the real one can't be had): a small working server on
 * 127.0.0.1:18765 (JDK com.sun.net.httpserver + fastjson), compiled with the tests and started
 * in-process. Data lives in memory as fastjson objects, seeded from seed.json. This file is the
 * core: routing by (path, entity), sessions by cookie, envelopes, the store, captchas, uploads and
 * the placeholder images. The areas' handlers are in LoginApi, MyApi, HomeApi and AllyApi.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Backend {
    public static final int PORT = 18765;
    public static final String HOST = "http://127.0.0.1:" + PORT + "/";
    private static final String COOKIE = "SID";
    private static Backend instance;
    /** System property (shared by every class loader of the JVM) holding how to stop the server on the port. */
    private static final String PORT_HOLDER = "stub.server.port.holder";

    /** What a handler does with one request: returns a JSONObject reply or a {@link Raw} body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON (images, pages). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request: path, JSON body (empty when none), entity, the session user (or null). */
    public static final class Req {
        public final String path;
        public final Map<String, String> query;
        public final JSONObject body;
        public final String entity;
        public final List<Part> parts;
        final String sid;
        public JSONObject user;
        String setCookie;

        Req(String path, Map<String, String> query, JSONObject body, List<Part> parts, String sid) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.parts = parts;
            this.sid = sid;
            this.entity = body.getString("entity") == null ? "" : body.getString("entity");
        }

        /** A top-level string ("" when missing). */
        public String str(String key) {
            return text(body.get(key));
        }

        /** A nested object ({} when missing). */
        public JSONObject obj(String key) {
            return objOf(body, key);
        }

        public JSONObject filter() {
            return obj("filter");
        }

        public JSONObject record() {
            return obj("record");
        }

        /** The "parameters" of a nested block such as service, plugin or checker. */
        public JSONObject params(String block) {
            return objOf(obj(block), "parameters");
        }

        public int page() {
            return Math.max(1, intOf(body.get("page"), 1));
        }

        public int pageSize() {
            return Math.max(1, intOf(body.get("pageSize"), 20));
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Raw> files = new HashMap<>();
    private final JSONObject db;
    private final Random random = new Random();
    private long seq = 1000;
    private volatile HttpServer server;

    private Backend() {
        db = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        collectImages(db);
        image("img/avatar.png");
        on("UploadServlet", "", this::upload);
        LoginApi.register(this);
        MyApi.register(this);
        HomeApi.register(this);
        AllyApi.register(this);
    }

    /**
     * Starts the backend once per class loader (later calls return the running one). Each Robolectric sandbox (one
     * per graphics mode) loads its own: the one starting takes the port over from another of this JVM.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
        }
        if (instance.server == null) {
            Object other = System.getProperties().get(PORT_HOLDER);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            Backend b = instance;
            // Another test JVM on this machine may hold the port for a while: wait for it (up to 3 minutes).
            for (long end = System.currentTimeMillis() + 180000; b.server == null; ) {
                try {
                    b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("backend stand-in: port " + PORT + " is taken", e);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        throw new IllegalStateException(ie);
                    }
                }
            }
            b.server.createContext("/", b::exchange);
            b.server.start();
            System.getProperties().put(PORT_HOLDER, (Runnable) () -> {
                b.server.stop(0);
                b.server = null;
            });
        }
        return instance;
    }

    public static synchronized Backend get() {
        return instance;
    }

    // ---------------------------------------------------------------- test accessors

    /** The last captcha issued for this mobile (as an SMS gateway would have sent it), or null. */
    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The stored user record with this mobile (live object), or null. */
    public synchronized JSONObject user(String mobile) {
        return find("users", "mobile", mobile);
    }

    /** A table of the store (live list of JSONObjects), e.g. "orders", "reservations", "usercoupons". */
    public synchronized JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    // ---------------------------------------------------------------- routing

    /** Registers an operation open to everyone. entity "" matches any entity on that path. */
    void on(String path, String entity, Handler h) {
        routes.put(path + "#" + entity, h);
    }

    /** Registers an operation that needs a session: without one it answers {"status":-99}. */
    void auth(String path, String entity, Handler h) {
        on(path, entity, r -> r.user == null ? status(-99, "请先登录") : h.handle(r));
    }

    /** Registers a handler for every path that starts with prefix (pages such as desc&lt;id&gt;). */
    void prefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object reply;
        Req r = null;
        try {
            synchronized (this) {
                r = request(ex);
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = status(500, "服务器错误: " + e);
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw("application/json;charset=utf-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        if (r != null && r.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw == NOT_FOUND ? 404 : 200, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static final Raw NOT_FOUND = new Raw("text/plain", "not found".getBytes(StandardCharsets.UTF_8));

    private Object dispatch(Req r) throws Exception {
        Handler h = routes.get(r.path + "#" + r.entity);
        if (h == null) {
            h = routes.get(r.path + "#");
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    h = e.getValue();
                }
            }
        }
        if (h != null) {
            return h.handle(r);
        }
        Raw file = files.get(r.path);
        if (file != null) {
            return file;
        }
        return r.entity.isEmpty() ? NOT_FOUND : status(1, "未知的操作: " + r.path + " " + r.entity);
    }

    private Req request(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = new HashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        List<Part> parts = new ArrayList<>();
        JSONObject body = new JSONObject();
        if (type != null && type.startsWith("multipart/")) {
            parts = multipart(raw, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JSON.parseObject(text);
            }
        }
        String sid = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                        sid = kv[1];
                    }
                }
            }
        }
        Req r = new Req(path, query, body, parts, sid);
        r.user = sid == null ? null : find("users", "userId", sessions.get(sid));
        return r;
    }

    private static List<Part> multipart(byte[] raw, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String filename = head.contains("filename=") ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, data, 0, data.length);
            parts.add(new Part(name, filename, data));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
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

    private static byte[] resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("backend stand-in: missing resource " + name);
            }
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- sessions and captchas

    /** Opens a session for the user (an earlier session of the same user is dropped) and sets the cookie. */
    void login(Req r, JSONObject user) {
        String userId = user.getString("userId");
        sessions.values().removeIf(userId::equals);
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        r.user = user;
        r.setCookie = COOKIE + "=" + sid + "; Path=/; HttpOnly";
    }

    void logout(Req r) {
        if (r.sid != null) {
            sessions.remove(r.sid);
            r.setCookie = COOKIE + "=; Path=/; Max-Age=0";
        }
        r.user = null;
    }

    String newCaptcha(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        return code;
    }

    /** True when the code is the one issued for the mobile; a matching code is used up. */
    boolean useCaptcha(String mobile, String code) {
        if (code.isEmpty() || !code.equals(captchas.get(mobile))) {
            return false;
        }
        captchas.remove(mobile);
        return true;
    }

    // ---------------------------------------------------------------- store

    String id() {
        return String.valueOf(++seq);
    }

    /** A settings object of the seed (e.g. "pay"). */
    JSONObject conf(String name) {
        return db.getJSONObject(name);
    }

    JSONObject find(String table, String key, String value) {
        return table(table).stream().map(o -> (JSONObject) o)
                .filter(o -> value != null && value.equals(o.getString(key))).findFirst().orElse(null);
    }

    List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return table(table).stream().map(o -> (JSONObject) o).filter(test).collect(Collectors.toList());
    }

    JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    /** Changes the user's balance (remainingCash) and writes a cash record of that type. */
    void addCash(JSONObject user, BigDecimal delta, String type) {
        user.put("remainingCash", money(num(user.get("remainingCash")).add(delta)));
        insert("cash", row("userId", user.getString("userId"), "type", type, "cash", money(delta), "createdOn", now()));
    }

    /** Changes the user's points and writes a points record of that type. */
    void addPoints(JSONObject user, BigDecimal delta, String type) {
        user.put("points", money(num(user.get("points")).add(delta)));
        insert("points", row("userId", user.getString("userId"), "type", type, "points", money(delta), "createdOn", now()));
    }

    /**
     * Why a payment from the user's balance ("remainingCash") or points is refused, or null:
     * status 2 for a wrong pay password (compared as the app sends it), 3 when the amount isn't covered.
     */
    static JSONObject refusePayment(JSONObject user, String paypass, String account, BigDecimal amount) {
        if (!user.getString("paypass").equals(paypass)) {
            return status(2, "支付密码错误");
        }
        if (num(user.get(account)).compareTo(amount) < 0) {
            return status(3, "remainingCash".equals(account) ? "余额不足，请先充值" : "可提现积分不足");
        }
        return null;
    }

    // ---------------------------------------------------------------- uploads and images

    /** Keeps each "file" part and answers their paths (relative to the host) in the same order. */
    private Object upload(Req r) {
        List<String> paths = new ArrayList<>();
        for (Part p : r.parts) {
            if (p.filename != null && p.data.length > 0) {
                String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.') + 1).toLowerCase() : "jpg";
                String path = "upload/" + id() + "." + ext;
                serve(path, "png".equals(ext) ? "image/png" : "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg"
                        : "application/octet-stream", p.data);
                paths.add(path);
            }
        }
        return paths.isEmpty() ? fail("请选择图片") : ok(paths);
    }

    /** Registers a served file under a path relative to the host. */
    void serve(String path, String type, byte[] bytes) {
        files.put(path, new Raw(type, bytes));
    }

    private void collectImages(Object node) {
        if (node instanceof JSONObject) {
            ((JSONObject) node).values().forEach(this::collectImages);
        } else if (node instanceof JSONArray) {
            ((JSONArray) node).forEach(this::collectImages);
        } else if (node instanceof String && ((String) node).startsWith("img/")) {
            image((String) node);
        }
    }

    /** A solid-colour placeholder PNG, its colour taken from the name. */
    private void image(String path) {
        if (files.containsKey(path)) {
            return;
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        serve(path, "image/png", png(img));
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- replies and helpers

    static JSONObject ok(Object data) {
        JSONObject o = status(0, "");
        o.put("data", data);
        return o;
    }

    static JSONObject status(int status, String errmsg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("errmsg", errmsg);
        return o;
    }

    /** A failed reply (status 1) with the message the app shows. */
    static JSONObject fail(String errmsg) {
        return status(1, errmsg);
    }

    static Raw html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + bodyHtml + "</body></html>";
        return new Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** {"rows":[...],"total":n} for the given page of the list (page counts from 1). */
    static JSONObject rows(List<JSONObject> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return rows(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    static JSONObject rows(List<JSONObject> list, int total) {
        JSONObject o = new JSONObject(true);
        o.put("rows", new ArrayList<>(list));
        o.put("total", total);
        return o;
    }

    static JSONObject rows(List<JSONObject> list) {
        return rows(list, list.size());
    }

    /** A new object from key/value pairs. */
    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A copy of the named fields, missing ones as "" (the app calls methods on them). */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, src.get(k) == null ? "" : src.get(k));
        }
        return o;
    }

    static JSONObject objOf(JSONObject o, String key) {
        JSONObject v = o.getJSONObject(key);
        return v == null ? new JSONObject() : v;
    }

    static String text(Object v) {
        return v == null ? "" : String.valueOf(v).trim();
    }

    static int intOf(Object v, int dflt) {
        try {
            return Integer.parseInt(text(v));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A decimal from a number or numeric text; null when it isn't one. */
    static BigDecimal num(Object v) {
        try {
            return new BigDecimal(text(v).isEmpty() ? "0" : text(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** URL-decodes text the app sent encoded (left as is when it isn't). */
    static String decoded(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** Distance in km between the given coordinates and the row's longitude/latitude ("" when unknown). */
    static String distance(JSONObject row, String lat, String lng) {
        BigDecimal la1 = num(lat), lo1 = num(lng), la2 = num(row.get("latitude")), lo2 = num(row.get("longitude"));
        if (lat.isEmpty() || lng.isEmpty() || la1 == null || lo1 == null || la2 == null || lo2 == null) {
            return "";
        }
        double p1 = Math.toRadians(la1.doubleValue()), p2 = Math.toRadians(la2.doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(lo2.doubleValue() - lo1.doubleValue());
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return String.format("%.2f", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Sort key for distance text ("" last). */
    static double km(String distance) {
        return distance.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(distance);
    }
}
