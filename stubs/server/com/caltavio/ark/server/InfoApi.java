// Stand-in for the app's backend: the information articles and videos with their categories,
// reads and likes (WeiBoModel's /info calls).
package com.caltavio.ark.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;
import static com.caltavio.ark.server.Social.map;
import static com.caltavio.ark.server.Social.num;
import static com.caltavio.ark.server.Social.page;

class InfoApi {

    /** An article (type 0) or a video (type 1). */
    static class Info {
        int id;
        int categoryId;
        int type;
        String title;
        String nickname;
        String url;
        String playTime;
        String content;
        List<String> tag;
        long createdTime = System.currentTimeMillis();
        int readCount;
        final Set<Integer> likes = new LinkedHashSet<>();

        Info(int id, int categoryId, int type, String title, String nickname, String url, String playTime,
             String content, String... tag) {
            this.id = id;
            this.categoryId = categoryId;
            this.type = type;
            this.title = title;
            this.nickname = nickname;
            this.url = url;
            this.playTime = playTime;
            this.content = content;
            this.tag = Arrays.asList(tag);
        }

        /** InformationListBean */
        Map<String, Object> listBean() {
            String img = "http://pub.app.example/img/info" + id;
            return map("id", id, "type", type, "typeSet", type, "title", title, "nickname", nickname, "url", url,
                    "smallThumbnail", img + "_s.jpg", "bigThumbnail", img + ".jpg", "playTime", playTime,
                    "createdTime", createdTime, "readCount", readCount);
        }
    }

    static void register(Backend b) {
        // categories: typeset 0 articles, 1 videos
        List<Map<String, Object>> categories = Arrays.asList(
                map("id", 1, "name", "金融资讯", "typeset", 0),
                map("id", 2, "name", "金融课堂", "typeset", 1));
        Map<Integer, Info> infos = new LinkedHashMap<>();
        for (Info info : new Info[]{
                new Info(1, 1, 0, "一季度股权投资市场回顾", "财融研究院", null, null,
                        "<p>一季度股权投资市场募资与投资节奏回暖。</p>", "股权投资", "市场"),
                new Info(2, 1, 0, "中小企业融资渠道一览", "财融研究院", null, null,
                        "<p>银行贷款、供应链金融、股权融资各有所长。</p>", "融资"),
                new Info(3, 2, 1, "第一课：读懂商业计划书", "金融课堂", "http://pub.app.example/video/class1.mp4",
                        "12:30", "<p>商业计划书的结构与要点。</p>", "课堂"),
                new Info(4, 2, 1, "第二课：估值的基本方法", "金融课堂", "http://pub.app.example/video/class2.mp4",
                        "15:05", "<p>市盈率、市销率与现金流折现。</p>", "课堂", "估值")}) {
            infos.put(info.id, info);
        }

        b.routes.put("/info/category/lists", b.authed((req, me) -> ok(categories)));

        // {categoryId, page, page_size}
        b.routes.put("/info/content/lists", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Object> list = new ArrayList<>();
            for (Info info : infos.values()) {
                if (info.categoryId == num(q, "categoryId", 0)) {
                    list.add(info.listBean());
                }
            }
            return ok(page(list, q));
        }));

        // {infoId}: one more read -> the article or video
        b.routes.put("/info/content/detail", b.authed((req, me) -> {
            Info info = infos.get(num(req.json(), "infoId", 0));
            if (info == null) {
                return fail(1, "资讯不存在");
            }
            info.readCount++;
            return ok(map("title", info.title, "content", info.content, "url", info.url,
                    "bigThumbnail", info.listBean().get("bigThumbnail"), "nickname", info.nickname,
                    "createdTime", info.createdTime, "readCount", info.readCount, "likeCount", info.likes.size(),
                    "isLike", info.likes.contains(me.id) ? 1 : 0, "tag", info.tag));
        }));

        // {infoId, type 0 articles | 1 videos, page, page_size}: the others of that kind
        b.routes.put("/info/content/recommend", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Object> list = new ArrayList<>();
            for (Info info : infos.values()) {
                if (info.id != num(q, "infoId", 0) && (info.type > 0) == (num(q, "type", 0) > 0)) {
                    list.add(info.listBean());
                }
            }
            return ok(page(list, q));
        }));

        // {infoId, type 0 like | 1 read, action 1 | 0}
        b.routes.put("/info/operate", b.authed((req, me) -> {
            JsonObject q = req.json();
            Info info = infos.get(num(q, "infoId", 0));
            if (info == null) {
                return fail(1, "资讯不存在");
            }
            // type 1 is a read reported by the lists (the detail it opens counts it); only 0 likes
            if (num(q, "type", 0) != 0) {
                return ok(map("likeCount", info.likes.size(), "isLike", info.likes.contains(me.id) ? 1 : 0));
            }
            if (num(q, "action", 1) == 1) {
                info.likes.add(me.id);
            } else {
                info.likes.remove(me.id);
            }
            return ok(map("likeCount", info.likes.size(), "isLike", info.likes.contains(me.id) ? 1 : 0));
        }));
    }
}
