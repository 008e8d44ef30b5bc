/*
 * Assigns CityFragment's five bound views from source by id with type checks, and nulls them on
 * unbind, which may run only once.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.SideBar;

public class CityFragment_ViewBinding implements Unbinder {
    private CityFragment target;

    public CityFragment_ViewBinding(CityFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, throws at once with the field name in the
        // message.
        target.ivCityBack = Utils.findRequiredViewAsType(source, R.id.iv_city_back, "field 'ivCityBack'", ImageView.class);
        target.tvCitySearch = Utils.findRequiredViewAsType(source, R.id.tv_city_search, "field 'tvCitySearch'", TextView.class);
        target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.sbCity = Utils.findRequiredViewAsType(source, R.id.sb_city, "field 'sbCity'", SideBar.class);
    }

    @Override
    public void unbind() {
        CityFragment target = this.target;
        // target is cleared just below, so a repeated unbind throws here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCityBack = null;
        target.tvCitySearch = null;
        target.tvCurrentCity = null;
        target.rvCity = null;
        target.sbCity = null;
    }
}
