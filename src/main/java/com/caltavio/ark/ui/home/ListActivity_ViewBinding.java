/*
 * Fills the list screen's view fields from one root view when it is built, and nulls them again in
 * unbind. Construction has to follow setting the content view, because every view is looked up at
 * once and all of them must exist. The binding holds the activity only until unbind, and unbind
 * may run only once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target) {
    // The decor view is the root for the lookups, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    // Each call finds the id under the root and checks its class; a missing or mistyped view
    // throws at this point, naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw, rather than null the
    // fields a second time.
    this.target = null;

    // After this the activity keeps no references to the views it was bound to.
    target.ivBack = null;
    target.tvTitle = null;
    target.rvList = null;
    target.llError = null;
    target.ivBg = null;
    target.tvMessage = null;
    target.refreshLayout = null;
  }
}
