/*
 * Wires the search screen's keyword field, search button, back frame and result list into
 * CircleSearchActivity's fields, and sends back-frame clicks to its OnClick method. Views are
 * found by id under the given root, and each lookup fails if the id is absent or has another type.
 * unbind reverses this once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class CircleSearchActivity_ViewBinding implements Unbinder {
  private CircleSearchActivity target;

  /**
   * Held so unbind can detach the listener from the back frame after the field is nulled.
   */
  private View flBickView;

  public CircleSearchActivity_ViewBinding(CircleSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleSearchActivity_ViewBinding(final CircleSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_bick, "field 'mFlBick' and method 'OnClick'");
    target.mFlBick = Utils.castView(view, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    flBickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.RecyclerviewCircle = Utils.findRequiredViewAsType(source, R.id.recyclerview_circle, "field 'RecyclerviewCircle'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleSearchActivity target = this.target;
    // Throws if unbind already ran. Otherwise every bound field, including the public
    // RecyclerviewCircle, is nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtKeyword = null;
    target.mTvSearch = null;
    target.mFlBick = null;
    target.RecyclerviewCircle = null;

    flBickView.setOnClickListener(null);
    flBickView = null;
  }
}
