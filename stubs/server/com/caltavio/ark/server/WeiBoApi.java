// Stand-in for the app's backend: posts (feeds, publishing, likes/reads/contacts, search,
// matching) and the home screen's catalogues: banners, notices, hot products, keywords,
// industries, hot search words, customer service (WeiBoHttp, WeiBoModel).
package com.caltavio.ark.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;
import static com.caltavio.ark.server.Social.map;
import static com.caltavio.ark.server.Social.num;
import static com.caltavio.ark.server.Social.page;
import static com.caltavio.ark.server.Social.pageData;
import static com.caltavio.ark.server.Social.str;
import static com.caltavio.ark.server.Social.strs;

class WeiBoApi {

    private static final String PAGES = "http://pub.app.example/#/pages/";
    private static final String IMG = "http://pub.app.example/img/";

    static void register(Backend b) {
        Social s = b.social;
        // catalogues
        List<Map<String, Object>> banners = Arrays.asList(
                map("id", 1, "title", "项目路演季", "picUrl", IMG + "banner1.jpg", "clickUrl", PAGES + "roadshow", "moduleType", 0, "dataType", 0),
                map("id", 2, "title", "新手指南", "picUrl", IMG + "banner2.jpg", "clickUrl", PAGES + "guide", "moduleType", 0, "dataType", 0),
                map("id", 3, "title", "金融课堂开课了", "picUrl", IMG + "banner3.jpg", "clickUrl", PAGES + "class", "moduleType", 1, "dataType", 0));
        List<Map<String, Object>> notices = Arrays.asList(
                map("title", "平台用户协议更新通知", "url", PAGES + "yhxy"),
                map("title", "每日签到送影响力", "url", PAGES + "rule"));
        Map<String, Object> hotProduct = map("name", "热门产品", "url", PAGES + "products", "data", Arrays.asList(
                map("id", 1, "name", "供应链金融", "text", "中小企业应收账款融资", "avatar", IMG + "product1.png"),
                map("id", 2, "name", "股权众筹", "text", "早期项目股权融资", "avatar", IMG + "product2.png")));
        List<Map<String, Object>> keywords = new ArrayList<>();
        String[] words = {"新能源", "人工智能", "医疗健康", "消费升级", "先进制造", "文化旅游"};
        for (int i = 0; i < words.length; i++) {
            keywords.add(map("id", String.valueOf(i + 1), "name", words[i], "type", 0));
        }
        List<Map<String, Object>> industries = new ArrayList<>();
        String[] names = {"互联网", "金融", "医疗健康", "教育", "制造业", "房地产", "能源环保", "文化娱乐"};
        for (int i = 0; i < names.length; i++) {
            industries.add(map("id", i + 1, "name", names[i]));
        }

        // {page, page_size, dataType "0" recommended | "1" followed} or {.., circleId}
        b.routes.put("/weibo/home_timeline", b.authed((req, me) -> {
            JsonObject q = req.json();
            int circleId = num(q, "circleId", 0);
            boolean followed = num(q, "dataType", 0) == 1;
            List<Social.Post> list = new ArrayList<>();
            for (Social.Post p : s.posts.values()) {
                if (p.circleId == circleId && s.visible(me.id, p) && (!followed || s.follows(me.id, p.userId))) {
                    list.add(p);
                }
            }
            Collections.reverse(list);
            Map<String, Object> data = pageData(s.postBeans(me.id, list), q);
            @SuppressWarnings("unchecked")
            List<Object> lists = (List<Object>) data.get("lists");
            // the first page of the recommended feed carries the recommended-follow and hot-product cards
            if (circleId == 0 && !followed && num(q, "page", 1) == 1 && lists.size() >= 2) {
                List<Object> people = new ArrayList<>();
                List<Backend.User> strangers = s.strangers(me.id);
                for (Backend.User u : strangers.subList(0, Math.min(5, strangers.size()))) {
                    people.add(map("id", u.id, "type", 0, "follow", 0, "nickName", u.nickname,
                            "avatar", s.profile(u.id).avatar, "fansCount", s.fans(u.id).size()));
                }
                if (!s.profile(me.id).productClosed) {
                    lists.add(2, card(2, "hotProduct", hotProduct));
                }
                if (!people.isEmpty()) {
                    lists.add(2, card(1, "recommendFollow", map("name", "推荐关注", "data", people)));
                }
            }
            return ok(data);
        }));

        // {id, type 0 like | 1 read | 2 contact, action 1 | 0}
        b.routes.put("/weibo/operate", b.authed((req, me) -> {
            JsonObject q = req.json();
            Social.Post p = s.posts.get(num(q, "id", 0));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            Map<Integer, long[]> ops = p.ops(num(q, "type", 0));
            long now = System.currentTimeMillis();
            if (num(q, "action", 1) == 0) {
                ops.remove(me.id);
            } else if (!ops.containsKey(me.id)) {
                ops.put(me.id, new long[]{1, now, now});
            } else if (num(q, "type", 0) != 0) {
                ops.get(me.id)[0]++;
                ops.get(me.id)[2] = now;
            }
            return ok(null);
        }));

        // WeiBoSendInfo: title, content, weiboType (0 funds, 1 project), matchType, province, city,
        // addrName, longitude, latitude, minAmount, maxAmount, projectProgress, industry, keywords,
        // source [{url}], circleId, visiable {type, list [{id}]} -> the new post
        b.routes.put("/weibo/create", b.authed((req, me) -> {
            Social.Post p = new Social.Post();
            p.id = s.newId();
            p.userId = me.id;
            p.fields = req.json();
            p.circleId = num(p.fields, "circleId", 0);
            p.time = System.currentTimeMillis();
            s.posts.put(p.id, p);
            return ok(s.postBean(me.id, p));
        }));

        // {id (0 = me), page, page_size [, partType 1 = posts being matched]}
        b.routes.put("/weibo/user_timeline", b.authed((req, me) -> {
            JsonObject q = req.json();
            int id = num(q, "id", 0) == 0 ? me.id : num(q, "id", 0);
            List<Social.Post> list = new ArrayList<>();
            for (Social.Post p : s.postsBy(id)) {
                if (s.visible(me.id, p) && (num(q, "partType", 0) != 1 || p.isMatching == 1)) {
                    list.add(p);
                }
            }
            Collections.reverse(list);
            return ok(pageData(s.postBeans(me.id, list), q));
        }));

        // {id, page, page_size}: the user's liked posts, most liked first
        b.routes.put("/weibo/good_choice", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Social.Post> list = new ArrayList<>();
            for (Social.Post p : s.postsBy(num(q, "id", 0) == 0 ? me.id : num(q, "id", 0))) {
                if (!p.ops(0).isEmpty() && s.visible(me.id, p)) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt(p -> -p.ops(0).size()));
            return ok(pageData(s.postBeans(me.id, list), q));
        }));

        // {id (0 = everyone), content, page, page_size}: posts whose title or text contains content
        b.routes.put("/weibo/search", b.authed((req, me) -> {
            JsonObject q = req.json();
            String word = str(q, "content") == null ? "" : str(q, "content");
            int id = num(q, "id", 0);
            if (id == 0) {
                s.searched(word);
            }
            List<Social.Post> list = new ArrayList<>();
            for (Social.Post p : s.posts.values()) {
                if ((id == 0 || p.userId == id) && s.visible(me.id, p)
                        && (String.valueOf(str(p.fields, "title")).contains(word) || String.valueOf(str(p.fields, "content")).contains(word))) {
                    list.add(p);
                }
            }
            Collections.reverse(list);
            return ok(pageData(s.postBeans(me.id, list), q));
        }));

        b.routes.put("/weibo/delete", b.authed((req, me) -> {
            Social.Post p = s.posts.get(num(req.json(), "id", 0));
            if (p == null || p.userId != me.id) {
                return fail(1, "该动态已删除");
            }
            s.posts.remove(p.id);
            return ok(null);
        }));

        // a missing post is answered "未找到Id…", which the detail screens look for
        b.routes.put("/weibo/get", b.authed((req, me) -> {
            Social.Post p = s.posts.get(num(req.json(), "id", 0));
            return p == null || !s.visible(me.id, p) ? fail(1, "未找到Id为" + num(req.json(), "id", 0) + "的动态") : ok(s.postBean(me.id, p));
        }));

        // ProjectMatching -> the other side's posts that fit it, best first: with weiboId, similar
        // posts for that post; otherwise posts for the criteria sent
        b.routes.put("/weibo/match", b.authed((req, me) -> {
            JsonObject q = req.json();
            Social.Post from = s.posts.get(num(q, "weiboId", 0));
            List<Object> list = new ArrayList<>();
            for (Social.Post p : matches(s, me.id, from != null ? from.fields : q)) {
                Map<String, Object> bean = s.postBean(me.id, p);
                bean.put("city", bean.get("cityName"));
                bean.put("matchData", score(from != null ? from.fields : q, p.fields));
                if (from != null) {
                    bean.put("weiboResources", Social.urls(p.fields));
                    @SuppressWarnings("unchecked")
                    Map<String, Object> user = (Map<String, Object>) bean.get("user");
                    Object special = user.get("nickMedalSpecial");
                    user.put("nickMedalSpecial", special == null ? null : ((Map<?, ?>) special).get("url"));
                }
                list.add(bean);
            }
            return ok(page(list, q));
        }));

        // {weiboId}: matches the post now -> the post with its matched users
        b.routes.put("/weibo/singlematch", b.authed((req, me) -> {
            Social.Post p = s.posts.get(num(req.json(), "weiboId", 0));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            p.matched.clear();
            for (Social.Post m : matches(s, p.userId, p.fields)) {
                if (p.matched.size() < 10) {
                    p.matched.add(m.id);
                }
            }
            p.isMatching = 1;
            return ok(s.postBean(me.id, p));
        }));

        // {type, page, page_size} -> {data: keywords}
        b.routes.put("/keywords/lists", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> k : keywords) {
                if ((Integer) k.get("type") == num(q, "type", 0)) {
                    list.add(k);
                }
            }
            return ok(page(list, q));
        }));

        b.routes.put("/api/notice/lists", b.authed((req, me) -> ok(notices)));

        // {[dataType, moduleType]}: moduleType 0 home, 1 finance (dataType = its category, 0 any)
        b.routes.put("/ad/lists", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> banner : banners) {
                int dataType = (Integer) banner.get("dataType");
                if ((Integer) banner.get("moduleType") == num(q, "moduleType", 0)
                        && (dataType == 0 || dataType == num(q, "dataType", 0))) {
                    list.add(banner);
                }
            }
            return ok(map("lists", list));
        }));

        // {userId}: the hot-product card is no longer shown to me
        b.routes.put("/api/closeProduct", b.authed((req, me) -> {
            s.profile(me.id).productClosed = true;
            return ok(map("userId", me.id));
        }));

        // the most searched words
        b.routes.put("/api/recommendSearchWords/lists", b.authed((req, me) -> {
            List<Map.Entry<String, Integer>> top = new ArrayList<>(s.searchWords.entrySet());
            top.sort(Comparator.comparingInt(e -> -e.getValue()));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : top.subList(0, Math.min(10, top.size()))) {
                list.add(map("name", e.getKey()));
            }
            return ok(map("lists", list));
        }));

        b.routes.put("/api/configIndustry/lists", b.authed((req, me) -> ok(industries)));

        b.routes.put("/api/customerService/get/", b.authed((req, me) -> {
            Backend.User service = s.service();
            return ok(map("id", service.id, "nickName", service.nickname, "avatar", s.profile(service.id).avatar));
        }));
    }

    /** a feed card (contentType 1 recommended follows, 2 hot products) */
    private static Map<String, Object> card(int contentType, String key, Object content) {
        long now = System.currentTimeMillis();
        return map("id", 0, "userId", 0, "contentType", contentType, key, content, "createTime", now,
                "createdTime", now, "industry", new ArrayList<>(), "weiboResources", new ArrayList<>(),
                "isMatchingUser", new ArrayList<>());
    }

    /** other people's posts of the other kind (funds for a project, projects for funds) that fit the criteria */
    private static List<Social.Post> matches(Social s, int viewer, JsonObject criteria) {
        List<Social.Post> list = new ArrayList<>();
        for (Social.Post p : s.posts.values()) {
            if (p.userId != viewer && s.visible(viewer, p) && p.circleId == 0
                    && num(p.fields, "weiboType", 0) != num(criteria, "weiboType", 0) && score(criteria, p.fields) > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt(p -> -score(criteria, p.fields)));
        return list;
    }

    /** percentage of the criteria (region, industry, amount range) the post meets; 100 without criteria */
    private static int score(JsonObject c, JsonObject f) {
        int all = 0;
        int met = 0;
        for (String[] keys : new String[][]{{"province", "provinceName"}, {"city", "cityName"}}) {
            String want = str(c, keys);
            if (want != null && !want.isEmpty()) {
                all++;
                met += want.equals(str(f, keys)) ? 1 : 0;
            }
        }
        List<String> industry = strs(c.get("industry"));
        if (!industry.isEmpty()) {
            all++;
            met += Collections.disjoint(industry, strs(f.get("industry"))) ? 0 : 1;
        }
        int max = num(c, "maxAmount", 0);
        if (max > 0) {
            all++;
            int fmax = num(f, "maxAmount", 0);
            met += fmax > 0 && num(f, "minAmount", 0) <= max && num(c, "minAmount", 0) <= fmax ? 1 : 0;
        }
        return all == 0 ? 100 : met * 100 / all;
    }
}
