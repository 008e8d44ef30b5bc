/*
 * Binds ProjectMatchingActivity's views by id into its fields and routes clicks on the area row,
 * the funds-type row and the start button to the activity's OnClick. unbind undoes both. It must
 * be built after the activity's layout is set, because every lookup is required and throws when
 * its id is missing. The three clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ProjectMatchingActivity_ViewBinding implements Unbinder {
  private ProjectMatchingActivity target;

  private View rlTweetingAddressView;
  private View rlFundsTypesView;
  private View startMatchingView;

  public ProjectMatchingActivity_ViewBinding(ProjectMatchingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectMatchingActivity_ViewBinding(final ProjectMatchingActivity target, View source) {
    this.target = target;

    View view;
    // The back button gets no listener here; the activity attaches its own in initInject.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_tweeting_address, "field 'rlTweetingAddress' and method 'OnClick'");
    target.rlTweetingAddress = Utils.castView(view, R.id.rl_tweeting_address, "field 'rlTweetingAddress'", RelativeLayout.class);
    rlTweetingAddressView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap does
    // not open two dialogs or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_funds_types, "field 'mRlFundsTypes' and method 'OnClick'");
    target.mRlFundsTypes = Utils.castView(view, R.id.rl_funds_types, "field 'mRlFundsTypes'", RelativeLayout.class);
    rlFundsTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The amount row is bound only as a field and has no click route.
    target.mRlDemandAmount = Utils.findRequiredViewAsType(source, R.id.rl_demand_amount, "field 'mRlDemandAmount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_matching, "field 'mTvStartMatching' and method 'OnClick'");
    target.mTvStartMatching = Utils.castView(view, R.id.tv_start_matching, "field 'mTvStartMatching'", TextView.class);
    startMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'mTvLocationAddress'", TextView.class);
    target.mTvFundsType = Utils.findRequiredViewAsType(source, R.id.tv_funds_type, "field 'mTvFundsType'", TextView.class);
    target.mEtMinimumValue = Utils.findRequiredViewAsType(source, R.id.et_minimum_value, "field 'mEtMinimumValue'", EditText.class);
    target.mEtMaximumValue = Utils.findRequiredViewAsType(source, R.id.et_maximum_value, "field 'mEtMaximumValue'", EditText.class);
    target.mFramelayoutHander = Utils.findRequiredViewAsType(source, R.id.framelayout_hander, "field 'mFramelayoutHander'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProjectMatchingActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.rlTweetingAddress = null;
    target.mRlFundsTypes = null;
    target.mRlDemandAmount = null;
    target.mTvStartMatching = null;
    target.mTvLocationAddress = null;
    target.mTvFundsType = null;
    target.mEtMinimumValue = null;
    target.mEtMaximumValue = null;
    target.mFramelayoutHander = null;

    // The listeners are removed through the stored views because the target's fields are already
    // null at this point.
    rlTweetingAddressView.setOnClickListener(null);
    rlTweetingAddressView = null;
    rlFundsTypesView.setOnClickListener(null);
    rlFundsTypesView = null;
    startMatchingView.setOnClickListener(null);
    startMatchingView = null;
  }
}
