/*
 * Binds the views of a CircleHomePageActivity layout to the activity's fields with ButterKnife and
 * routes clicks on the back frame to the activity's OnClick method. The constructor looks up each
 * view by id and stores it in the target. unbind later clears those fields and the click listener,
 * so it must come after construction and may run only once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class CircleHomePageActivity_ViewBinding implements Unbinder {
  private CircleHomePageActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view after the target's field
   * has been cleared.
   */
  private View flBickView;

  public CircleHomePageActivity_ViewBinding(CircleHomePageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CircleHomePageActivity_ViewBinding(final CircleHomePageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_bick, "field 'mFlBick' and method 'OnClick'");
    target.mFlBick = Utils.castView(view, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    flBickView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks delivered in quick succession,
    // so rapid taps on the back frame reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mIvExpandMore = Utils.findRequiredViewAsType(source, R.id.btn_expand_more, "field 'mIvExpandMore'", ImageView.class);
    target.mFlRelease = Utils.findRequiredViewAsType(source, R.id.fl_release, "field 'mFlRelease'", FrameLayout.class);
    target.mSuperRefreshPreroadRecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'mSuperRefreshPreroadRecyclerview'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleHomePageActivity target = this.target;
    // A second call finds target already null and throws, which makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBick = null;
    target.mLlSearch = null;
    target.mRlHead = null;
    target.mIvExpandMore = null;
    target.mFlRelease = null;
    target.mSuperRefreshPreroadRecyclerview = null;

    flBickView.setOnClickListener(null);
    flBickView = null;
  }
}
