/*
 * Connects SecretaryActivity's eight annotated view fields to the views with matching ids, and
 * clears them again in unbind. The one-argument constructor searches from the window's decor view,
 * and the two-argument one looks up each required id under the given root. No click listeners are
 * set here, so unbind only has to null the fields.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class SecretaryActivity_ViewBinding implements Unbinder {
  private SecretaryActivity target;

  public SecretaryActivity_ViewBinding(SecretaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretaryActivity_ViewBinding(SecretaryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type,
    // so a layout missing any of these views fails at bind time.
    target.ivSecreataryBack = Utils.findRequiredViewAsType(source, R.id.iv_secreatary_back, "field 'ivSecreataryBack'", ImageView.class);
    target.lvSecretary = Utils.findRequiredViewAsType(source, R.id.lv_secretary, "field 'lvSecretary'", ListView.class);
    target.tvMenuMore = Utils.findRequiredViewAsType(source, R.id.tv_menu_more, "field 'tvMenuMore'", TextView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.tvDeleteSize = Utils.findRequiredViewAsType(source, R.id.tv_delete_size, "field 'tvDeleteSize'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llDeleteAll = Utils.findRequiredViewAsType(source, R.id.ll_delete_all, "field 'llDeleteAll'", LinearLayout.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
  }

  @Override
  public void unbind() {
    SecretaryActivity target = this.target;
    // Unbinding twice throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSecreataryBack = null;
    target.lvSecretary = null;
    target.tvMenuMore = null;
    target.llBottomMenu = null;
    target.tvDeleteSize = null;
    target.llDelete = null;
    target.llDeleteAll = null;
    target.tvDismiss = null;
  }
}
