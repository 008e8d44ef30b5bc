/*
 * Binds IssuedMenuActivity's close button and three tile layouts to their views by id and clears
 * those fields on unbind. The one-argument constructor searches from the activity window's decor
 * view.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class IssuedMenuActivity_ViewBinding implements Unbinder {
  private IssuedMenuActivity target;

  public IssuedMenuActivity_ViewBinding(IssuedMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssuedMenuActivity_ViewBinding(IssuedMenuActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type.
    target.ivShutDown = Utils.findRequiredViewAsType(source, R.id.iv_shut_down, "field 'ivShutDown'", ImageView.class);
    target.mFlTou = Utils.findRequiredViewAsType(source, R.id.fl_tou, "field 'mFlTou'", FrameLayout.class);
    target.mFlRong = Utils.findRequiredViewAsType(source, R.id.fl_rong, "field 'mFlRong'", FrameLayout.class);
    target.mFyLiao = Utils.findRequiredViewAsType(source, R.id.fy_liao, "field 'mFyLiao'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IssuedMenuActivity target = this.target;
    // Unbinding works once only; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShutDown = null;
    target.mFlTou = null;
    target.mFlRong = null;
    target.mFyLiao = null;
  }
}
