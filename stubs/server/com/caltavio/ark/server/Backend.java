// Stand-in for the app's backend (the HTTP API of Configuration.BASE_URL): a JDK HttpServer on a
// free loopback port, with Gson and in-memory state.
package com.caltavio.ark.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Endpoints live in {@link #routes}: path -> handler (a key ending in "*" matches every path with
 * that prefix); each API file registers its own in the constructor. A handler returns the object
 * sent back as JSON (normally {@link #ok} or {@link #fail}), or a byte[] sent as is. Requests are
 * served one at a time (handlers run under the Backend's lock), so state needs no other locking.
 * A PUT to an unknown path stores the body as an object (OSS-style /bucket/key) that a GET of the
 * same path returns.
 */
public class Backend {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public interface UserHandler {
        Object handle(Req req, User user) throws Exception;
    }

    /** One request. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        private final HttpExchange exchange;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; {} when empty. */
        public JsonObject json() {
            String text = text().trim();
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }

        /** A string member of the JSON body, or null. */
        public String str(String name) {
            JsonObject json = json();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }

        public <T> T as(Class<T> clazz) {
            return GSON.fromJson(text(), clazz);
        }
    }

    /** An account. */
    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String nickname;
        /** third-party account ids: "wechat:openid" / "weibo:id" / "qq:openid" */
        public final List<String> thirdParty = new ArrayList<>();
    }

    /** A published app version. */
    public static class Release {
        public String version;
        public boolean forced;
        public String description;
        public String url;
        public String md5;
    }

    static final Gson GSON = new Gson();

    public final Map<String, Handler> routes = new LinkedHashMap<>();

    // state
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** last SMS code sent to each phone, as the phone would receive it */
    public final Map<String, String> smsInbox = new HashMap<>();
    /** access token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** refresh token -> user id */
    public final Map<String, Integer> refreshTokens = new HashMap<>();
    /** stored objects (uploads), by path */
    public final Map<String, byte[]> objects = new HashMap<>();
    /** files registered with /auth/upload; resource id = index + 1 */
    public final List<JsonObject> resources = new ArrayList<>();
    /** picture captcha id -> answer */
    public final Map<String, String> captchas = new HashMap<>();
    /** query parameters of each operation-log call */
    public final List<Map<String, String>> operationLogs = new ArrayList<>();
    /** the newest release of the app; null while none is newer than any installed one */
    public volatile Release release;
    private int nextId = 1;
    /** profiles, follows, posts and the other state of the user, post, chat, circle and project endpoints */
    public final Social social = new Social(this);

    private HttpServer server;

    /** The host the public files are named under in replies; each reply names this backend instead. */
    public static final String PUBLIC = "http://pub.app.example";

    public Backend() {
        routes.put("/img/*", req -> picture());
        AuthApi.register(this);
        UserApi.register(this);
        WeiBoApi.register(this);
        InfoApi.register(this);
        CircleApi.register(this);
        ChatApi.register(this);
        ProjectApi.register(this);
    }

    /** Starts a backend on a free loopback port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    /** e.g. http://127.0.0.1:41234 (no trailing slash) */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** A handler that needs a signed-in user (Authorization = access token); refused with 401 "token已过期" otherwise. */
    public Handler authed(UserHandler handler) {
        return req -> {
            Integer id = tokens.get(req.header("Authorization"));
            return id == null ? fail(401, "token已过期") : handler.handle(req, users.get(id));
        };
    }

    public synchronized User newUser(String mobile) {
        User user = new User();
        user.id = nextId++;
        user.mobile = mobile;
        user.nickname = "用户" + user.id;
        users.put(user.id, user);
        return user;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The last SMS code the phone got. */
    public synchronized String smsCode(String mobile) {
        return smsInbox.get(mobile);
    }

    /** Takes the SMS code of the phone if it is the one given (a code works once). */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsInbox.get(mobile))) {
            return false;
        }
        smsInbox.remove(mobile);
        return true;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Req req = new Req(exchange, readAll(exchange.getRequestBody()));
            synchronized (this) {
                Handler handler = route(req.path);
                if (handler != null) {
                    reply = handler.handle(req);
                } else if (req.method.equals("PUT")) {
                    objects.put(req.path, req.body);
                    exchange.getResponseHeaders().add("ETag", "\"" + md5Hex(req.body) + "\"");
                    reply = new byte[0];
                } else if (req.method.equals("GET") && objects.containsKey(req.path)) {
                    reply = objects.get(req.path);
                } else {
                    status = 404;
                    reply = fail(404, "Not Found");
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] out;
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        } else {
            // public files (pictures) are named under PUBLIC and served by this backend
            out = GSON.toJson(reply).replace(PUBLIC, baseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler route(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /** A plain grey square PNG: the picture every public image path serves. */
    private static byte[] picture() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
