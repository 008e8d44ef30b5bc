/*
 * Renders project schedule rows showing the title, the progress text, the member count with a "人"
 * suffix, a strip of member avatars, and a marker that is visible only for entries flagged as
 * latest. A tap on a row passes that project's id to OnProjectListener. The row's views are
 * recycled, so convert resets every view it changes, including the avatar strip, which is rebuilt
 * on each bind.
 */
package com.caltavio.ark.ui.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProjectSchedule;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectSchedule.ListsBean, BaseViewHolder> {

    public interface OnProjectListener {
        void onProject(int projectId);
    }

    /**
     * Has to be set before a row is tapped, because the click handler calls it without a check.
     */
    private OnProjectListener listener;

    public void setListener(OnProjectListener listener) {
        this.listener = listener;
    }

    private boolean showCb = false;
    private List<ProjectSchedule.ListsBean> data;
    private Context context;
    private String tag;

    public ProjectAdapter(Context context, String tag, List<ProjectSchedule.ListsBean> data) {
        super(R.layout.item_project, data);
        this.data = data;
        this.context = context;
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSchedule.ListsBean item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_item_project_title);
        TextView mTnumberPeople = (TextView) helper.getView(R.id.tv_item_project_number_people);
        TextView mTvProjectProcess = (TextView) helper.getView(R.id.tv_project_process);
        View mViewLatest = helper.getView(R.id.view_latest);
        LinearLayout mLlHeadPortrait = (LinearLayout) helper.getView(R.id.ll_head_portrait);
        FrameLayout mLlItemProject = (FrameLayout) helper.getView(R.id.ll_item_project);
        // Both branches are needed because a recycled row keeps the visibility from its previous
        // project. A latest value of 0 hides the marker with GONE so it takes no space, and any
        // other value, for example 1, shows it.
        if (item.getLatest() == 0){
            mViewLatest.setVisibility(View.GONE);
        }else {
            mViewLatest.setVisibility(View.VISIBLE);
        }
        mTvProjectProcess.setText(StringUtil.isEmptyValue(item.getProjectProcess()));
        tvTitle.setText(StringUtil.isEmptyValue(item.getTitle()));
        // A member count of 5 is shown as "5人".
        mTnumberPeople.setText(String.format("%s人", item.getMemberCount()));
        // A recycled row still holds the avatars of the project it showed before. Without this
        // call, a 3-member project bound into a row that held 2 would show 5 avatars.
        mLlHeadPortrait.removeAllViews();
        // Inflates one item_head_portrait view per entry in memberAvatar, with no cap on the
        // count. The list must be non-null.
        for (int i = 0; i < item.getMemberAvatar().size(); i++) {
            ProjectSchedule.ListsBean.MemberAvatarBean memberAvatarBean = item.getMemberAvatar().get(i);
            View layoutView = View.inflate(context, R.layout.item_head_portrait, null);
            ImageView mIvHeadPortrait = (ImageView) layoutView.findViewById(R.id.iv_head_portrait);
            GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait,memberAvatarBean.getAvatar(), new GlideCircleTransform());
            mLlHeadPortrait.addView(layoutView);
        }

        // The click handler reads the id from this tag, so it always reports the project currently
        // bound: a row holding project 42 calls onProject(42).
        mLlItemProject.setTag(item.getId());
        mLlItemProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProject((Integer) view.getTag());
            }
        });
    }


}
