/*
 * Binds the views of the more-members screen to fields of a MoreMembersActivity and wires one
 * click target to its OnClick method. The constructor looks up each view by id in the given root
 * and casts it to the field's type. unbind later nulls those fields and detaches the listener, so
 * the two must be called in that order, and unbind only once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class MoreMembersActivity_ViewBinding implements Unbinder {
  private MoreMembersActivity target;

  private View viewFlBick;

  public MoreMembersActivity_ViewBinding(MoreMembersActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreMembersActivity_ViewBinding(final MoreMembersActivity target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.fl_bick, "field 'mFlBick' and method 'OnClick'");
    target.mFlBick = Utils.castView(view, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    // Kept so unbind can remove the listener after the target's fields are cleared.
    viewFlBick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mLlCircleMember = Utils.findRequiredViewAsType(source, R.id.ll_circle_member, "field 'mLlCircleMember'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerviewMember = Utils.findRequiredViewAsType(source, R.id.recyclerview_member, "field 'mRecyclerviewMember'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.mFlBick = null;
    target.mLlCircleMember = null;
    target.mTvTitle = null;
    target.mRecyclerviewMember = null;

    viewFlBick.setOnClickListener(null);
    viewFlBick = null;
  }
}
