/*
 * Binder that fills LocationFragment's view fields from an inflated layout and clears them again.
 * The constructor looks up each id under source. unbind nulls each field it set.
 */
package com.caltavio.ark.ui.location.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type, so a layout change fails here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLocationSearch = Utils.findRequiredViewAsType(source, R.id.iv_location_search, "field 'ivLocationSearch'", ImageView.class);
    target.tbCity = Utils.findRequiredViewAsType(source, R.id.tb_city, "field 'tbCity'", TextView.class);
    target.listLocation = Utils.findRequiredViewAsType(source, R.id.list_location, "field 'listLocation'", ListView.class);
    target.rlShowLocation = Utils.findRequiredViewAsType(source, R.id.rl_show_location, "field 'rlShowLocation'", RelativeLayout.class);
    target.rb_location = Utils.findRequiredViewAsType(source, R.id.rb_location, "field 'rb_location'", RadioButton.class);
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // Clearing target before nulling fields makes a second unbind call throw instead of running
    // again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivLocationSearch = null;
    target.tbCity = null;
    target.listLocation = null;
    target.rlShowLocation = null;
    target.rb_location = null;
  }
}
