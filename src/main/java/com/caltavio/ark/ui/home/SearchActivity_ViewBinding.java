/*
 * Fills SearchActivity's five view fields and wires its cancel click by looking up ids in a source
 * view, then undoes both on unbind. The cancel view is not one of the activity's fields, so it is
 * kept here for unbind to reach.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the cancel view found in the constructor; it is needed only to detach its listener in
   * unbind.
   */
  private View view7f090711;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchNothing = Utils.findRequiredViewAsType(source, R.id.ll_search_nothing, "field 'llSearchNothing'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_information, "field 'rvSearch'", IRecyclerView.class);
    target.livSearchResult = Utils.findRequiredViewAsType(source, R.id.liv_search_result, "field 'livSearchResult'", ListView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'OnClick'");
    view7f090711 = view;
    // The debouncing listener suppresses immediate repeat clicks before calling OnClick, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of detaching the listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llSearchNothing = null;
    target.rvSearch = null;
    target.livSearchResult = null;
    target.ivClean = null;

    // Removing the listener drops its captured reference to the activity.
    view7f090711.setOnClickListener(null);
    view7f090711 = null;
  }
}
