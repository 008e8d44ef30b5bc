/*
 * Connects ProjectDetailsActivity's view fields to the views with matching ids and detaches them
 * in unbind. Each lookup fails immediately if its id is missing or the view is of a different
 * class. unbind clears the stored target first, so a second call throws, then nulls every field it
 * set.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
    private ProjectDetailsActivity target;

    public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
        // Uses the window's decor view as the search root, so it only finds views once the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target, View source) {
        this.target = target;

        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_rank_level, "field 'mTvRankLevel'", TextView.class);
        target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
        target.mRvPictureRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_picture_recyclerview, "field 'mRvPictureRecyclerview'", RecyclerView.class);
        target.mTvContactNow = Utils.findRequiredViewAsType(source, R.id.tv_contact_now, "field 'mTvContactNow'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
        target.ivSinglePic = Utils.findRequiredViewAsType(source, R.id.iv_single_pic, "field 'ivSinglePic'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProjectDetailsActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so any view work must happen while the
        // binding is live.
        target.flBack = null;
        target.mIvHeadPortrait = null;
        target.mTvNickname = null;
        target.mTvRankLevel = null;
        target.mTvReleaseTime = null;
        target.mRvPictureRecyclerview = null;
        target.mTvContactNow = null;
        target.mTvTitle = null;
        target.mTvDescribe = null;
        target.mTvAddress = null;
        target.mTvType = null;
        target.mTvIndustry = null;
        target.ivSinglePic = null;
    }
}
