/*
 * Looks up MatchResultsActivity's three @BindView fields by id in a source view and clears them
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class MatchResultsActivity_ViewBinding implements Unbinder {
    private MatchResultsActivity target;

    public MatchResultsActivity_ViewBinding(MatchResultsActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MatchResultsActivity_ViewBinding(MatchResultsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.mLlHander = Utils.findRequiredViewAsType(source, R.id.ll_hander, "field 'mLlHander'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MatchResultsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superrefreshpreloadrecyclerview = null;
        target.flBack = null;
        target.mLlHander = null;
    }
}
