/*
 * Read-only view of a project's progress detail. The top level holds the project's text fields,
 * the amount and area as strings, the industry list, the linked post (weiboId, isWeiboDelete) and
 * the group id and name. Members come in three separate lists, manager, fund and project, all of
 * type MemberBean, and files come as SourceBean entries. Only MemberBean.type and SourceBean.path
 * have setters, so those are the two values a screen may change after loading.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Project progress detail: the project fields, its members by role and its files.
 */
public class ProgressDetailsBean {
    private String title;
    private String projectTitle;
    private String projectProcess;
    private String projectProgress;
    private String matchType;
    /**
     * amount is a String here, while ProjectMatching keeps amounts as ints, so it must be parsed
     * before any numeric comparison.
     */
    private String amount;
    private String area;
    private List<String> industry;
    private int weiboId;
    private int isWeiboDelete;
    private int role;
    private String groupId;
    private String groupName;
    /**
     * The list a member sits in shows its group; MemberBean.type is a separate field that can be
     * set on its own.
     */
    private List<MemberBean> manager;
    private List<MemberBean> fund;
    private List<MemberBean> project;
    private List<SourceBean> source;

    public String getTitle() {
        return title;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getProjectProcess() {
        return projectProcess;
    }

    public String getProjectProgress() {
        return projectProgress;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getAmount() {
        return amount;
    }

    public String getArea() {
        return area;
    }

    public List<String> getIndustry() {
        return industry;
    }

    public int getWeiboId() {
        return weiboId;
    }

    public int getIsWeiboDelete() {
        return isWeiboDelete;
    }

    public int getRole() {
        return role;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MemberBean> getManager() {
        return manager;
    }

    public List<MemberBean> getFund() {
        return fund;
    }

    public List<MemberBean> getProject() {
        return project;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    /**
     * Serializable, unlike the enclosing class, so a member list can be passed on its own.
     */
    public static class MemberBean implements Serializable {
        private int id;
        private String nickname;
        private String avatar;
        private int type;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        /**
         * type is the only writable member field, so a caller can tag a member after loading.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    public static class SourceBean {
        private int id;
        private String fileName;
        private String fileSize;
        private String path;
        private String url;
        private String nickname;
        private long createTime;

        public int getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getPath() {
            return path;
        }

        /**
         * path is the only writable file field, so a caller can store a second location next to
         * url without touching the loaded values.
         */
        public void setPath(String path) {
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
