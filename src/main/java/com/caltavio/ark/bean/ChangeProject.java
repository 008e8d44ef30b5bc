/*
 * Carries a capital list, a project list and a file list between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * files first with writeList/readList, then capital and project as typed lists of ListsBean.
 * Changing the order on one side only would hand the wrong bytes to the wrong reader.
 */
package com.caltavio.ark.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltavio.ark.bean.vo.UserData;

import java.util.ArrayList;
import java.util.List;

public class ChangeProject implements Parcelable {
    private List<UserData.DataBean.ListsBean> capitalList;
    private List<UserData.DataBean.ListsBean> projectList;
    private List<ProjectFileBean> fileList;

    public List<ProjectFileBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<ProjectFileBean> fileList) {
        this.fileList = fileList;
    }

    public List<UserData.DataBean.ListsBean> getCapitalList() {
        return capitalList;
    }

    public void setCapitalList(List<UserData.DataBean.ListsBean> capitalList) {
        this.capitalList = capitalList;
    }

    public List<UserData.DataBean.ListsBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<UserData.DataBean.ListsBean> projectList) {
        this.projectList = projectList;
    }

    public ChangeProject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's class, so the reader has to supply a class loader that
        // can find ProjectFileBean.
        dest.writeList(this.fileList);
        dest.writeTypedList(this.capitalList);
        dest.writeTypedList(this.projectList);
    }

    protected ChangeProject(Parcel in) {
        // readList appends into an existing list, so an empty ArrayList is created first.
        this.fileList = new ArrayList<ProjectFileBean>();
        in.readList(this.fileList, ProjectFileBean.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so these two fields can
        // come back null.
        this.capitalList = in.createTypedArrayList(UserData.DataBean.ListsBean.CREATOR);
        this.projectList = in.createTypedArrayList(UserData.DataBean.ListsBean.CREATOR);
    }

    /**
     * Android uses this creator to rebuild instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ChangeProject> CREATOR = new Parcelable.Creator<ChangeProject>() {
        @Override
        public ChangeProject createFromParcel(Parcel source) {
            return new ChangeProject(source);
        }

        @Override
        public ChangeProject[] newArray(int size) {
            return new ChangeProject[size];
        }
    };
}
