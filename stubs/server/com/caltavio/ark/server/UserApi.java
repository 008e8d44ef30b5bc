// Stand-in for the app's backend: profiles, follows, blacklist, remarks, follow groups, account
// settings, sign-in days and reports (UserHttp, UserModel, WeiBoHttp's user calls).
package com.caltavio.ark.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;
import static com.caltavio.ark.server.Social.map;
import static com.caltavio.ark.server.Social.num;
import static com.caltavio.ark.server.Social.pageData;
import static com.caltavio.ark.server.Social.str;

class UserApi {

    /** /api/user/data types 5, 6, 7 -> post operation type (read, contact, like) */
    private static final int[] RELATION_OPS = {1, 2, 0};

    static void register(Backend b) {
        Social s = b.social;

        // {id} (0 = me) -> the user
        b.routes.put("/api/user/detail", b.authed((req, me) -> {
            int id = num(req.json(), "id", 0);
            Backend.User u = b.users.get(id == 0 ? me.id : id);
            return u == null ? fail(1, "用户不存在") : ok(s.userBean(me.id, u));
        }));

        // {id, type 0 follow | 1 blacklist, action 1 on | 0 off [, groupId]}
        b.routes.put("/api/user/operate", b.authed((req, me) -> {
            JsonObject q = req.json();
            int id = num(q, "id", 0);
            boolean on = num(q, "action", 1) == 1;
            Social.Profile mine = s.profile(me.id);
            if (!b.users.containsKey(id) || id == me.id) {
                return fail(1, "用户不存在");
            }
            if (num(q, "type", 0) == 0) {
                if (on) {
                    mine.follows.put(id, q.has("groupId") ? num(q, "groupId", 0) : mine.follows.getOrDefault(id, 0));
                } else {
                    mine.follows.remove(id);
                }
            } else if (on) {
                mine.blacklist.add(id);
                mine.follows.remove(id);
                s.profile(id).follows.remove(me.id);
            } else {
                mine.blacklist.remove(id);
            }
            return ok(null);
        }));

        // {type, [id], [weiboId], page, page_size}: 1 follows, 2 fans, 3 my blacklist, 4 liked posts,
        // 5/6/7 who read/contacted/liked the post
        b.routes.put("/api/user/data", b.authed((req, me) -> {
            JsonObject q = req.json();
            int type = num(q, "type", 1);
            int id = num(q, "id", 0) == 0 ? me.id : num(q, "id", 0);
            List<Object> items = new ArrayList<>();
            if (type == 1) {
                for (Map.Entry<Integer, Integer> f : s.profile(id).follows.entrySet()) {
                    Social.Group g = s.groups.get(f.getValue());
                    items.add(userItem(s, me.id, b.users.get(f.getKey()), g == null ? "默认分组" : g.name));
                }
            } else if (type == 2 || type == 3) {
                List<Backend.User> users = new ArrayList<>();
                if (type == 2) {
                    users = s.fans(id);
                } else {
                    for (int blocked : s.profile(me.id).blacklist) {
                        users.add(b.users.get(blocked));
                    }
                }
                for (Backend.User u : users) {
                    items.add(userItem(s, me.id, u, null));
                }
            } else if (type == 4) {
                List<Social.Post> liked = new ArrayList<>();
                for (Social.Post p : s.posts.values()) {
                    if (p.ops(0).containsKey(id) && s.visible(me.id, p)) {
                        liked.add(p);
                    }
                }
                Collections.reverse(liked);
                items.addAll(s.postBeans(me.id, liked));
            } else {
                Social.Post p = s.posts.get(num(q, "weiboId", 0));
                if (p == null) {
                    return fail(1, "该动态已删除");
                }
                for (Map.Entry<Integer, long[]> op : p.ops(RELATION_OPS[(type - 5) % 3]).entrySet()) {
                    Map<String, Object> ub = s.userBean(me.id, b.users.get(op.getKey()));
                    Map<String, Object> info = map("avatar", ub.get("avatar"), "nickname", ub.get("nickName"),
                            "remarks", s.profile(me.id).remarks.get(op.getKey()),
                            "nickMedalInfluence", ub.get("nickMedalInfluence"), "nickMedalSpecial", ub.get("nickMedalSpecial"));
                    items.add(map("userId", op.getKey(), "operateCount", op.getValue()[0],
                            "createTime", op.getValue()[1], "updateTime", op.getValue()[2], "userInfo", info));
                }
            }
            return ok(pageData(items, q));
        }));

        // {ids} -> the users (chat partners of the conversation list)
        b.routes.put("/api/user/list", b.authed((req, me) -> {
            List<Backend.User> users = new ArrayList<>();
            for (int id : Social.ints(req.json().get("ids"))) {
                if (b.users.containsKey(id)) {
                    users.add(b.users.get(id));
                }
            }
            return ok(s.userBeans(me.id, users));
        }));

        // {id, remarks}: my remark name for the user; none clears it
        b.routes.put("/api/user/remarks", b.authed((req, me) -> {
            JsonObject q = req.json();
            String remarks = str(q, "remarks");
            if (remarks == null || remarks.isEmpty()) {
                s.profile(me.id).remarks.remove(num(q, "id", 0));
            } else {
                s.profile(me.id).remarks.put(num(q, "id", 0), remarks);
            }
            return ok(null);
        }));

        // {resourceId, url} of an uploaded picture
        b.routes.put("/api/user/avatar", b.authed((req, me) -> {
            s.profile(me.id).avatar = str(req.json(), "url");
            return ok(null);
        }));

        // UserInfo: the fields sent replace the stored ones
        b.routes.put("/api/user/profile", b.authed((req, me) -> {
            JsonObject q = req.json();
            Social.Profile p = s.profile(me.id);
            if (str(q, "nickName") != null) {
                me.nickname = str(q, "nickName");
            }
            p.sex = q.has("sex") ? str(q, "sex") : p.sex;
            p.birth = q.has("birth") ? str(q, "birth") : p.birth;
            p.introduction = q.has("introduction") ? str(q, "introduction") : p.introduction;
            if (q.has("area") && q.get("area").isJsonObject()) {
                p.province = str(q.getAsJsonObject("area"), "province");
                p.city = str(q.getAsJsonObject("area"), "city");
            }
            if (q.has("industry") && q.get("industry").isJsonArray()) {
                p.industry.clear();
                for (JsonElement e : q.getAsJsonArray("industry")) {
                    p.industry.add(e.getAsJsonObject());
                }
            }
            return ok(null);
        }));

        // {[oldPassword], password}: the old one is needed once a password is set
        b.routes.put("/api/user/updatePass", b.authed((req, me) -> {
            JsonObject q = req.json();
            if (me.password != null && !me.password.equals(str(q, "oldPassword"))) {
                return fail(1, "原密码错误");
            }
            me.password = str(q, "password");
            return ok(null);
        }));

        // {type 0 WeChat | 1 Weibo | 2 QQ}
        b.routes.put("/api/user/unbind", b.authed((req, me) -> {
            String prefix = Social.THIRD_PARTY[num(req.json(), "type", 0)] + ":";
            me.thirdParty.removeIf(id -> id.startsWith(prefix));
            return ok(null);
        }));

        // {mobile, code}: the account moves to the new phone
        b.routes.put("/api/user/changephone", b.authed((req, me) -> {
            String mobile = req.str("mobile");
            if (!b.useSmsCode(mobile, req.str("code"))) {
                return fail(1, "验证码错误");
            }
            if (b.userByMobile(mobile) != null) {
                return fail(1, "该手机号已注册");
            }
            me.mobile = mobile;
            return ok(null);
        }));

        // {nickName, page, page_size}: users whose nickname or my remark for them contains it
        b.routes.put("/api/user/search", b.authed((req, me) -> {
            JsonObject q = req.json();
            String word = str(q, "nickName") == null ? "" : str(q, "nickName");
            s.searched(word);
            List<Object> found = new ArrayList<>();
            for (Backend.User u : b.users.values()) {
                String remark = s.profile(me.id).remarks.get(u.id);
                if (u.nickname.contains(word) || remark != null && remark.contains(word)) {
                    Map<String, Object> ub = s.userBean(me.id, u);
                    found.add(map("id", u.id, "nickname", u.nickname, "remarks", remark, "avatar", ub.get("avatar"),
                            "influenceNum", s.influence(u.id), "fansCount", ub.get("fansCount"), "subscribe", ub.get("subscribe"),
                            "nickMedalInfluence", ub.get("nickMedalInfluence"), "nickMedalSpecial", ub.get("nickMedalSpecial")));
                }
            }
            return ok(pageData(found, q));
        }));

        // phone numbers (any array in the body) -> one entry each, in order (the app pairs them by
        // position): type 0 registered, 1 followed by me (or me), 2 not registered, 3 invited by me
        b.routes.put("/api/user/addresslist", b.authed((req, me) -> {
            List<Object> found = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                for (String mobile : Social.strs(e.getValue())) {
                    Backend.User u = b.userByMobile(mobile);
                    if (u != null) {
                        found.add(map("userId", u.id, "nickName", u.nickname, "avatar", s.profile(u.id).avatar,
                                "type", u.id == me.id || s.follows(me.id, u.id) ? 1 : 0, "mobile", mobile));
                    } else {
                        boolean invited = false;
                        for (JsonObject invite : s.invites) {
                            invited |= mobile.equals(str(invite, "mobile")) && num(invite, "userId", 0) == me.id;
                        }
                        found.add(map("userId", 0, "nickName", null, "avatar", null, "type", invited ? 3 : 2, "mobile", mobile));
                    }
                }
            }
            return ok(found);
        }));

        b.routes.put("/api/user/invite", b.authed((req, me) -> {
            JsonObject invite = req.json();
            invite.addProperty("userId", me.id);
            s.invites.add(invite);
            return ok(null);
        }));

        // {page, page_size}: people I neither follow nor block, most followed first
        b.routes.put("/api/user/recommend", b.authed((req, me) ->
                ok(pageData(s.userBeans(me.id, s.strangers(me.id)), req.json()))));

        // {weiboId, contactId}: I contacted the author of a matched post about my post
        b.routes.put("/api/user/contact", b.authed((req, me) -> {
            JsonObject contact = req.json();
            contact.addProperty("userId", me.id);
            contact.addProperty("time", System.currentTimeMillis());
            s.contacts.add(contact);
            return ok(null);
        }));

        // {userId} -> {checkinDay, checkinCount}, or no data before the first sign-in
        b.routes.put("/api/users/checkin/last", b.authed((req, me) -> {
            Social.Profile p = s.profile(me.id);
            return ok(p.checkinTotal == 0 ? null : map("checkinDay", p.checkinDay, "checkinCount", p.checkinCount));
        }));

        // one sign-in a day; the streak goes on from yesterday, up to 7 days, then starts again
        b.routes.put("/api/users/checkin", b.authed((req, me) -> {
            Social.Profile p = s.profile(me.id);
            LocalDate today = LocalDate.now();
            LocalDate last = p.checkinTotal == 0 ? null
                    : Instant.ofEpochMilli(p.checkinDay).atZone(ZoneId.systemDefault()).toLocalDate();
            if (today.equals(last)) {
                return fail(1, "今天已经签到过了");
            }
            p.checkinCount = today.minusDays(1).equals(last) ? p.checkinCount % 7 + 1 : 1;
            p.checkinDay = System.currentTimeMillis();
            p.checkinTotal++;
            return ok(map("checkinDay", p.checkinDay, "checkinCount", p.checkinCount));
        }));

        // Report {type 0 post | 1 user, objId, content, source}
        b.routes.put("/api/complaint/add", b.authed((req, me) -> {
            JsonObject report = req.json();
            report.addProperty("userId", me.id);
            s.complaints.add(report);
            return ok(null);
        }));

        // account cancellation: sessions end, the phone and third-party logins are freed, the
        // posts and relations go
        b.routes.put("/auth/logout", b.authed((req, me) -> {
            b.tokens.values().removeIf(id -> id == me.id);
            b.refreshTokens.values().removeIf(id -> id == me.id);
            me.mobile = null;
            me.password = null;
            me.thirdParty.clear();
            s.posts.values().removeIf(p -> p.userId == me.id);
            s.profile(me.id).follows.clear();
            for (Social.Profile p : s.profiles.values()) {
                p.follows.remove(me.id);
            }
            return ok(map("userId", me.id));
        }));

        // follow groups
        b.routes.put("/group/add", b.authed((req, me) -> {
            Social.Group g = new Social.Group();
            g.id = s.newId();
            g.userId = me.id;
            g.name = req.str("name");
            g.createTime = g.updateTime = System.currentTimeMillis();
            s.groups.put(g.id, g);
            return ok(map("id", g.id));
        }));

        b.routes.put("/group/lists", b.authed((req, me) -> {
            List<Object> list = new ArrayList<>();
            for (Social.Group g : s.groups.values()) {
                if (g.userId == me.id) {
                    int count = Collections.frequency(s.profile(me.id).follows.values(), g.id);
                    list.add(map("id", g.id, "userId", g.userId, "name", g.name, "count", count,
                            "createTime", g.createTime, "updateTime", g.updateTime, "more", false));
                }
            }
            return ok(list);
        }));

        b.routes.put("/group/update", b.authed((req, me) -> {
            Social.Group g = s.groups.get(num(req.json(), "id", 0));
            if (g == null || g.userId != me.id) {
                return fail(1, "分组不存在");
            }
            g.name = req.str("name");
            g.updateTime = System.currentTimeMillis();
            return ok(null);
        }));

        // the group's users go back to the default group
        b.routes.put("/group/delete", b.authed((req, me) -> {
            Social.Group g = s.groups.get(num(req.json(), "id", 0));
            if (g == null || g.userId != me.id) {
                return fail(1, "分组不存在");
            }
            s.groups.remove(g.id);
            s.profile(me.id).follows.replaceAll((id, group) -> group == g.id ? 0 : group);
            return ok(null);
        }));

        // {groupId} (0 = default group) -> the followed users in it
        b.routes.put("/group/users", b.authed((req, me) -> {
            int groupId = num(req.json(), "groupId", 0);
            Social.Group g = s.groups.get(groupId);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> f : s.profile(me.id).follows.entrySet()) {
                if (f.getValue() == groupId) {
                    list.add(userItem(s, me.id, b.users.get(f.getKey()), g == null ? "默认分组" : g.name));
                }
            }
            return ok(list);
        }));
    }

    /** UserData.DataBean.ListsBean */
    private static Map<String, Object> userItem(Social s, int viewer, Backend.User u, String groupName) {
        return map("id", u.id, "groupName", groupName, "user", s.userBean(viewer, u));
    }
}
