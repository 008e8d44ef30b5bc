/*
 * Binds the five view fields of ChatMoreMembersActivity and routes taps on fl_bick to its OnClick
 * method through a debouncing listener. The clicked view is kept in flBickView so that unbind can
 * detach the listener after it clears the fields and drops the target.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class ChatMoreMembersActivity_ViewBinding implements Unbinder {
  private ChatMoreMembersActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View flBickView;

  @UiThread
  public ChatMoreMembersActivity_ViewBinding(ChatMoreMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMoreMembersActivity_ViewBinding(final ChatMoreMembersActivity target, View source) {
    this.target = target;

    View view;
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    // The view is fetched untyped first because the same view is needed both for the cast field
    // and for the listener; the text names both for error messages.
    view = Utils.findRequiredView(source, R.id.fl_bick, "field 'mFlBick' and method 'OnClick'");
    target.mFlBick = Utils.castView(view, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    flBickView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a burst of taps calls OnClick
    // once.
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
  @CallSuper
  public void unbind() {
    ChatMoreMembersActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.mFlBick = null;
    target.mLlCircleMember = null;
    target.mTvTitle = null;
    target.mRecyclerviewMember = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    flBickView.setOnClickListener(null);
    flBickView = null;
  }
}
