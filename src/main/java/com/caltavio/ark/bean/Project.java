/*
 * Project detail response. data holds the title, the content, the owner as WeiBoBean's UserBean,
 * the attached files and the join list. Each join entry carries a user id, an integer type and the
 * same UserBean, so the owner and the joiners share one user shape. All fields are read-only.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * Project detail response.
 */
public class Project {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private UserBean user;
        private List<ProjectResourcesBean> projectResources;
        private List<JoinListBean> joinList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public UserBean getUser() {
            return user;
        }

        public List<ProjectResourcesBean> getProjectResources() {
            return projectResources;
        }

        public List<JoinListBean> getJoinList() {
            return joinList;
        }

        public static class ProjectResourcesBean {
            private String url;
            private String fileName;
            /**
             * fileSize arrives as text, not a number, while createTime is a long.
             */
            private String fileSize;
            private long createTime;

            public String getUrl() {
                return url;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileSize() {
                return fileSize;
            }

            public long getCreateTime() {
                return createTime;
            }
        }

        public static class JoinListBean {
            /**
             * userId is kept next to user, so the id is still there when the nested user object is
             * null.
             */
            private int userId;
            private int type;
            private UserBean user;

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public UserBean getUser() {
                return user;
            }
        }
    }
}
