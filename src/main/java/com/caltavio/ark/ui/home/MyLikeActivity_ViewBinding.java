/*
 * Fills the four view fields of a MyLikeActivity from its layout and clears them again on unbind.
 * No click listeners are attached here, so unbind only nulls fields. Each lookup throws if the id
 * is missing or the view's type does not match the field.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  public MyLikeActivity_ViewBinding(MyLikeActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyLikeActivity_ViewBinding(MyLikeActivity target, View source) {
    this.target = target;

    target.rvMyLike = Utils.findRequiredViewAsType(source, R.id.rv_my_like, "field 'rvMyLike'", IRecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_my_like_back, "field 'ivBack'", ImageView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLikeActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyLike = null;
    target.ivBack = null;
    target.llNetworkError = null;
    target.superrefreshpreloadrecyclerview = null;
  }
}
