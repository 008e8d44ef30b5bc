/*
 * Binds PraiseActivity's view fields by looking up each id in a root view and casting it to the
 * field's declared type; unbind sets those same fields back to null. Each lookup is required, so a
 * missing id or a view of another type fails at once during binding rather than surfacing later as
 * a null field. The activity must already have its content view set when binding happens, because
 * the lookups start from its window. One instance binds one activity.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PraiseActivity_ViewBinding implements Unbinder {
    private PraiseActivity target;

    /**
     * Uses the activity window's decor view as the root, so every id in the content layout can be
     * found.
     */
    public PraiseActivity_ViewBinding(PraiseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind can clear the same fields it set here.
     */
    public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
        this.target = target;

        target.rvPraise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rvPraise'", RecyclerView.class);
        target.ivPraiseBack = Utils.findRequiredViewAsType(source, R.id.iv_praise_back, "field 'ivPraiseBack'", ImageView.class);
        target.tvMenuMore = Utils.findRequiredViewAsType(source, R.id.tv_menu_more, "field 'tvMenuMore'", TextView.class);
        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
        target.tvDeleteSize = Utils.findRequiredViewAsType(source, R.id.tv_delete_size, "field 'tvDeleteSize'", TextView.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.llDeleteAll = Utils.findRequiredViewAsType(source, R.id.ll_delete_all, "field 'llDeleteAll'", LinearLayout.class);
        target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PraiseActivity target = this.target;
        // Clearing target on the first unbind makes a second call throw instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPraise = null;
        target.ivPraiseBack = null;
        target.tvMenuMore = null;
        target.llBottomMenu = null;
        target.tvDeleteSize = null;
        target.llDelete = null;
        target.llDeleteAll = null;
        target.tvDismiss = null;
        target.llNetworkError = null;
        target.ivBg = null;
    }
}
