/*
 * Holds four lists for passing between Android components as a Parcelable. listN and listV hold
 * WeiBoSendInfo.VisiableBean.ListBean items, and canSeeList and noSeeList hold
 * UserData.DataBean.ListsBean items. writeToParcel writes listN, listV, canSeeList and noSeeList
 * in that order, and the Parcel constructor reads them back in the same order. The first two use
 * writeList/readList and the last two use typed lists, so both the order and the method pairing
 * must change together.
 */
package com.caltavio.ark.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;

import java.util.ArrayList;
import java.util.List;

public class FansVisibleCache implements Parcelable {
    private List<WeiBoSendInfo.VisiableBean.ListBean> listN;
    private List<WeiBoSendInfo.VisiableBean.ListBean> listV;
    private List<UserData.DataBean.ListsBean> canSeeList;
    private List<UserData.DataBean.ListsBean> noSeeList;

    public List<WeiBoSendInfo.VisiableBean.ListBean> getListN() {
        return listN;
    }

    public void setListN(List<WeiBoSendInfo.VisiableBean.ListBean> listN) {
        this.listN = listN;
    }

    public List<WeiBoSendInfo.VisiableBean.ListBean> getListV() {
        return listV;
    }

    public void setListV(List<WeiBoSendInfo.VisiableBean.ListBean> listV) {
        this.listV = listV;
    }

    public List<UserData.DataBean.ListsBean> getCanSeeList() {
        return canSeeList;
    }

    public void setCanSeeList(List<UserData.DataBean.ListsBean> canSeeList) {
        this.canSeeList = canSeeList;
    }

    public List<UserData.DataBean.ListsBean> getNoSeeList() {
        return noSeeList;
    }

    public void setNoSeeList(List<UserData.DataBean.ListsBean> noSeeList) {
        this.noSeeList = noSeeList;
    }

    public FansVisibleCache() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element's class, which is why the constructor passes the ListBean
        // class loader to readList.
        dest.writeList(this.listN);
        dest.writeList(this.listV);
        // These two use the ListsBean CREATOR on the reading side, and a null list written here
        // comes back as null.
        dest.writeTypedList(this.canSeeList);
        dest.writeTypedList(this.noSeeList);
    }

    protected FansVisibleCache(Parcel in) {
        // readList only appends into a list it is given, so an empty ArrayList is created before
        // each call. That keeps listN and listV non-null after unmarshalling.
        this.listN = new ArrayList<WeiBoSendInfo.VisiableBean.ListBean>();
        in.readList(this.listN, WeiBoSendInfo.VisiableBean.ListBean.class.getClassLoader());
        this.listV = new ArrayList<WeiBoSendInfo.VisiableBean.ListBean>();
        in.readList(this.listV, WeiBoSendInfo.VisiableBean.ListBean.class.getClassLoader());
        this.canSeeList = in.createTypedArrayList(UserData.DataBean.ListsBean.CREATOR);
        this.noSeeList = in.createTypedArrayList(UserData.DataBean.ListsBean.CREATOR);
    }

    /**
     * Android's Parcelable mechanism uses this creator to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<FansVisibleCache> CREATOR = new Parcelable.Creator<FansVisibleCache>() {
        @Override
        public FansVisibleCache createFromParcel(Parcel source) {
            return new FansVisibleCache(source);
        }

        @Override
        public FansVisibleCache[] newArray(int size) {
            return new FansVisibleCache[size];
        }
    };
}
