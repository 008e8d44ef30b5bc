/*
 * Connects SearchUserActivity's annotated fields and its cancel click to the views of its layout,
 * and releases them in unbind. The one-argument constructor uses the window's decor view as the
 * root for the lookups. The two-argument constructor finds each view by id and stores it in the
 * activity's field. It also keeps the cancel view in view7f090711 so its listener can be removed
 * later.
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

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  private View view7f090711;

  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchNothing = Utils.findRequiredViewAsType(source, R.id.ll_search_nothing, "field 'llSearchNothing'", LinearLayout.class);
    target.livSearchResult = Utils.findRequiredViewAsType(source, R.id.liv_search_result, "field 'livSearchResult'", ListView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'recyclerview'", SuperRefreshPreLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'OnClick'");
    view7f090711 = view;
    // The debouncing listener ignores a second click that arrives in quick succession, then calls
    // the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind call throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llSearchNothing = null;
    target.livSearchResult = null;
    target.ivClean = null;
    target.recyclerview = null;

    view7f090711.setOnClickListener(null);
    view7f090711 = null;
  }
}
