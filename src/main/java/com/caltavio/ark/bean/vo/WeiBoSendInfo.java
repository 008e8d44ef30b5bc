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
    private List<Integer> industry;
    private int circleId;
    private VisiableBean visiable;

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

    /**
     * Who may see the post: type, and the users listed for it.
     */
    public static class VisiableBean implements Parcelable {
        private int type;
        private List<ListBean> list;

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
            dest.writeInt(this.type);
            dest.writeTypedList(this.list);
        }

        protected VisiableBean(Parcel in) {
            this.type = in.readInt();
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
