/*
 * Binds the four views of the praise list screen into a WhoLikeMeActivity's fields by id and
 * clears them on unbind. No listeners are attached here, since the activity sets the back click
 * itself. A missing id or a wrong type throws during construction, and unbind can run only once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class WhoLikeMeActivity_ViewBinding implements Unbinder {
    private WhoLikeMeActivity target;

    public WhoLikeMeActivity_ViewBinding(WhoLikeMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WhoLikeMeActivity_ViewBinding(WhoLikeMeActivity target, View source) {
        this.target = target;

        target.rvPraise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rvPraise'", SuperRefreshPreLoadRecyclerView.class);
        target.ivPraiseBack = Utils.findRequiredViewAsType(source, R.id.iv_praise_back, "field 'ivPraiseBack'", ImageView.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before the fields makes a repeated call fail the null check with
        // IllegalStateException.
        WhoLikeMeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPraise = null;
        target.ivPraiseBack = null;
        target.llNetworkError = null;
        target.ivBg = null;
    }
}
