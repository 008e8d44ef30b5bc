// Stand-in for the app's backend: sign-in, SMS codes, tokens, version check, uploads and the
// operation log (LoginHttp, ResourceHttp, LoginModel).
package com.caltavio.ark.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;

class AuthApi {

    private static final Random RANDOM = new Random();
    private static final String[] THIRD_PARTY = {"wechat", "weibo", "qq"};

    static void register(Backend b) {
        // {mobile} -> a 6-digit code "sent" to the phone (Backend.smsInbox)
        b.routes.put("/auth/sms", req -> {
            String mobile = req.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail(1, "手机号码格式不正确");
            }
            b.smsInbox.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(null);
        });

        // LoginBean -> {token, refreshToken}; a third-party account without a phone gets no token
        b.routes.put("/auth/app/login", req -> {
            JsonObject body = req.json();
            int type = body.get("type").getAsInt();
            String mobile = req.str("mobile");
            Backend.User user;
            if (type == 0 || type >= 5) {
                if (!b.useSmsCode(mobile, req.str("code"))) {
                    return fail(1, "验证码错误");
                }
                user = b.userByMobile(mobile);
                if (user == null) {
                    user = b.newUser(mobile);
                }
                if (type >= 5) {
                    user.thirdParty.add(thirdPartyId(type - 5, body.getAsJsonObject("info")));
                }
            } else if (type == 1) {
                user = b.userByMobile(mobile);
                if (user == null || user.password == null || !user.password.equals(req.str("password"))) {
                    return fail(1, "账号或密码错误");
                }
            } else {
                user = null;
                String id = thirdPartyId(type - 2, body.getAsJsonObject("info"));
                for (Backend.User u : b.users.values()) {
                    if (u.thirdParty.contains(id)) {
                        user = u;
                    }
                }
                if (user == null) {
                    Map<String, Object> reply = ok(null);
                    reply.put("msg", "请绑定手机号");
                    return reply;
                }
            }
            String refreshToken = Backend.newToken();
            b.refreshTokens.put(refreshToken, user.id);
            return ok(token(b, user.id, refreshToken));
        });

        // Authorization = refresh token -> a new access token
        b.routes.put("/auth/refresh", req -> {
            String refreshToken = req.header("Authorization");
            Integer id = b.refreshTokens.get(refreshToken);
            return id == null ? fail(401, "登录已过期，请重新登录") : ok(token(b, id, refreshToken));
        });

        b.routes.put("/api/user/logout", b.authed((req, user) -> {
            b.tokens.remove(req.header("Authorization"));
            return ok(null);
        }));

        // FindPwd -> the phone's account gets the new password
        b.routes.put("/api/user/findPassword", req -> {
            String mobile = req.str("mobile");
            String password = req.str("password");
            if (!b.useSmsCode(mobile, req.str("code"))) {
                return fail(1, "验证码错误");
            }
            if (password == null || !password.equals(req.str("confirmPassword"))) {
                return fail(1, "两次密码不一致！");
            }
            Backend.User user = b.userByMobile(mobile);
            if (user == null) {
                return fail(1, "该手机号未注册");
            }
            user.password = password;
            return ok(null);
        });

        b.routes.put("/api/user/nickname", req -> {
            String nickname = req.str("nickName");
            for (Backend.User u : b.users.values()) {
                if (u.nickname.equals(nickname)) {
                    return fail(1, "昵称已存在");
                }
            }
            return ok(null);
        });

        // picture captcha: {id, img (PNG, Base64)}
        b.routes.put("/auth/vCode", req -> {
            String answer = String.format("%04d", RANDOM.nextInt(10000));
            BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(answer, 16, 30);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String id = Backend.newToken();
            b.captchas.put(id, answer);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("img", Base64.getEncoder().encodeToString(png.toByteArray()));
            return ok(data);
        });

        // Version header against the published release: type 2 up to date, 1 forced, 0 optional
        b.routes.put("/auth/checkNewVersion", req -> {
            Backend.Release release = b.release;
            Map<String, Object> data = new LinkedHashMap<>();
            if (release == null || compareVersions(req.header("Version"), release.version) >= 0) {
                data.put("type", 2);
            } else {
                data.put("type", release.forced ? 1 : 0);
                data.put("description", release.description);
                data.put("url", release.url);
                data.put("file_md5", release.md5);
            }
            return ok(data);
        });

        // {url, fileName, fileSize} of an uploaded file -> {resource_id, url}
        b.routes.put("/auth/upload", b.authed((req, user) -> {
            JsonObject resource = req.json();
            resource.addProperty("userId", user.id);
            b.resources.add(resource);
            Map<String, Object> data = new HashMap<>();
            data.put("resource_id", b.resources.size());
            data.put("url", req.str("url"));
            return ok(data);
        }));

        // operation log (analytics): the query is recorded -> {id}
        b.routes.put("/log", req -> {
            b.operationLogs.add(req.query);
            Map<String, Object> data = new HashMap<>();
            data.put("id", b.operationLogs.size());
            return ok(data);
        });
    }

    private static Map<String, String> token(Backend b, int userId, String refreshToken) {
        String token = Backend.newToken();
        b.tokens.put(token, userId);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("refreshToken", refreshToken);
        return data;
    }

    /** platform 0 WeChat (openid), 1 Weibo (id), 2 QQ (snsapi_base.openid) */
    private static String thirdPartyId(int platform, JsonObject info) {
        JsonElement id = platform == 0 ? info.get("openid")
                : platform == 1 ? info.get("id")
                : info.getAsJsonObject("snsapi_base").get("openid");
        return THIRD_PARTY[platform] + ":" + (id == null || id.isJsonNull() ? "" : id.getAsString());
    }

    /** Dotted versions compared number by number; a part that is not a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
