/*
 * Response with recommended chat groups under data.lists. Each group entry is Parcelable, so it
 * can go into an Intent or Bundle. writeToParcel writes groupId, groupName, description, url and
 * status, and the Parcel constructor reads them back in that same order. The icon Bitmap is never
 * written, so a group rebuilt from a parcel has a null icon until setIcon is called again.
 */
package com.caltavio.ark.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Recommended chat groups response.
 */
public class RecommendGroup {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean implements Parcelable {
            private String groupId;
            private String groupName;
            private String description;
            private String url;
            private int status;
            /**
             * transient keeps icon out of Java serialization; it is left out of parcelling only
             * because writeToParcel never writes it.
             */
            private transient Bitmap icon;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getDescription() {
                return description;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Bitmap getIcon() {
                return icon;
            }

            public void setIcon(Bitmap icon) {
                this.icon = icon;
            }

            /**
             * Public no-arg constructor for code that fills an entry field by field.
             */
            public ListsBean() {
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.groupId);
                dest.writeString(this.groupName);
                dest.writeString(this.description);
                dest.writeString(this.url);
                dest.writeInt(this.status);
            }

            /**
             * Reads must follow writeToParcel's order exactly, so a new field has to be added at
             * the same position in both methods.
             */
            protected ListsBean(Parcel in) {
                this.groupId = in.readString();
                this.groupName = in.readString();
                this.description = in.readString();
                this.url = in.readString();
                this.status = in.readInt();
            }

            /**
             * CREATOR is the static field the Parcelable mechanism looks up by name to rebuild
             * entries and arrays from a Parcel.
             */
            public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
                @Override
                public ListsBean createFromParcel(Parcel source) {
                    return new ListsBean(source);
                }

                @Override
                public ListsBean[] newArray(int size) {
                    return new ListsBean[size];
                }
            };
        }
    }
}
