/*
 * Binds MyFriendsActivity to its layout. Twelve fields are filled from the root view, and seven
 * views get debounced listeners that all call the activity's single OnClick: the back icon, the
 * follower and fans tabs, the two add-group rows and the two friends rows. Several of those views
 * are both a field and a click source, and this binding keeps its own reference to each clicked
 * view so unbind can detach its listener. unbind nulls the activity's fields, removes every
 * listener, and throws if called twice.
 */
package com.caltavio.ark.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.user.view.DockingExpandableListView;

public class MyFriendsActivity_ViewBinding implements Unbinder {
  private MyFriendsActivity target;

  private View viewIvMyGroupBack;

  private View viewLlMyGroupFollower;

  private View viewLlMyGroupFans;

  private View viewLlUserAddGroup;

  private View viewLlFansAddGroup;

  private View viewLlMyFriendsFollower;

  private View viewLlMyFriendsFans;

  public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendsActivity_ViewBinding(final MyFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.tvMyGroupFollower = Utils.findRequiredViewAsType(source, R.id.tv_my_group_follower, "field 'tvMyGroupFollower'", TextView.class);
    // Typed as plain View, so any kind of view at this id passes the lookup.
    target.vFollowerBottom = Utils.findRequiredViewAsType(source, R.id.v_follower_bottom, "field 'vFollowerBottom'", View.class);
    target.llMyGroupFollower = Utils.findRequiredViewAsType(source, R.id.ll_my_group_follower, "field 'llMyGroupFollower'", LinearLayout.class);
    target.tvMyGroupFans = Utils.findRequiredViewAsType(source, R.id.tv_my_group_fans, "field 'tvMyGroupFans'", TextView.class);
    target.vFansBottom = Utils.findRequiredViewAsType(source, R.id.v_fans_bottom, "field 'vFansBottom'", View.class);
    target.llMyGroupFans = Utils.findRequiredViewAsType(source, R.id.ll_my_group_fans, "field 'llMyGroupFans'", LinearLayout.class);
    target.llUserAddGroup = Utils.findRequiredViewAsType(source, R.id.ll_user_add_group, "field 'llUserAddGroup'", LinearLayout.class);
    target.llMyFriendsFollower = Utils.findRequiredViewAsType(source, R.id.ll_my_friends_follower, "field 'llMyFriendsFollower'", LinearLayout.class);
    target.llMyFriendsFans = Utils.findRequiredViewAsType(source, R.id.ll_my_friends_fans, "field 'llMyFriendsFans'", LinearLayout.class);
    // The fans list and the expandable follower list are only bound as fields; neither gets a
    // listener from this binding.
    target.rvMyFriendsFans = Utils.findRequiredViewAsType(source, R.id.rv_my_friends_fans, "field 'rvMyFriendsFans'", IRecyclerView.class);
    target.llFansAddGroup = Utils.findRequiredViewAsType(source, R.id.ll_fans_add_group, "field 'llFansAddGroup'", LinearLayout.class);
    target.elvMyFriendsFollower = Utils.findRequiredViewAsType(source, R.id.elv_my_friends_follower, "field 'elvMyFriendsFollower'", DockingExpandableListView.class);
    // Clicked views are looked up again with findRequiredView even where a field already holds
    // them. Both lookups search the same root for the same id, so the listener and the field refer
    // to one view.
    view = Utils.findRequiredView(source, R.id.iv_my_group_back, "method 'OnClick'");
    viewIvMyGroupBack = view;
    // The debouncing listener ignores a quick repeat click. Because all seven views share OnClick,
    // the activity must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view is also the llMyGroupFollower field. unbind clears that field and separately
    // removes this listener through viewLlMyGroupFollower.
    view = Utils.findRequiredView(source, R.id.ll_my_group_follower, "method 'OnClick'");
    viewLlMyGroupFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_group_fans, "method 'OnClick'");
    viewLlMyGroupFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_add_group, "method 'OnClick'");
    viewLlUserAddGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans_add_group, "method 'OnClick'");
    viewLlFansAddGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_friends_follower, "method 'OnClick'");
    viewLlMyFriendsFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_friends_fans, "method 'OnClick'");
    viewLlMyFriendsFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeated unbind throw at the check above, instead of
    // calling setOnClickListener on the view references that are already null below.
    this.target = null;

    target.tvMyGroupFollower = null;
    target.vFollowerBottom = null;
    target.llMyGroupFollower = null;
    target.tvMyGroupFans = null;
    target.vFansBottom = null;
    target.llMyGroupFans = null;
    target.llUserAddGroup = null;
    target.llMyFriendsFollower = null;
    target.llMyFriendsFans = null;
    target.rvMyFriendsFans = null;
    target.llFansAddGroup = null;
    target.elvMyFriendsFollower = null;

    // Each listener captured the activity. Removing them keeps the views from calling OnClick on
    // an unbound activity and from holding it reachable.
    viewIvMyGroupBack.setOnClickListener(null);
    viewIvMyGroupBack = null;
    viewLlMyGroupFollower.setOnClickListener(null);
    viewLlMyGroupFollower = null;
    viewLlMyGroupFans.setOnClickListener(null);
    viewLlMyGroupFans = null;
    viewLlUserAddGroup.setOnClickListener(null);
    viewLlUserAddGroup = null;
    viewLlFansAddGroup.setOnClickListener(null);
    viewLlFansAddGroup = null;
    viewLlMyFriendsFollower.setOnClickListener(null);
    viewLlMyFriendsFollower = null;
    viewLlMyFriendsFans.setOnClickListener(null);
    viewLlMyFriendsFans = null;
  }
}
