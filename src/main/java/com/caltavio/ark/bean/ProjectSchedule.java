/*
 * Read-only list of project rows, each with an id, title, progress text, an int latest, a member
 * count and avatar entries. memberCount is held apart from memberAvatar, so a row can show the
 * count without relying on the avatar list's size.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Project list response (initiated or joined projects).
 */
public class ProjectSchedule {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private int id;
        private String title;
        private String projectProcess;
        private int latest;
        private int memberCount;
        private List<MemberAvatarBean> memberAvatar;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProjectProcess() {
            return projectProcess;
        }

        public int getLatest() {
            return latest;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public List<MemberAvatarBean> getMemberAvatar() {
            return memberAvatar;
        }

        /**
         * Each avatar is wrapped in its own object that holds one avatar string.
         */
        public static class MemberAvatarBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
