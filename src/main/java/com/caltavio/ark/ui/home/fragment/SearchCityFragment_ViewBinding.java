package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class SearchCityFragment_ViewBinding implements Unbinder {
    private SearchCityFragment target;

    public SearchCityFragment_ViewBinding(SearchCityFragment target, View source) {
        this.target = target;

        target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etSearchCity'", EditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.tvSearchNone = Utils.findRequiredViewAsType(source, R.id.tv_search_none, "field 'tvSearchNone'", TextView.class);
        target.rvSearchCity = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'rvSearchCity'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchCityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchCity = null;
        target.tvSearchCancel = null;
        target.tvSearchNone = null;
        target.rvSearchCity = null;
    }
}
