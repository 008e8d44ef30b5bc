/*
 * Copies the four views of GroupIndustryFragment's layout into its fields by id and sets them back
 * to null on unbind. The constructor runs on the UI thread against the inflated root view, and
 * each binding can be unbound only once.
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

public class GroupIndustryFragment_ViewBinding implements Unbinder {
    private GroupIndustryFragment target;

    @UiThread
    public GroupIndustryFragment_ViewBinding(GroupIndustryFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type under source; if it is absent, it
        // fails with a message naming the field.
        target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvIndustry'", RecyclerView.class);
        target.srlIndustry = Utils.findRequiredViewAsType(source, R.id.srl_industry, "field 'srlIndustry'", SmartRefreshLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
        target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'llNone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupIndustryFragment target = this.target;
        // A second unbind finds target already cleared and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the inflated layout.
        target.rvIndustry = null;
        target.srlIndustry = null;
        target.llError = null;
        target.llNone = null;

    }
}
