/*
 * Binds only ivBack of MainTablayoutActivity to a view that must exist. unbind clears the field
 * and the target; the tab layout and pager are not bound here because the activity finds them
 * itself.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class MainTablayoutActivity_ViewBinding implements Unbinder {
  private MainTablayoutActivity target;

  public MainTablayoutActivity_ViewBinding(MainTablayoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainTablayoutActivity_ViewBinding(MainTablayoutActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_group_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainTablayoutActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
