// Stand-in for the app's backend: projects under progress management (members by side,
// progress history, attachments) (UserHttp/UserModel project calls, WeiBoModel.requestProjectHistory).
package com.caltavio.ark.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.caltavio.ark.server.Backend.fail;
import static com.caltavio.ark.server.Backend.ok;
import static com.caltavio.ark.server.Social.map;
import static com.caltavio.ark.server.Social.num;
import static com.caltavio.ark.server.Social.page;
import static com.caltavio.ark.server.Social.pageData;
import static com.caltavio.ark.server.Social.str;

public class ProjectApi {

    /** A project: its starter (owner), the members of each side, its files and progress. */
    public static class Project {
        public int id;
        public int owner;
        public int weiboId;
        public String title;
        public String content;
        /** the latest progress */
        public String process;
        public String groupId;
        public String groupName;
        public long createTime;
        /** when the progress last changed */
        public long updateTime;
        public List<Integer> manager = new ArrayList<>();
        public List<Integer> fund = new ArrayList<>();
        public List<Integer> project = new ArrayList<>();
        /** files: ProjectBean.SourceBean fields plus id, userId, createTime */
        public final List<JsonObject> source = new ArrayList<>();
        /** progress entries: {userId, projectProcess, createdTime} */
        public final List<JsonObject> history = new ArrayList<>();
        /** user id -> when the user last opened the project */
        public final Map<Integer, Long> seen = new HashMap<>();

        /** 3 starter, 2 manager, 1 funds side, 0 project side, -1 not in the project */
        int role(int userId) {
            return userId == owner ? 3 : manager.contains(userId) ? 2 : fund.contains(userId) ? 1
                    : project.contains(userId) ? 0 : -1;
        }

        Set<Integer> members() {
            Set<Integer> members = new LinkedHashSet<>(Collections.singleton(owner));
            members.addAll(manager);
            members.addAll(fund);
            members.addAll(project);
            return members;
        }
    }

    static void register(Backend b) {
        Social s = b.social;

        // ProjectBean {title, content, projectProcess, manager, fund, project, source}, or {weiboId}
        // to manage the progress of one of my posts -> the project as listed
        b.routes.put("/project/add", b.authed((req, me) -> {
            JsonObject q = req.json();
            Project p = new Project();
            p.id = s.newId();
            p.owner = me.id;
            p.createTime = p.updateTime = System.currentTimeMillis();
            if (q.has("weiboId")) {
                Social.Post post = s.posts.get(num(q, "weiboId", 0));
                if (post == null) {
                    return fail(1, "该动态已删除");
                }
                p.weiboId = post.id;
                p.title = str(post.fields, "title") != null ? str(post.fields, "title") : str(post.fields, "content");
                p.content = str(post.fields, "content");
            }
            update(s, p, q, me.id);
            if (!p.manager.contains(me.id)) {
                p.manager.add(0, me.id);
            }
            p.seen.put(me.id, p.updateTime);
            s.projects.put(p.id, p);
            return ok(listItem(s, p, me.id));
        }));

        // ProjectBean {id, ...}: the fields sent replace the stored ones; a progress text is added
        // to the history
        b.routes.put("/project/update", b.authed((req, me) -> {
            Project p = s.projects.get(num(req.json(), "id", 0));
            if (p == null) {
                return fail(1, "项目不存在");
            }
            update(s, p, req.json(), me.id);
            return ok(null);
        }));

        // {type 1 started | 2 joined, page, page_size}
        b.routes.put("/project/lists", b.authed((req, me) -> {
            JsonObject q = req.json();
            boolean started = num(q, "type", 1) == 1;
            List<Object> list = new ArrayList<>();
            for (Project p : s.projects.values()) {
                if (started ? p.owner == me.id : p.owner != me.id && p.members().contains(me.id)) {
                    list.add(0, listItem(s, p, me.id));
                }
            }
            return ok(pageData(list, q));
        }));

        // {projectId} -> ProgressDetailsBean (and the older Project.DataBean fields)
        b.routes.put("/project/detail", b.authed((req, me) -> {
            Project p = s.projects.get(num(req.json(), "projectId", 0));
            if (p == null) {
                return fail(1, "项目不存在");
            }
            p.seen.put(me.id, System.currentTimeMillis());
            Social.Post post = s.posts.get(p.weiboId);
            Map<String, Object> postBean = post == null ? new HashMap<>() : s.postBean(me.id, post);
            List<Object> sources = new ArrayList<>();
            List<Object> resources = new ArrayList<>();
            for (JsonObject f : p.source) {
                Backend.User u = b.users.get(num(f, "userId", 0));
                // no "path": the app keeps there the folder of a copy it has downloaded
                sources.add(map("id", num(f, "id", 0), "fileName", str(f, "fileName"),
                        "url", str(f, "url"), "fileSize", str(f, "fileSize"), "nickname", u.nickname,
                        "createTime", f.get("createTime").getAsLong()));
                resources.add(map("url", str(f, "url"), "fileName", str(f, "fileName"),
                        "fileSize", str(f, "fileSize"), "createTime", f.get("createTime").getAsLong()));
            }
            List<Object> joinList = new ArrayList<>();
            for (int id : p.members()) {
                if (id != p.owner && b.users.containsKey(id)) {
                    joinList.add(map("userId", id, "type", p.role(id), "user", s.userBean(me.id, b.users.get(id))));
                }
            }
            int matchType = post == null ? -1 : (Integer) postBean.get("matchType");
            Object province = postBean.get("provinceName");
            Object city = postBean.get("cityName");
            return ok(map("id", p.id, "title", p.title, "content", p.content, "projectTitle", postBean.get("title"),
                    "projectProcess", p.process, "projectProgress", postBean.get("projectProgress"),
                    "matchType", matchType < 0 ? null : matchType == 0 ? "股权" : matchType == 1 ? "债权" : "其他",
                    "amount", postBean.get("amountText"),
                    "area", province == null ? null : city == null ? province : province + " " + city,
                    "industry", postBean.getOrDefault("industry", new ArrayList<>()), "weiboId", p.weiboId,
                    "isWeiboDelete", p.weiboId > 0 && post == null ? 1 : 0, "role", p.role(me.id),
                    "groupId", p.groupId, "groupName", p.groupName, "manager", members(s, p.manager),
                    "fund", members(s, p.fund), "project", members(s, p.project), "source", sources,
                    "user", s.userBean(me.id, b.users.get(p.owner)), "projectResources", resources, "joinList", joinList));
        }));

        // {projectId, userId (0 = me)}: the user leaves every side of the project
        b.routes.put("/project/quit", b.authed((req, me) -> {
            JsonObject q = req.json();
            Project p = s.projects.get(num(q, "projectId", 0));
            if (p == null) {
                return fail(1, "项目不存在");
            }
            Integer id = num(q, "userId", 0) == 0 ? me.id : num(q, "userId", 0);
            p.manager.remove(id);
            p.fund.remove(id);
            p.project.remove(id);
            return ok(null);
        }));

        b.routes.put("/project/delete", b.authed((req, me) -> {
            Project p = s.projects.get(num(req.json(), "projectId", 0));
            if (p == null || p.owner != me.id) {
                return fail(1, "项目不存在");
            }
            s.projects.remove(p.id);
            return ok(null);
        }));

        // {projectId, page, page_size} -> the progress history, newest first
        b.routes.put("/project/history", b.authed((req, me) -> {
            Project p = s.projects.get(num(req.json(), "projectId", 0));
            if (p == null) {
                return fail(1, "项目不存在");
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject h : p.history) {
                Map<String, Object> ub = s.userBean(me.id, b.users.get(num(h, "userId", 0)));
                list.add(0, map("avatar", ub.get("avatar"), "nickname", ub.get("nickName"),
                        "projectProcess", str(h, "projectProcess"), "createdTime", h.get("createdTime").getAsLong(),
                        "nickMedalInfluence", ub.get("nickMedalInfluence")));
            }
            return ok(page(list, req.json()));
        }));

        // {projectId, sourceId}
        b.routes.put("/project/source/delete", b.authed((req, me) -> {
            JsonObject q = req.json();
            Project p = s.projects.get(num(q, "projectId", 0));
            if (p == null) {
                return fail(1, "项目不存在");
            }
            p.source.removeIf(f -> num(f, "id", 0) == num(q, "sourceId", 0));
            return ok(map("sourceId", num(q, "sourceId", 0)));
        }));
    }

    /** applies the ProjectBean fields present in q */
    private static void update(Social s, Project p, JsonObject q, int userId) {
        p.title = q.has("title") ? str(q, "title") : p.title;
        p.content = q.has("content") ? str(q, "content") : p.content;
        p.manager = q.has("manager") ? Social.ints(q.get("manager")) : p.manager;
        p.fund = q.has("fund") ? Social.ints(q.get("fund")) : p.fund;
        p.project = q.has("project") ? Social.ints(q.get("project")) : p.project;
        long now = System.currentTimeMillis();
        if (q.has("source") && q.get("source").isJsonArray()) {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("source")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject old = null;
                for (JsonObject o : p.source) {
                    old = old == null && String.valueOf(str(o, "url")).equals(str(f, "url")) ? o : old;
                }
                if (old == null) {
                    f.addProperty("id", s.newId());
                    f.addProperty("userId", userId);
                    f.addProperty("createTime", now);
                }
                kept.add(old != null ? old : f);
            }
            p.source.clear();
            p.source.addAll(kept);
        }
        String process = str(q, "projectProcess");
        if (process != null && !process.isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("userId", userId);
            h.addProperty("projectProcess", process);
            h.addProperty("createdTime", now);
            p.history.add(h);
            p.process = process;
            p.updateTime = now;
        }
    }

    /** ProjectSchedule.ListsBean: the project as listed for the user */
    private static Map<String, Object> listItem(Social s, Project p, int userId) {
        List<Object> avatars = new ArrayList<>();
        for (int id : p.members()) {
            avatars.add(map("avatar", s.profile(id).avatar));
        }
        return map("id", p.id, "title", p.title, "projectProcess", p.process,
                "latest", p.updateTime > p.seen.getOrDefault(userId, 0L) ? 1 : 0,
                "memberCount", avatars.size(), "memberAvatar", avatars);
    }

    /** ProgressDetailsBean.MemberBean of each user */
    private static List<Object> members(Social s, List<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Backend.User u = s.b.users.get(id);
            if (u != null) {
                list.add(map("id", id, "nickname", u.nickname, "avatar", s.profile(id).avatar));
            }
        }
        return list;
    }
}
