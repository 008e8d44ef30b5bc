/*
 * Binds the four views of LocationSearchFragment by id when constructed and clears those fields
 * again in unbind. Each lookup throws an exception naming the field if the id is missing or the
 * view has another type.
 */
package com.caltavio.ark.ui.location.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

/**
 * Holds the fragment only from construction until unbind.
 */
public class LocationSearchFragment_ViewBinding implements Unbinder {
  private LocationSearchFragment target;

  public LocationSearchFragment_ViewBinding(LocationSearchFragment target, View source) {
    this.target = target;

    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.livSearchResult = Utils.findRequiredViewAsType(source, R.id.liv_search_result, "field 'livSearchResult'", ListView.class);
  }

  @Override
  public void unbind() {
    LocationSearchFragment target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it no longer uses.
    target.tvSearchCancel = null;
    target.ivClean = null;
    target.etSearch = null;
    target.livSearchResult = null;
  }
}
