/*
 * Write-only request body for a new post: type, title, text, industry ids, circle, visibility,
 * match type, location, amount range, keywords and attached pictures. The outer class has only
 * setters, so nothing here reads the values back or checks them, and lists are stored by
 * reference. VisiableBean and its ListBean are Parcelable, so a visibility choice can be passed
 * between Android components and then placed on the body with setVisiable.
 */
package com.caltavio.ark.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * New post request body (/weibo/create).
 */
public class WeiBoSendInfo {
    private int weiboType;
    private String title;
    private String content;
    /**
     * Industry is a list of integer ids, unlike the string list on WeiBoDetailsBean.
     */
    private List<Integer> industry;
    private int circleId;
    /**
     * Stays null until setVisiable is called.
     */
    private VisiableBean visiable;
    /**
     * 0 股权, 1 债权, 2 其他 (FundsTypeDialog's order).
     */
    private int matchType;
    private String province;
    private String city;
    private String addrName;
    /**
     * longitude and latitude are doubles that default to 0.0, so an unset location reads as the
     * point 0,0 rather than as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * Amount range in 万.
     */
    private int minAmount;
    /**
     * The setters accept any int, and this class does not require minAmount to be no greater than
     * maxAmount or either value to be nonnegative.
     */
    private int maxAmount;
    private List<String> keywords;
    /**
     * One SourceBean per picture, kept in the order the caller adds them.
     */
    private List<SourceBean> source;

    public void setWeiboType(int weiboType) {
        this.weiboType = weiboType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndustry(List<Integer> industry) {
        this.industry = industry;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setVisiable(VisiableBean visiable) {
        this.visiable = visiable;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setSource(List<SourceBean> source) {
        this.source = source;
    }

    /**
     * A picture of the post: its address in the bucket, as /auth/upload answered it.
     */
    public static class SourceBean {
        private String url;

        /**
         * url is fixed at construction, and SourceBean has no setter or getter for it.
         */
        public SourceBean(String url) {
            this.url = url;
        }
    }

    /**
     * Who may see the post: type, and the users listed for it.
     */
    public static class VisiableBean implements Parcelable {
        private int type;
        private List<ListBean> list;

        /**
         * Only type has a getter, so after a round trip through a Parcel the list can be set again
         * but not read here.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public VisiableBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type is written first and the list second, and the Parcel constructor reads them in
            // that same order.
            dest.writeInt(this.type);
            // writeTypedList writes each ListBean through its own writeToParcel; a null list comes
            // back as null.
            dest.writeTypedList(this.list);
        }

        protected VisiableBean(Parcel in) {
            this.type = in.readInt();
            // Builds a new ArrayList through ListBean.CREATOR, so the restored object shares no
            // list with the one that was written.
            this.list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Creator<VisiableBean> CREATOR = new Creator<VisiableBean>() {
            @Override
            public VisiableBean createFromParcel(Parcel source) {
                return new VisiableBean(source);
            }

            @Override
            public VisiableBean[] newArray(int size) {
                return new VisiableBean[size];
            }
        };

        public static class ListBean implements Parcelable {
            /**
             * A ListBean carries only a user id and is parcelled as a single int.
             */
            private int id;

            public void setId(int id) {
                this.id = id;
            }

            public ListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
            }

            protected ListBean(Parcel in) {
                this.id = in.readInt();
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
