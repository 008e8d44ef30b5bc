/*
 * Attaches click handling for the about screen's back, close, user agreement and privacy views to
 * AboutFragment.OnClick, and removes it on unbind. Only the root-view constructor exists, so the
 * fragment must pass its inflated view. No view is stored on the fragment itself.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Kept even though no field of the fragment is set, so unbind can still reject a second call.
   */
  private AboutFragment target;

  private View viewIvAboutBack;

  private View viewIvAboutClose;

  private View viewRlAboutUserAgreement;

  private View viewRlAboutPrivacy;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source. The four listeners share one target
    // method, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'OnClick'");
    viewIvAboutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about_close, "method 'OnClick'");
    viewIvAboutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_user_agreement, "method 'OnClick'");
    viewRlAboutUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_privacy, "method 'OnClick'");
    viewRlAboutPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With no fragment fields bound, unbind only has to drop the target and detach the four
    // listeners.
    this.target = null;


    viewIvAboutBack.setOnClickListener(null);
    viewIvAboutBack = null;
    viewIvAboutClose.setOnClickListener(null);
    viewIvAboutClose = null;
    viewRlAboutUserAgreement.setOnClickListener(null);
    viewRlAboutUserAgreement = null;
    viewRlAboutPrivacy.setOnClickListener(null);
    viewRlAboutPrivacy = null;
  }
}
