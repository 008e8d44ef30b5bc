// Stand-in for the app's backend: circles, their categories, members and applications
// (CircleFragmePersenter, WeiBoModel's circle calls). Circle posts are posts with a circleId.
package com.caltavio.ark.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;
import static com.caltavio.ark.server.Social.map;
import static com.caltavio.ark.server.Social.num;
import static com.caltavio.ark.server.Social.page;
import static com.caltavio.ark.server.Social.pageData;
import static com.caltavio.ark.server.Social.str;

class CircleApi {

    private static final int APPLIED = 1;
    private static final int MEMBER = 2;

    /** A circle: what the server keeps of it, and who applied or belongs (user id -> status). */
    static class Circle {
        int id;
        int categoryId;
        String name;
        String description;
        int needCheck;
        final Map<Integer, Integer> members = new LinkedHashMap<>();

        Circle(int id, int categoryId, String name, String description, int needCheck) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.description = description;
            this.needCheck = needCheck;
        }

        int memberCount() {
            int n = 0;
            for (int status : members.values()) {
                n += status == MEMBER ? 1 : 0;
            }
            return n;
        }

        /** Circle: the circle as seen by the user */
        Map<String, Object> bean(int userId) {
            String img = "http://pub.app.example/img/circle" + id;
            return map("id", id, "categoryId", categoryId, "name", name, "logo", img + ".png",
                    "background", img + "_bg.jpg", "description", description, "needCheck", needCheck,
                    "status", members.getOrDefault(userId, 0), "memberCount", memberCount(),
                    "memberCountText", memberCount() + "名成员");
        }
    }

    static void register(Backend b) {
        Social s = b.social;
        List<Map<String, Object>> categories = Arrays.asList(
                map("id", 1, "name", "投融资", "typeset", 0),
                map("id", 2, "name", "行业交流", "typeset", 0),
                map("id", 3, "name", "同城", "typeset", 0));
        Map<Integer, Circle> circles = new LinkedHashMap<>();
        for (Circle c : new Circle[]{
                new Circle(1, 1, "天使投资人", "早期项目与天使投资人的交流圈", 1),
                new Circle(2, 1, "股权融资", "股权融资经验分享", 0),
                new Circle(3, 2, "新能源产业", "新能源行业的项目与资金对接", 0),
                new Circle(4, 3, "北京创业者", "北京本地创业者交流", 0)}) {
            circles.put(c.id, c);
        }

        b.routes.put("/api/circle/category/lists", b.authed((req, me) -> ok(categories)));

        // {page, page_size, categoryId (0 = my circles: joined or applied) [, userId]}
        b.routes.put("/api/circle/lists", b.authed((req, me) -> {
            JsonObject q = req.json();
            int categoryId = num(q, "categoryId", 0);
            List<Object> list = new ArrayList<>();
            for (Circle c : circles.values()) {
                if (categoryId == 0 ? c.members.containsKey(me.id) : c.categoryId == categoryId) {
                    list.add(c.bean(me.id));
                }
            }
            return ok(page(list, q));
        }));

        // {circleId, content}: joins at once when the circle needs no check, else applies
        b.routes.put("/api/circle/apply", b.authed((req, me) -> {
            Circle c = circles.get(num(req.json(), "circleId", 0));
            if (c == null) {
                return fail(1, "圈子不存在");
            }
            if (c.members.getOrDefault(me.id, 0) != MEMBER) {
                c.members.put(me.id, c.needCheck == 0 ? MEMBER : APPLIED);
            }
            return ok(c.bean(me.id));
        }));

        b.routes.put("/api/circle/quit", b.authed((req, me) -> {
            Circle c = circles.get(num(req.json(), "circleId", 0));
            if (c == null) {
                return fail(1, "圈子不存在");
            }
            c.members.remove(me.id);
            return ok(c.bean(me.id));
        }));

        // {circleId} -> the circle with its first members
        b.routes.put("/api/circle/detail", b.authed((req, me) -> {
            Circle c = circles.get(num(req.json(), "circleId", 0));
            if (c == null) {
                return fail(1, "圈子不存在");
            }
            Map<String, Object> bean = c.bean(me.id);
            bean.put("member", members(s, c).subList(0, Math.min(10, c.memberCount())));
            return ok(bean);
        }));

        // {circleId, page, page_size} -> members
        b.routes.put("/api/circle/moreuser", b.authed((req, me) -> {
            Circle c = circles.get(num(req.json(), "circleId", 0));
            return c == null ? fail(1, "圈子不存在") : ok(page(members(s, c), req.json()));
        }));

        // {content, page, page_size}: circles whose name or description contains content
        b.routes.put("/api/circle/search", b.authed((req, me) -> {
            JsonObject q = req.json();
            String word = str(q, "content") == null ? "" : str(q, "content");
            List<Object> list = new ArrayList<>();
            for (Circle c : circles.values()) {
                if (c.name.contains(word) || c.description.contains(word)) {
                    list.add(c.bean(me.id));
                }
            }
            return ok(pageData(list, q));
        }));
    }

    /** CircleDetailsBean.MemberBean of each member */
    private static List<Map<String, Object>> members(Social s, Circle c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> m : c.members.entrySet()) {
            if (m.getValue() == MEMBER) {
                Backend.User u = s.b.users.get(m.getKey());
                list.add(map("userId", u.id, "nickName", u.nickname, "avatar", s.profile(u.id).avatar, "stated", "成员"));
            }
        }
        return list;
    }
}
