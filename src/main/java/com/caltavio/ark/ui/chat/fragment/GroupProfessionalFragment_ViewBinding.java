/*
 * Looks up the four views of GroupProfessionalFragment's layout by id into its fields, and sets
 * them to null on unbind. Binding runs on the UI thread with the inflated root view; each instance
 * can be unbound once.
 */
package com.caltavio.ark.ui.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupProfessionalFragment_ViewBinding implements Unbinder {
    private GroupProfessionalFragment target;

    @UiThread
    public GroupProfessionalFragment_ViewBinding(GroupProfessionalFragment target, View source) {
        this.target = target;

        // Lookups need a view with this id and type under source; if one is absent, it fails
        // naming the quoted field.
        target.rvTmt = Utils.findRequiredViewAsType(source, R.id.rv_tmt, "field 'rvTmt'", RecyclerView.class);
        target.srlTmt = Utils.findRequiredViewAsType(source, R.id.srl_tmt, "field 'srlTmt'", SmartRefreshLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
        target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'llNone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupProfessionalFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields become null, so later use of them must wait for a new
        // binding.
        target.rvTmt = null;
        target.srlTmt = null;
        target.llError = null;
        target.llNone = null;

    }
}
