/*
 * Looks up the back arrow in FailVCodeActivity's layout, stores it in ivBack, and clears that
 * field again on unbind.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class FailVCodeActivity_ViewBinding implements Unbinder {
  private FailVCodeActivity target;

  public FailVCodeActivity_ViewBinding(FailVCodeActivity target) {
    // Without a given root view, the lookup covers the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public FailVCodeActivity_ViewBinding(FailVCodeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FailVCodeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
