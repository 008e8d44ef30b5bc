/*
 * Binds MatchResultsProjectActivity's two @BindView fields, the list widget and the back button,
 * from a source view and nulls them on unbind.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class MatchResultsProjectActivity_ViewBinding implements Unbinder {
    private MatchResultsProjectActivity target;

    public MatchResultsProjectActivity_ViewBinding(MatchResultsProjectActivity target) {
        // The decor view is the source, so this needs the layout already set.
        this(target, target.getWindow().getDecorView());
    }

    public MatchResultsProjectActivity_ViewBinding(MatchResultsProjectActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the requested type.
        target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MatchResultsProjectActivity target = this.target;
        // Once target is cleared, a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superrefreshpreloadrecyclerview = null;
        target.flBack = null;
    }
}
