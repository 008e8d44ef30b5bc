/*
 * Attaches a ProfessionFragment to its layout: five view fields, among them the profession list,
 * the flow layout, the counters and the error view, are looked up by id. Clicks on the back view
 * are forwarded to the fragment's OnClick(View). unbind() removes that listener, nulls all of
 * them, and throws if it is run twice.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.FlowLayout;

public class ProfessionFragment_ViewBinding implements Unbinder {
  private ProfessionFragment target;

  private View viewTvProfessionBack;

  public ProfessionFragment_ViewBinding(final ProfessionFragment target, View source) {
    this.target = target;

    View view;
    target.rvProfession = Utils.findRequiredViewAsType(source, R.id.rv_profession, "field 'rvProfession'", RecyclerView.class);
    target.flProfession = Utils.findRequiredViewAsType(source, R.id.fl_profession, "field 'flProfession'", FlowLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_profession_check, "field 'tvCheck'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_profession_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_profession_back, "method 'OnClick'");
    viewTvProfessionBack = view;
    // DebouncingOnClickListener ignores a tap that comes right after another one, so a double tap
    // on back calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; the fragment must
    // not use them after unbind.
    target.rvProfession = null;
    target.flProfession = null;
    target.tvCheck = null;
    target.llError = null;
    target.tvCount = null;

    viewTvProfessionBack.setOnClickListener(null);
    viewTvProfessionBack = null;
  }
}
