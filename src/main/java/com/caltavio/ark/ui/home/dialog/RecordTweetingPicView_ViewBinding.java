/*
 * Binds the views of the picture viewer dialog in ButterKnife's generated style: each id is looked
 * up in a source view, cast to the field's type and stored on the target. Six ids get debouncing
 * click listeners that all forward the clicked view to target.OnClick. The View handles for those
 * six are kept so unbind can detach them. unbind nulls every bound field on the target and may be
 * called only once.
 */
package com.caltavio.ark.ui.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class RecordTweetingPicView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private RecordTweetingPicView target;

  private View ivTweetingPicPortraitView;

  private View llCommentDialogView;

  private View llShareDialogView;

  private View llLikeDialogView;

  private View ivTweetingPicMoreView;

  private View llTweetingPicVisibleView;

  /**
   * Without an explicit source, the dialog window's decor view is searched, so the layout must
   * already be attached to the window.
   */
  public RecordTweetingPicView_ViewBinding(RecordTweetingPicView target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordTweetingPicView_ViewBinding(final RecordTweetingPicView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.vpTweetingPic = Utils.findRequiredViewAsType(source, R.id.vp_tweeting_pic, "field 'vpTweetingPic'", ViewPager.class);
    target.tvTweetingPicIndex = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_pic_index, "field 'tvTweetingPicIndex'", TextView.class);
    target.tvTweetingPicCount = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_pic_count, "field 'tvTweetingPicCount'", TextView.class);
    target.tvTweetingPicDetail = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_pic_detail, "field 'tvTweetingPicDetail'", TextView.class);
    // The portrait is both a field and a click target, so it is found once, cast for the field and
    // also kept in ivTweetingPicPortraitView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_tweeting_pic_portrait, "field 'ivTweetingPicPortrait' and method 'OnClick'");
    target.ivTweetingPicPortrait = Utils.castView(view, R.id.iv_tweeting_pic_portrait, "field 'ivTweetingPicPortrait'", HeadPortraitView.class);
    ivTweetingPicPortraitView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a burst
    // of taps does not reach OnClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTweetingUserName = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_user_name, "field 'tvTweetingUserName'", TextView.class);
    target.rlTweetingPicBar = Utils.findRequiredViewAsType(source, R.id.rl_tweeting_pic_bar, "field 'rlTweetingPicBar'", RelativeLayout.class);
    target.llTweetingPicContent = Utils.findRequiredViewAsType(source, R.id.ll_tweeting_pic_content, "field 'llTweetingPicContent'", LinearLayout.class);
    target.ivLikeDialog = Utils.findRequiredViewAsType(source, R.id.iv_like_dialog, "field 'ivLikeDialog'", ImageView.class);
    // The comment area gets this listener here, but the dialog's initEvent later replaces it with
    // its own.
    view = Utils.findRequiredView(source, R.id.ll_comment_dialog, "field 'llCommentDialog' and method 'OnClick'");
    target.llCommentDialog = Utils.castView(view, R.id.ll_comment_dialog, "field 'llCommentDialog'", LinearLayout.class);
    llCommentDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The share, like, more and visibility ids are bound only for clicks, so they have no target
    // field, only a kept View for unbind.
    view = Utils.findRequiredView(source, R.id.ll_share_dialog, "method 'OnClick'");
    llShareDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like_dialog, "method 'OnClick'");
    llLikeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tweeting_pic_more, "method 'OnClick'");
    ivTweetingPicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tweeting_pic_visible, "method 'OnClick'");
    llTweetingPicVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordTweetingPicView target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTweetingPic = null;
    target.tvTweetingPicIndex = null;
    target.tvTweetingPicCount = null;
    target.tvTweetingPicDetail = null;
    target.ivTweetingPicPortrait = null;
    target.tvTweetingUserName = null;
    target.rlTweetingPicBar = null;
    target.llTweetingPicContent = null;
    target.ivLikeDialog = null;
    target.llCommentDialog = null;

    // Listeners are removed from the kept views so they stop calling OnClick on a dialog that is
    // no longer bound.
    ivTweetingPicPortraitView.setOnClickListener(null);
    ivTweetingPicPortraitView = null;
    llCommentDialogView.setOnClickListener(null);
    llCommentDialogView = null;
    llShareDialogView.setOnClickListener(null);
    llShareDialogView = null;
    llLikeDialogView.setOnClickListener(null);
    llLikeDialogView = null;
    ivTweetingPicMoreView.setOnClickListener(null);
    ivTweetingPicMoreView = null;
    llTweetingPicVisibleView.setOnClickListener(null);
    llTweetingPicVisibleView = null;
  }
}
