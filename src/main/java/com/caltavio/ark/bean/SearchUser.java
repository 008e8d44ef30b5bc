/*
 * Models a user search reply in which data.lists is one page of found users. Each user has profile
 * text, an avatar address, influence and fan counts, a subscribe value, and the two medal blocks
 * shared with the post model's UserBean. Only userIcon can be changed from outside. Every other
 * field is filled reflectively and read through getters.
 */
package com.caltavio.ark.bean;

import android.graphics.Bitmap;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * User search response.
 */
public class SearchUser {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private int id;
            private String nickname;
            private String remarks;
            private String avatar;
            private int influenceNum;
            private int fansCount;
            private int subscribe;
            private UserBean.NickMedalInfluenceBean nickMedalInfluence;
            private UserBean.NickMedalSpecialBean nickMedalSpecial;
            /**
             * Holds a decoded image that is stored later through setUserIcon and is null on a new
             * object until then. It is transient, so Java serialization leaves it out, and so do
             * serializers that honour the modifier.
             */
            private transient Bitmap userIcon;
            /**
             * Has no setter, unlike userIcon, so its value comes only from the filled reply.
             */
            private boolean viewEnabled;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getInfluenceNum() {
                return influenceNum;
            }

            public int getFansCount() {
                return fansCount;
            }

            public int getSubscribe() {
                return subscribe;
            }

            public UserBean.NickMedalInfluenceBean getNickMedalInfluence() {
                return nickMedalInfluence;
            }

            public UserBean.NickMedalSpecialBean getNickMedalSpecial() {
                return nickMedalSpecial;
            }

            public Bitmap getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(Bitmap userIcon) {
                this.userIcon = userIcon;
            }

            public boolean isViewEnabled() {
                return viewEnabled;
            }
        }
    }
}
