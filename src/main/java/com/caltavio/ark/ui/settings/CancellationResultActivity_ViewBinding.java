/*
 * Binds the result activity's back-button field by id and sets it to null on unbind.
 */
package com.caltavio.ark.ui.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class CancellationResultActivity_ViewBinding implements Unbinder {
  private CancellationResultActivity target;

  public CancellationResultActivity_ViewBinding(CancellationResultActivity target) {
    // Uses the decor view as the lookup root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CancellationResultActivity_ViewBinding(CancellationResultActivity target, View source) {
    this.target = target;

    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CancellationResultActivity target = this.target;
    // Clearing target first makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
  }
}
