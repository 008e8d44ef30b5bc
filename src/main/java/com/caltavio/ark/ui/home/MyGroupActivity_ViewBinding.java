/*
 * Connects the my-group screen's views to fields of a MyGroupActivity and routes clicks on three
 * views to its single OnClick(View) method. Each lookup fails with an exception if the id is
 * absent from the root or the view has the wrong type. The three clicked views are also held here,
 * because unbind nulls the activity fields and must still reach those views to detach their
 * listeners.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  private View viewLlMyGroupFollower;

  private View viewLlMyGroupFans;

  private View viewIvMyGroupBack;

  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    // Uses the activity's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.ll_my_group_follower, "field 'llMyGroupFollower' and method 'OnClick'");
    target.llMyGroupFollower = Utils.castView(view, R.id.ll_my_group_follower, "field 'llMyGroupFollower'", LinearLayout.class);
    viewLlMyGroupFollower = view;
    // The debouncing listener drops rapid repeat clicks, and the clicked view is passed on so
    // OnClick can tell the follower tab, the fans tab and the back button apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMyGroupFollower = Utils.findRequiredViewAsType(source, R.id.tv_my_group_follower, "field 'tvMyGroupFollower'", TextView.class);
    target.vFollowerBottom = Utils.findRequiredView(source, R.id.v_follower_bottom, "field 'vFollowerBottom'");
    view = Utils.findRequiredView(source, R.id.ll_my_group_fans, "field 'llMyGroupFans' and method 'OnClick'");
    target.llMyGroupFans = Utils.castView(view, R.id.ll_my_group_fans, "field 'llMyGroupFans'", LinearLayout.class);
    viewLlMyGroupFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMyGroupFans = Utils.findRequiredViewAsType(source, R.id.tv_my_group_fans, "field 'tvMyGroupFans'", TextView.class);
    target.vFansBottom = Utils.findRequiredView(source, R.id.v_fans_bottom, "field 'vFansBottom'");
    target.elvMyGroupFollower = Utils.findRequiredViewAsType(source, R.id.elv_my_group_follower, "field 'elvMyGroupFollower'", ExpandableListView.class);
    target.rvMyGroupFans = Utils.findRequiredViewAsType(source, R.id.rv_my_group_fans, "field 'rvMyGroupFans'", IRecyclerView.class);
    target.tvMyGroupCheck = Utils.findRequiredViewAsType(source, R.id.tv_my_group_check, "field 'tvMyGroupCheck'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
    // The back button is bound only for its click and has no activity field, so viewIvMyGroupBack
    // is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.iv_my_group_back, "method 'OnClick'");
    viewIvMyGroupBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // A second call, or a call after the target was cleared, throws instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMyGroupFollower = null;
    target.tvMyGroupFollower = null;
    target.vFollowerBottom = null;
    target.llMyGroupFans = null;
    target.tvMyGroupFans = null;
    target.vFansBottom = null;
    target.elvMyGroupFollower = null;
    target.rvMyGroupFans = null;
    target.tvMyGroupCheck = null;
    target.tvTitle = null;

    // Listeners are removed so the views no longer call into an activity whose fields are already
    // null.
    viewLlMyGroupFollower.setOnClickListener(null);
    viewLlMyGroupFollower = null;
    viewLlMyGroupFans.setOnClickListener(null);
    viewLlMyGroupFans = null;
    viewIvMyGroupBack.setOnClickListener(null);
    viewIvMyGroupBack = null;
  }
}
