/*
 * Connects InterestGroupActivity's layout to the activity. Four views go into its fields, and
 * three clickable rows send their taps to the activity's single OnClick handler, which tells them
 * apart by the view it receives. The binding keeps the row views itself so that unbind can detach
 * their listeners. It then clears both these views and the activity's fields, and it works only
 * once.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class InterestGroupActivity_ViewBinding implements Unbinder {
  private InterestGroupActivity target;

  /**
   * Kept only so that unbind can remove this row's listener; the same holds for the two fields
   * below.
   */
  private View viewLlArea;

  private View viewLlIndustry;

  private View viewLlProfessional;

  public InterestGroupActivity_ViewBinding(InterestGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterestGroupActivity_ViewBinding(final InterestGroupActivity target, View source) {
    this.target = target;

    View view;
    target.vArea = Utils.findRequiredViewAsType(source, R.id.v_area, "field 'vArea'", View.class);
    target.vIndustry = Utils.findRequiredViewAsType(source, R.id.v_industry, "field 'vIndustry'", View.class);
    target.vTmt = Utils.findRequiredViewAsType(source, R.id.v_professional, "field 'vTmt'", View.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_group_back, "field 'ivBack'", ImageView.class);
    // Each row id must exist in the layout. The debouncing listeners let a quick double tap reach
    // OnClick only once.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'OnClick'");
    viewLlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry, "method 'OnClick'");
    viewLlIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_professional, "method 'OnClick'");
    viewLlProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterestGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vArea = null;
    target.vIndustry = null;
    target.vTmt = null;
    target.ivBack = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // released activity.
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewLlIndustry.setOnClickListener(null);
    viewLlIndustry = null;
    viewLlProfessional.setOnClickListener(null);
    viewLlProfessional = null;
  }
}
