/*
 * Binds PrivacyGetRangeFragment to its layout. Four image fields (the all, follower and fans
 * markers and the back icon) are filled from the root view, and the close icon and the three range
 * rows get debounced listeners that all forward to the fragment's OnClick. unbind nulls the
 * fragment's fields, detaches each listener through the views kept here, and rejects a second
 * call.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PrivacyGetRangeFragment_ViewBinding implements Unbinder {
  private PrivacyGetRangeFragment target;

  private View viewIvPrivacyGetClose;

  private View viewRlPrivacyGetAll;

  private View viewRlPrivacyGetFans;

  private View viewRlPrivacyGetFollower;

  public PrivacyGetRangeFragment_ViewBinding(final PrivacyGetRangeFragment target, View source) {
    this.target = target;

    View view;
    target.ivPrivacyGetAll = Utils.findRequiredViewAsType(source, R.id.iv_privacy_get_all, "field 'ivPrivacyGetAll'", ImageView.class);
    target.ivPrivacyGetFollower = Utils.findRequiredViewAsType(source, R.id.iv_privacy_get_follower, "field 'ivPrivacyGetFollower'", ImageView.class);
    target.ivPrivacyGetFans = Utils.findRequiredViewAsType(source, R.id.iv_privacy_get_fans, "field 'ivPrivacyGetFans'", ImageView.class);
    // ivPrivacyGetBack is bound only as a field; unlike the close icon below, this binding
    // attaches no listener to it.
    target.ivPrivacyGetBack = Utils.findRequiredViewAsType(source, R.id.iv_privacy_get_back, "field 'ivPrivacyGetBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_privacy_get_close, "method 'OnClick'");
    viewIvPrivacyGetClose = view;
    // All four listeners call the same OnClick with the clicked view, so the fragment must branch
    // on its id to know whether close or which range row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_get_all, "method 'OnClick'");
    viewRlPrivacyGetAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_get_fans, "method 'OnClick'");
    viewRlPrivacyGetFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_get_follower, "method 'OnClick'");
    viewRlPrivacyGetFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyGetRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPrivacyGetAll = null;
    target.ivPrivacyGetFollower = null;
    target.ivPrivacyGetFans = null;
    target.ivPrivacyGetBack = null;

    // Each stored view is non-null here, because the constructor sets all four and only this
    // method clears them, after the target check has passed.
    viewIvPrivacyGetClose.setOnClickListener(null);
    viewIvPrivacyGetClose = null;
    viewRlPrivacyGetAll.setOnClickListener(null);
    viewRlPrivacyGetAll = null;
    viewRlPrivacyGetFans.setOnClickListener(null);
    viewRlPrivacyGetFans = null;
    viewRlPrivacyGetFollower.setOnClickListener(null);
    viewRlPrivacyGetFollower = null;
  }
}
