/*
 * Binds five view fields of SearchGroupActivity and wires the tv_search_cancel view to the
 * activity's OnClick through a DebouncingOnClickListener, which filters rapid repeated clicks.
 * Every lookup is a required one, so a missing view fails when binding. unbind nulls the fields,
 * detaches the cancel listener and drops the target, so it can run only once.
 */
package com.caltavio.ark.ui.chat;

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

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  /**
   * Kept after binding so unbind can remove the click listener it attached.
   */
  private View cancelView;

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous click listener below can call back into it.
   */
  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchNothing = Utils.findRequiredViewAsType(source, R.id.ll_search_nothing, "field 'llSearchNothing'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_information, "field 'rvSearch'", IRecyclerView.class);
    target.livSearchResult = Utils.findRequiredViewAsType(source, R.id.liv_search_result, "field 'livSearchResult'", ListView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    View view;
    // The description string names the method the view is bound to, for use in the failure message
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.etSearch = null;
    target.llSearchNothing = null;
    target.rvSearch = null;
    target.livSearchResult = null;
    target.ivClean = null;

    // Detaching the listener stops the view from holding a reference back to the activity through
    // the anonymous listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
