/*
 * Shows a bottom prompt for joining a circle. The constructor keeps the anchor view weakly and
 * builds an inner full-screen, focusable PopupWindow whose layout depends on needCheck. With 0 it
 * shows the circle's description and a join button; otherwise it shows a reason field and an apply
 * button. showPowuWindow toggles that inner window at the bottom of the anchor's window. setTitle
 * fills the greeting. A confirm tap passes the reason text and the circle id to
 * ApplyJoinClickListener and closes the window, so the listener must be set before the user can
 * confirm.
 */
package com.caltavio.ark.ui.home.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.ScreentUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class ApplyJoinPowuWindow extends PopupWindow implements View.OnClickListener {

    private View drowView;
    private Context mContext;
    private PopupWindow popupWindow;
    /**
     * Held weakly so the popup does not keep the anchor view alive; showPowuWindow reads it, and
     * it is null once the view has been collected.
     */
    private WeakReference<View> viewWeakReference;
    /**
     * 0 means no review and 1 means review, per the note on init; any other value gets the review
     * layout, but in onClick it skips the empty-reason check.
     */
    int needCheck;
    String reason;
    private TextView mTvDescribe;
    private EditText mEtApplyReason;
    Circle circle;
    int id;
    ApplyJoinClickListener applyJoinClickListener;

    public void setApplyJoinClickListener(ApplyJoinClickListener applyJoinClickListener) {
        this.applyJoinClickListener = applyJoinClickListener;
    }

    public ApplyJoinPowuWindow(Context mContext, View drowView, Circle circle,
                               int needCheck) {
        this.mContext = mContext;
        this.viewWeakReference = new WeakReference<>(drowView);
        this.circle=circle;
        this.needCheck = needCheck;
        init();
    }

    /*
     *   是否需要加圈子审核，0不需要验证，1需要验证
     * */
    public void init() {
        // The context is cast to Activity, so callers must pass one; the bottom padding equals the
        // navigation bar height, which keeps the buttons above that bar.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_apply_join, null, false);
        LinearLayout parent = view.findViewById(R.id.parent);
        parent.setPadding(0, 0, 0, ScreentUtil.getInstance().getNavigationBarHeight((Activity) mContext));
        mTvDescribe = view.findViewById(R.id.tv_describe);
        ImageView mIvLog = view.findViewById(R.id.iv_log);
        mEtApplyReason = view.findViewById(R.id.et_apply_reason);
        TextView mTvApplyReason = view.findViewById(R.id.tv_apply_reason);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvDetermine = view.findViewById(R.id.tv_determine);
        if (needCheck == 0) {
            mEtApplyReason.setVisibility(View.GONE);
            mTvApplyReason.setVisibility(View.VISIBLE);
            mTvApplyReason.setText(circle.getDescription());
            mTvDetermine.setText("加入圈子");
        } else {
            mEtApplyReason.setVisibility(View.VISIBLE);
            mTvApplyReason.setVisibility(View.GONE);
            mTvDetermine.setText("申请加入");
        }
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(mContext), mIvLog, circle.getLogo(), new GlideCircleTransform());

        mTvCancel.setOnClickListener(this);
        mTvDetermine.setOnClickListener(this);
        // The window that is shown is this inner one, not this object itself; focusable lets the
        // EditText take input, and MATCH_PARENT with the dimmed drawable covers the whole screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
        // Together with the background drawable set above, a touch outside the content closes the
        // popup.
        popupWindow.setOutsideTouchable(true);
    }

    /* *
     * 显示popupWindow
     *
     */
    public void showPowuWindow() {
        // Works as a toggle: a call while the window is showing closes it instead of showing it
        // again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(viewWeakReference.get(), Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_determine:
                // The text is read even when the field is hidden; with needCheck 1 an empty reason
                // shows a toast and the popup stays open, and with any other value the join goes
                // ahead.
                reason = mEtApplyReason.getText().toString();
                if(!StringUtil.isEmpty( reason)||needCheck!=1) {
                    id=circle.getId();
                    // There is no null check, so setApplyJoinClickListener must be called first.
                    applyJoinClickListener.Checked(reason, id);
                    popupWindow.dismiss();
                }else{
                    ToastUtil.show(mContext,"说明申请理由");
                }
                break;
        }
    }

    public void setTitle(String name) {
        // Writes into mTvDescribe, so it is valid only after construction; needCheck 0 gives just
        // the welcome line, and other values add the request to say why the user wants to join.
        String ss;
        if (needCheck == 0) {
            ss = String.format("欢迎你加入%s", name);
        } else {
            ss = String.format("欢迎你加入%s，说说为什么想加入我们吧", name);
        }
        mTvDescribe.setText(ss);
    }

    public interface ApplyJoinClickListener {
        void Checked(String reason,int id);
    }
}
