/*
 * Links FinanceVideoFragment to its inflated view. The constructor looks up the required list
 * widget by id, typed as SuperRefreshPreLoadRecyclerView, and stores it in the fragment's field.
 * unbind clears both that field and the target, and throws IllegalStateException if it is called
 * again after the bindings are cleared.
 */
package com.caltavio.ark.ui.finance.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class FinanceVideoFragment_ViewBinding implements Unbinder {
   private FinanceVideoFragment target;

    public FinanceVideoFragment_ViewBinding(FinanceVideoFragment target, View source) {
       this.target = target;

       target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
       FinanceVideoFragment target = this.target;
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       this.target = null;

       target.superrefreshpreloadrecyclerview = null;
    }
}
