/*
 * Connects ProjectActivity's annotated fields to the views in its layout and sends clicks on the
 * back and manage views to its OnClick method. The constructor looks up each view by id and fails
 * if a required one is missing. unbind reverses this by nulling the fields and detaching both
 * listeners.
 */
package com.caltavio.ark.ui.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectActivity_ViewBinding implements Unbinder {
  private ProjectActivity target;

  private View tvProjectManageView;
  private View ivProjectBackView;

  public ProjectActivity_ViewBinding(ProjectActivity target) {
    // Uses the window's decor view as the root for the search, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectActivity_ViewBinding(final ProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mFlHander = Utils.findRequiredViewAsType(source, R.id.fl_hander, "field 'mFlHander'", FrameLayout.class);
    // The manage view is both a bound field and a click source, so it is looked up once and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_project_manage, "field 'tvProjectManage' and method 'OnClick'");
    target.tvProjectManage = Utils.castView(view, R.id.tv_project_manage, "field 'tvProjectManage'", TextView.class);
    tvProjectManageView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap cannot
    // open the selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator_project, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_project_back, "method 'OnClick'");
    ivProjectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlHander = null;
    target.tvProjectManage = null;
    target.llNetworkError = null;
    target.magicIndicator = null;

    // Detaching the listeners drops their reference to the activity, so these views no longer keep
    // it reachable.
    tvProjectManageView.setOnClickListener(null);
    tvProjectManageView = null;
    ivProjectBackView.setOnClickListener(null);
    ivProjectBackView = null;
  }
}
