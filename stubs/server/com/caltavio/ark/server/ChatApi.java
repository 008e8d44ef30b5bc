// Stand-in for the app's backend: the server's records of IM groups (private and project
// groups, recommended interest groups, members, join applications) (ChatHttp, ChatModel).
package com.caltavio.ark.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
import static com.caltavio.ark.server.Social.str;

class ChatApi {

    /** An IM group as the server records it. */
    static class Group {
        int id;
        String groupId;
        String groupName;
        String description;
        /** user id; 0 for the interest groups the platform runs */
        int owner;
        /** 0 private or project group, 1 recommended interest group */
        int type;
        /** interest groups: 0 area, 1 industry, 2 profession */
        int category;
        String url;
        int projectId;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> applicants = new LinkedHashSet<>();
    }

    static void register(Backend b) {
        Social s = b.social;
        Map<String, Group> groups = new LinkedHashMap<>();
        String[][] interest = {{"0", "北京投融资交流群", "北京地区项目与资金对接"},
                {"1", "新能源产业群", "新能源行业交流"}, {"2", "股权投资实务群", "股权投资从业者交流"}};
        for (String[] g : interest) {
            Group group = new Group();
            group.id = s.newId();
            group.groupId = "interest" + group.id;
            group.category = Integer.parseInt(g[0]);
            group.groupName = g[1];
            group.description = g[2];
            group.type = 1;
            groups.put(group.groupId, group);
        }

        // CreateGroup: the IM group just created, its owner, members and project
        b.routes.put("/api/imGroup/add", b.authed((req, me) -> {
            JsonObject q = req.json();
            Group g = new Group();
            g.id = s.newId();
            g.groupId = str(q, "groupId");
            g.groupName = str(q, "groupName");
            g.description = str(q, "description");
            g.owner = num(q, "owner", me.id);
            g.projectId = num(q, "projectId", 0);
            g.members.add(g.owner);
            addMembers(b, g, q);
            groups.put(g.groupId, g);
            ProjectApi.Project project = s.projects.get(g.projectId);
            if (project != null) {
                project.groupId = g.groupId;
                project.groupName = g.groupName;
            }
            return ok(bean(s, g));
        }));

        // {groupId [, groupName] [, description]}
        b.routes.put("/api/imGroup/update", b.authed((req, me) -> {
            JsonObject q = req.json();
            Group g = groups.get(str(q, "groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            g.groupName = q.has("groupName") ? str(q, "groupName") : g.groupName;
            g.description = q.has("description") ? str(q, "description") : g.description;
            return ok(bean(s, g));
        }));

        // {groupId, memberList}
        b.routes.put("/api/imGroup/user/add", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            addMembers(b, g, req.json());
            return ok(bean(s, g));
        }));

        b.routes.put("/api/imGroup/user/delete", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            g.members.removeAll(Social.ints(req.json().get("memberList")));
            return ok(bean(s, g));
        }));

        // {groupId, page, page_size} -> members
        b.routes.put("/api/imGroup/user/more", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            return g == null ? fail(1, "群组不存在") : ok(page(members(s, g), req.json()));
        }));

        b.routes.put("/api/imGroup/dismiss", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            if (g == null || g.owner != me.id) {
                return fail(1, "群组不存在");
            }
            groups.remove(g.groupId);
            return ok(null);
        }));

        // {imGroupList} -> each group; one the server does not know (dismissed) has no groupInfo
        b.routes.put("/api/imGroup/detail", b.authed((req, me) -> {
            List<Object> list = new ArrayList<>();
            for (String id : Social.strs(req.json().get("imGroupList"))) {
                Group g = groups.get(id);
                list.add(g == null ? map("groupInfo", null, "memberList", new ArrayList<>()) : bean(s, g));
            }
            return ok(list);
        }));

        // {type 0 area | 1 industry | 2 profession, page, page_size} -> the interest groups I am not in,
        // with my status as the app reads it (1 applied, waiting for review; 2 may apply)
        b.routes.put("/api/imGroup/recommend", b.authed((req, me) -> {
            JsonObject q = req.json();
            List<Object> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (g.type == 1 && g.category == num(q, "type", 0) && !g.members.contains(me.id)) {
                    int status = g.applicants.contains(me.id) ? 1 : 2;
                    list.add(map("groupId", g.groupId, "groupName", g.groupName, "description", g.description,
                            "url", g.url, "status", status));
                }
            }
            return ok(map("lists", page(list, q)));
        }));

        // {type, groupId, ownerId}: an application to join, for the owner to accept
        b.routes.put("/api/imGroup/join", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            if (!g.members.contains(me.id)) {
                g.applicants.add(me.id);
            }
            return ok(null);
        }));

        // {groupId} -> {status 1 bound to a project | 0, projectId, content: the latest progress}
        b.routes.put("/api/imGroup/bind", b.authed((req, me) -> {
            Group g = groups.get(req.str("groupId"));
            ProjectApi.Project project = g == null ? null : s.projects.get(g.projectId);
            if (project == null) {
                return ok(map("status", 0, "projectId", 0, "content", ""));
            }
            String content = project.process != null ? project.process : project.title;
            return ok(map("status", 1, "projectId", project.id, "content", content == null ? "" : content));
        }));
    }

    private static void addMembers(Backend b, Group g, JsonObject q) {
        for (int id : Social.ints(q.get("memberList"))) {
            if (b.users.containsKey(id)) {
                g.members.add(id);
                g.applicants.remove(id);
            }
        }
    }

    /** GroupBean.DataBean.MemberListBean of each member */
    private static List<Map<String, Object>> members(Social s, Group g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : g.members) {
            Backend.User u = s.b.users.get(id);
            String avatar = s.profile(id).avatar;
            list.add(map("userId", id, "realNickname", u.nickname, "realUrl", avatar, "unrealname", u.nickname,
                    "unrealUrl", avatar, "userRole", id == g.owner ? "OWNER" : "MEMBER"));
        }
        return list;
    }

    /** GroupBean.DataBean: {groupInfo, memberList} */
    private static Map<String, Object> bean(Social s, Group g) {
        Map<String, Object> info = map("id", g.id, "groupId", g.groupId, "groupName", g.groupName,
                "description", g.description, "owner", String.valueOf(g.owner), "type", g.type,
                "procjetId", g.projectId, "affiliationsCount", g.members.size());
        return map("groupInfo", info, "memberList", members(s, g));
    }
}
