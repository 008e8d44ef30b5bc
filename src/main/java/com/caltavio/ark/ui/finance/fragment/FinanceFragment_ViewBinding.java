/*
 * Links FinanceFragment to its inflated view. The constructor looks up the required list widget by
 * id, typed as SuperRefreshPreLoadRecyclerView, and stores it in the fragment's field. unbind
 * clears both that field and the target, and throws IllegalStateException if it is called a second
 * time.
 */
package com.caltavio.ark.ui.finance.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class FinanceFragment_ViewBinding implements Unbinder {
 private FinanceFragment target;

  public FinanceFragment_ViewBinding(FinanceFragment target, View source) {
    this.target = target;

    target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    FinanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrefreshpreloadrecyclerview = null;
  }
}
