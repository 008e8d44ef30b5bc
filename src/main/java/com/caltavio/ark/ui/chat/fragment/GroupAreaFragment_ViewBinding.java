/*
 * Binds GroupAreaFragment's four view fields from a root view and clears them again on unbind.
 */
package com.caltavio.ark.ui.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupAreaFragment_ViewBinding implements Unbinder {
  private GroupAreaFragment target;

  @UiThread
  public GroupAreaFragment_ViewBinding(GroupAreaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    target.srlArea = Utils.findRequiredViewAsType(source, R.id.srl_area, "field 'srlArea'", SmartRefreshLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'llNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws IllegalStateException; each bound field
    // is then set to null.
    GroupAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea = null;
    target.srlArea = null;
    target.llError = null;
    target.llNone = null;
  }
}
