/*
 * Binds CareActivity's ten annotated view fields for ButterKnife. The constructor finds each view
 * by id in the given root, and unbind nulls those fields along with its own target, so it can
 * succeed only once. No click listeners are bound here; CareActivity sets up its own in initBind.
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

public class CareActivity_ViewBinding implements Unbinder {
  private CareActivity target;

  public CareActivity_ViewBinding(CareActivity target) {
    // With no explicit root, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public CareActivity_ViewBinding(CareActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, and the quoted text names
    // the field in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvCare = Utils.findRequiredViewAsType(source, R.id.rv_care, "field 'rvCare'", RecyclerView.class);
    target.tvMenuMore = Utils.findRequiredViewAsType(source, R.id.tv_menu_more, "field 'tvMenuMore'", TextView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.tvDeleteSize = Utils.findRequiredViewAsType(source, R.id.tv_delete_size, "field 'tvDeleteSize'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llDeleteAll = Utils.findRequiredViewAsType(source, R.id.ll_delete_all, "field 'llDeleteAll'", LinearLayout.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CareActivity target = this.target;
    // A second call throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.ivBack = null;
    target.rvCare = null;
    target.tvMenuMore = null;
    target.llBottomMenu = null;
    target.tvDeleteSize = null;
    target.llDelete = null;
    target.llDeleteAll = null;
    target.tvDismiss = null;
    target.llNetworkError = null;
    target.ivBg = null;
  }
}
