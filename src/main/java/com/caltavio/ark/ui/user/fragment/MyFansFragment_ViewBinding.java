/*
 * Binds the list and network-error views of the given MyFansFragment from the inflated layout and
 * clears them on unbind. The constructor throws if either id is missing or has the wrong type. A
 * second unbind throws because the target has already been set to null.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;

public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    target.rvMyFriendsFans = Utils.findRequiredViewAsType(source, R.id.rv_my_friends_fans, "field 'rvMyFriendsFans'", IRecyclerView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyFriendsFans = null;
    target.llNetworkError = null;
  }
}
