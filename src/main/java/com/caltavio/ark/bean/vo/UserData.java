/*
 * Wraps a user list response and makes the inner list Parcelable, so it can be passed between
 * Android components in an Intent or Bundle. DataBean writes its rows with writeTypedList and
 * rebuilds them through ListsBean.CREATOR. Each ListsBean writes its id, groupName, the user as a
 * Parcelable, then three booleans as bytes, and reads them back in the same order. The outer
 * UserData is not Parcelable, so only its DataBean can be passed this way.
 */
package com.caltavio.ark.bean.vo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * User list response (fans, follows, blacklist, group members): data.lists holds the users.
 */
public class UserData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The Parcelable part of the response: only lists is parcelled, and a row's icon is not
     * carried along.
     */
    public static class DataBean implements Parcelable {
        private List<ListsBean> lists;

        /**
         * Takes a raw list: the chat menus pass an empty ArrayList<String> for "no selection".
         */
        public void setLists(List lists) {
            // The raw List is assigned without a type check. Any non-empty list stored here must
            // hold ListsBean elements, or reading a row later fails with ClassCastException.
            this.lists = lists;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each row through ListsBean.writeToParcel. A
            // null lists is written as a marker and is read back as null.
            dest.writeTypedList(this.lists);
        }

        protected DataBean(Parcel in) {
            // Must mirror writeToParcel: it reads the single typed list written there and builds a
            // new ArrayList of rows using ListsBean.CREATOR.
            this.lists = in.createTypedArrayList(ListsBean.CREATOR);
        }

        /**
         * Android finds this public static final field by name to rebuild a DataBean from a
         * Parcel, so renaming or removing it breaks unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One user row; user is the profile, the other fields are list state kept by the screens.
         */
        public static class ListsBean implements Parcelable {
            private int id;
            private String groupName;
            private UserBean user;
            /**
             * Transient, and writeToParcel skips it, so a row rebuilt from a Parcel has a null
             * icon that must be loaded again.
             */
            private transient Bitmap userIcon;
            /**
             * selected, cbEnabled and viewEnabled are screen state that defaults to false for rows
             * built from a response. They are kept across parcelling.
             */
            private boolean selected;
            private boolean cbEnabled;
            private boolean viewEnabled;

            public int getId() {
                return id;
            }

            public String getGroupName() {
                return groupName;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public Bitmap getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(Bitmap userIcon) {
                this.userIcon = userIcon;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isCbEnabled() {
                return cbEnabled;
            }

            public void setCbEnabled(boolean cbEnabled) {
                this.cbEnabled = cbEnabled;
            }

            public boolean isViewEnabled() {
                return viewEnabled;
            }

            public void setViewEnabled(boolean viewEnabled) {
                this.viewEnabled = viewEnabled;
            }

            public ListsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is a contract with the Parcel constructor below: id, groupName,
                // user, selected, cbEnabled, viewEnabled. Changing one side without the other
                // shifts every later read.
                dest.writeInt(this.id);
                dest.writeString(this.groupName);
                // writeParcelable stores the class name with the object, so user is rebuilt
                // through UserBean's own CREATOR, and null is allowed.
                dest.writeParcelable(this.user, flags);
                // Each flag is written as one byte, 1 for true and 0 for false.
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                dest.writeByte(this.cbEnabled ? (byte) 1 : (byte) 0);
                dest.writeByte(this.viewEnabled ? (byte) 1 : (byte) 0);
            }

            protected ListsBean(Parcel in) {
                this.id = in.readInt();
                this.groupName = in.readString();
                // UserBean's class loader is passed so that the class name stored by
                // writeParcelable can be resolved.
                this.user = in.readParcelable(UserBean.class.getClassLoader());
                // Any nonzero byte reads as true, which matches the 1 or 0 written above.
                this.selected = in.readByte() != 0;
                this.cbEnabled = in.readByte() != 0;
                this.viewEnabled = in.readByte() != 0;
            }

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
