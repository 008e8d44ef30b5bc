// Stand-in for the app's backend: the state the user, post, chat, circle and project endpoints
// share (profiles, follows, blacklists, follow groups, posts) and the JSON shapes built from it.
package com.caltavio.ark.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything here is reached under the Backend's lock (see {@link Backend}). Replies are built as
 * maps whose keys are the JSON keys of the app's beans.
 */
public class Social {

    static final String[] THIRD_PARTY = {"wechat", "weibo", "qq"};
    /** influence levels (medal type 0): threshold, name */
    private static final Object[][] LEVELS = {{0, "初入财融"}, {100, "财融二段"}, {300, "财融三段"},
            {600, "财融四段"}, {1000, "财融五段"}, {2000, "财融宗师"}};

    /** What an account has beyond its sign-in data. */
    public static class Profile {
        public String avatar = Backend.PUBLIC + "/img/avatar.png";
        public String sex;
        public String birth;
        public String introduction;
        public String province;
        public String city;
        /** chosen industries: {first, second} */
        public final List<JsonObject> industry = new ArrayList<>();
        /** followed user id -> follow group id (0 = default group), in follow order */
        public final Map<Integer, Integer> follows = new LinkedHashMap<>();
        public final Set<Integer> blacklist = new LinkedHashSet<>();
        /** user id -> remark name given to that user */
        public final Map<Integer, String> remarks = new HashMap<>();
        public long checkinDay;
        public int checkinCount;
        public int checkinTotal;
        /** the hot-product card was closed */
        public boolean productClosed;
    }

    /** A post; fields holds what /weibo/create was sent. */
    public static class Post {
        public int id;
        public int userId;
        public int circleId;
        public long time;
        public JsonObject fields;
        /** 0 not matched yet, 1 matched (see /weibo/singlematch) */
        public int isMatching;
        public final List<Integer> matched = new ArrayList<>();
        /** operation type (0 like, 1 read, 2 contact) -> user id -> {count, first time, last time} */
        public final Map<Integer, Map<Integer, long[]>> ops = new HashMap<>();

        Map<Integer, long[]> ops(int type) {
            return ops.computeIfAbsent(type, k -> new LinkedHashMap<>());
        }
    }

    /** A group of the users someone follows. */
    public static class Group {
        public int id;
        public int userId;
        public String name;
        public long createTime;
        public long updateTime;
    }

    final Backend b;
    public final Map<Integer, Profile> profiles = new HashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    public final Map<Integer, ProjectApi.Project> projects = new LinkedHashMap<>();
    /** reports (/api/complaint/add), invitations and contact requests as received, plus the sender */
    public final List<JsonObject> complaints = new ArrayList<>();
    public final List<JsonObject> invites = new ArrayList<>();
    public final List<JsonObject> contacts = new ArrayList<>();
    /** search word -> times searched */
    public final Map<String, Integer> searchWords = new HashMap<>();
    private Backend.User service;
    private int nextId = 1;

    Social(Backend b) {
        this.b = b;
    }

    int newId() {
        return nextId++;
    }

    /** The customer-service account (created on first use). */
    Backend.User service() {
        if (service == null) {
            service = b.newUser(null);
            service.nickname = "客服小助手";
        }
        return service;
    }

    public Profile profile(int userId) {
        return profiles.computeIfAbsent(userId, k -> new Profile());
    }

    boolean follows(int a, int other) {
        return profile(a).follows.containsKey(other);
    }

    List<Backend.User> fans(int userId) {
        List<Backend.User> fans = new ArrayList<>();
        for (Backend.User u : b.users.values()) {
            if (follows(u.id, userId)) {
                fans.add(u);
            }
        }
        return fans;
    }

    /** people viewer neither follows nor blocks nor is blocked by, most followed first */
    List<Backend.User> strangers(int viewer) {
        List<Backend.User> users = new ArrayList<>();
        for (Backend.User u : b.users.values()) {
            if (u.id != viewer && !follows(viewer, u.id) && !profile(viewer).blacklist.contains(u.id)
                    && !profile(u.id).blacklist.contains(viewer)) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingInt(u -> -fans(u.id).size()));
        return users;
    }

    List<Post> postsBy(int userId) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.userId == userId) {
                list.add(p);
            }
        }
        return list;
    }

    /** Whether viewer may see the post: its visibility list (type 4 all but, 5 only) and viewer's blacklist. */
    boolean visible(int viewer, Post p) {
        if (p.userId == viewer) {
            return true;
        }
        if (profile(viewer).blacklist.contains(p.userId)) {
            return false;
        }
        JsonObject visiable = p.fields.has("visiable") && p.fields.get("visiable").isJsonObject()
                ? p.fields.getAsJsonObject("visiable") : new JsonObject();
        int type = num(visiable, "type", 0);
        if (type != 4 && type != 5) {
            return true;
        }
        boolean listed = false;
        if (visiable.has("list") && visiable.get("list").isJsonArray()) {
            for (JsonElement e : visiable.getAsJsonArray("list")) {
                listed |= num(e.getAsJsonObject(), "id", 0) == viewer;
            }
        }
        return type == 5 ? listed : !listed;
    }

    int influence(int userId) {
        int likes = 0;
        List<Post> own = postsBy(userId);
        for (Post p : own) {
            likes += p.ops(0).size();
        }
        return own.size() * 10 + fans(userId).size() * 5 + likes * 2 + profile(userId).checkinTotal;
    }

    /** medals of the user: {type 0 influence level | 1 special, name} */
    List<Map<String, Object>> medals(int userId) {
        List<Map<String, Object>> medals = new ArrayList<>();
        int influence = influence(userId);
        String level = (String) LEVELS[0][1];
        for (Object[] l : LEVELS) {
            if (influence >= (Integer) l[0]) {
                level = (String) l[1];
            }
        }
        medals.add(map("type", 0, "name", level));
        int reads = 0;
        int likes = 0;
        List<Post> own = postsBy(userId);
        for (Post p : own) {
            reads += count(p, 1);
            likes += p.ops(0).size();
        }
        Object[][] special = {{fans(userId).size() >= 10, "胜友如云"}, {reads >= 100, "门庭若市"},
                {own.size() >= 10, "精益求精"}, {likes >= 100, "独孤求败"}, {influence >= 2000, "一代宗师"}};
        for (Object[] s : special) {
            if ((Boolean) s[0]) {
                medals.add(map("type", 1, "name", s[1]));
            }
        }
        return medals;
    }

    /** WeiBoBean.DataBean.ListsBean.UserBean: u as seen by viewer. */
    Map<String, Object> userBean(int viewer, Backend.User u) {
        Profile p = profile(u.id);
        int bindType = 3;
        for (int i = THIRD_PARTY.length - 1; i >= 0; i--) {
            for (String id : u.thirdParty) {
                if (id.startsWith(THIRD_PARTY[i] + ":")) {
                    bindType = i;
                }
            }
        }
        int influence = influence(u.id);
        List<Map<String, Object>> medals = medals(u.id);
        Map<String, Object> special = null;
        for (Map<String, Object> m : medals) {
            if ((Integer) m.get("type") == 1) {
                special = map("name", m.get("name"), "url", null);
            }
        }
        List<Map<String, Object>> industry = new ArrayList<>();
        for (JsonObject i : p.industry) {
            industry.add(map("onename", str(i, "first"), "twoname", str(i, "second")));
        }
        Map<String, Object> profile = map("nickname", u.nickname, "nickName", u.nickname,
                "remarkName", profile(viewer).remarks.get(u.id), "sex", p.sex, "birth", p.birth,
                "introduction", p.introduction, "provinceName", p.province, "cityName", p.city,
                "influenceNum", influence, "authStatus", 0);
        return map("id", u.id, "username", u.mobile != null ? u.mobile : "u" + u.id, "nickName", u.nickname,
                "avatar", p.avatar, "text", p.introduction == null ? "" : p.introduction, "phone", viewer == u.id ? u.mobile : null,
                "bindType", bindType, "hasPassword", u.password != null ? 1 : 0,
                "subscribe", follows(viewer, u.id) ? 1 : 0, "otherSubscribeMe", follows(u.id, viewer) ? 1 : 0,
                "blackRelation", (profile(viewer).blacklist.contains(u.id) ? 1 : 0) + (p.blacklist.contains(viewer) ? 2 : 0),
                "articleCount", postsBy(u.id).size(), "fansCount", fans(u.id).size(), "followCount", p.follows.size(),
                "userProfile", profile, "nickMedalInfluence", map("name", medals.get(0).get("name"), "url", null),
                "nickMedalSpecial", special, "industryList", industry, "myMedalList", medals);
    }

    int count(Post p, int type) {
        int n = 0;
        for (long[] op : p.ops(type).values()) {
            n += op[0];
        }
        return n;
    }

    /** WeiBoBean.DataBean.ListsBean: the post as seen by viewer. */
    Map<String, Object> postBean(int viewer, Post p) {
        JsonObject f = p.fields;
        int min = num(f, "minAmount", 0);
        int max = num(f, "maxAmount", 0);
        List<Map<String, Object>> resources = new ArrayList<>();
        for (String url : urls(f)) {
            resources.add(map("url", url));
        }
        List<Map<String, Object>> matched = new ArrayList<>();
        for (int id : p.matched) {
            Post m = posts.get(id);
            if (m != null) {
                Backend.User u = b.users.get(m.userId);
                matched.add(map("userId", u.id, "nickName", u.nickname, "avatar", profile(u.id).avatar));
            }
        }
        Map<String, Object> bean = map("id", p.id, "userId", p.userId, "circleId", p.circleId,
                "title", str(f, "title"), "content", str(f, "content"), "weiboType", num(f, "weiboType", 0),
                "contentType", 0, "recommend", num(f, "recommend", 0), "url", str(f, "url"), "addrName", str(f, "addrName"),
                "provinceName", str(f, "province", "provinceName"), "cityName", str(f, "city", "cityName"),
                "longitude", dbl(f, "longitude"), "latitude", dbl(f, "latitude"),
                "createTime", p.time, "createdTime", p.time,
                "readCount", count(p, 1), "commentCount", count(p, 2), "likeCount", p.ops(0).size(),
                "hasLike", p.ops(0).containsKey(viewer) ? 1 : 0, "isMatching", p.isMatching,
                "matchType", num(f, "matchType", 0),
                "matchHintText", p.isMatching == 0 ? "智能匹配" : "已匹配" + p.matched.size() + "条",
                "amountText", min > 0 || max > 0 ? min + "万-" + max + "万" : null,
                "projectProgress", str(f, "projectProgress"), "industry", strs(f.get("industry")),
                "keywords", strs(f.get("keywords")), "minAmount", min, "maxAmount", max,
                "isMatchingUser", matched, "weiboResources", resources, "user", userBean(viewer, b.users.get(p.userId)));
        return bean;
    }

    /** picture urls of a post: source [{url}] or weiboResources [{url}] */
    static List<String> urls(JsonObject f) {
        List<String> urls = new ArrayList<>();
        for (String key : new String[]{"source", "weiboResources"}) {
            if (f.has(key) && f.get(key).isJsonArray()) {
                for (JsonElement e : f.getAsJsonArray(key)) {
                    urls.add(e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.getAsString());
                }
            }
        }
        return urls;
    }

    List<Map<String, Object>> postBeans(int viewer, Collection<Post> list) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Post p : list) {
            beans.add(postBean(viewer, p));
        }
        return beans;
    }

    List<Map<String, Object>> userBeans(int viewer, Collection<Backend.User> list) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Backend.User u : list) {
            beans.add(userBean(viewer, u));
        }
        return beans;
    }

    /** counts a search word for the hot-word list */
    void searched(String word) {
        if (word != null && !word.trim().isEmpty()) {
            searchWords.merge(word.trim(), 1, Integer::sum);
        }
    }

    // ---- request and reply helpers ----

    /** one page of the list, by page (from 1) and page_size of the request */
    static <T> List<T> page(List<T> all, JsonObject q) {
        int size = Math.max(1, num(q, "page_size", 20));
        int from = (Math.max(1, num(q, "page", 1)) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** {page_count, lists}: one page of the list */
    static Map<String, Object> pageData(List<?> all, JsonObject q) {
        int size = Math.max(1, num(q, "page_size", 20));
        return map("page_count", (all.size() + size - 1) / size, "lists", page(all, q));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** a number member (also one sent as a string), or def */
    static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) {
            return def;
        }
        return (int) Double.parseDouble(e.getAsString().trim());
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    /** the first of the keys that holds a string, or null */
    static String str(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    static List<String> strs(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                list.add(s.getAsString());
            }
        }
        return list;
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                list.add((int) Double.parseDouble(s.getAsString()));
            }
        }
        return list;
    }
}
