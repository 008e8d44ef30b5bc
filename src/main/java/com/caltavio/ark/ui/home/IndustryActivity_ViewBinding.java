/*
 * Binds IndustryActivity's four view fields to their views by id and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root to search from.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  public IndustryActivity_ViewBinding(IndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is not in the layout or the view has a different type, so
    // a layout change that drops or retypes one of these views fails at bind time.
    target.mTvPreservation = Utils.findRequiredViewAsType(source, R.id.tv_preservation, "field 'mTvPreservation'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.MtvselectedNumber = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'MtvselectedNumber'", TextView.class);
    target.mRecyclerviewIndustry = Utils.findRequiredViewAsType(source, R.id.recyclerview_industry, "field 'mRecyclerviewIndustry'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    // Each binder can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPreservation = null;
    target.mIvBack = null;
    target.MtvselectedNumber = null;
    target.mRecyclerviewIndustry = null;
  }
}
