/*
 * Binds and unbinds the activity's five annotated view fields. The constructor looks up each id
 * under the given root view and assigns the typed result to the matching field. unbind clears
 * those fields and can run only once.
 */
package com.caltavio.ark.ui.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class HistoricalProgressActivity_ViewBinding implements Unbinder {
  private HistoricalProgressActivity target;

  public HistoricalProgressActivity_ViewBinding(HistoricalProgressActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoricalProgressActivity_ViewBinding(HistoricalProgressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in the error message.
    target.mFlBick = Utils.findRequiredViewAsType(source, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    target.mFlHander = Utils.findRequiredViewAsType(source, R.id.fl_hander, "field 'mFlHander'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SuperRefreshPreLoadRecyclerView.class);
    target.mTvToUpdate = Utils.findRequiredViewAsType(source, R.id.tv_to_update, "field 'mTvToUpdate'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoricalProgressActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no view references after unbinding.
    target.mFlBick = null;
    target.mFlHander = null;
    target.recyclerview = null;
    target.mTvToUpdate = null;
    target.parent = null;
  }
}
