/*
 * Binds AddUserActivity's views and its back-button click for ButterKnife. The constructor looks
 * up each view by id in the given root and stores it in the activity's fields. unbind later nulls
 * those fields and removes the click listener. unbind can succeed only once per binding, because
 * it also clears its own target reference.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.SideBar;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  /**
   * The back-button view is kept here so unbind can remove the listener that was set on it.
   */
  private View view7f0901c3;

  public AddUserActivity_ViewBinding(AddUserActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be in place when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view is not of the stated type,
    // and the quoted text names the field in that error.
    target.rvAddUserList = Utils.findRequiredViewAsType(source, R.id.rv_add_user_list, "field 'rvAddUserList'", IRecyclerView.class);
    target.sbAddUserIndex = Utils.findRequiredViewAsType(source, R.id.sb_add_user_index, "field 'sbAddUserIndex'", SideBar.class);
    target.tvAddUserCheck = Utils.findRequiredViewAsType(source, R.id.tv_add_user_check, "field 'tvAddUserCheck'", TextView.class);
    target.tvAddUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_user_title, "field 'tvAddUserTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.rlAddUsers = Utils.findRequiredViewAsType(source, R.id.rl_add_users, "field 'rlAddUsers'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_add_user_back, "method 'OnClick'");
    view7f0901c3 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches OnClick
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddUserList = null;
    target.sbAddUserIndex = null;
    target.tvAddUserCheck = null;
    target.tvAddUserTitle = null;
    target.ivSearch = null;
    target.llNetworkError = null;
    target.rlAddUsers = null;

    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
  }
}
