/*
 * Binds the language picker. Four check-mark images (auto, CN, CNHG and English) are stored on
 * MultiLanguageFragment. The four matching rows, plus back and close, all route their clicks to
 * its one OnClick method. The fragment passes its own root view. Each clickable view is kept in a
 * private field so unbind can remove its listener before forgetting it, and a second unbind
 * throws.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class MultiLanguageFragment_ViewBinding implements Unbinder {
  private MultiLanguageFragment target;

  /**
   * Six views held only for unbind; the fragment never reads them.
   */
  private View viewRlMultiLanguageAuto;

  private View viewRlMultiLanguageCn;

  private View viewRlMultiLanguageCnHg;

  private View viewRlMultiLanguageEnglish;

  private View viewIvMultiLanguageBack;

  private View viewIvMultiLanguageClose;

  /**
   * target is final so the anonymous listeners can call it. Through those listeners the views keep
   * a reference to the fragment until unbind detaches them.
   */
  public MultiLanguageFragment_ViewBinding(final MultiLanguageFragment target, View source) {
    this.target = target;

    View view;
    // The images are typed lookups and fail if the view under the id is not an ImageView. No
    // listener is set on them here; only the rows and buttons get one.
    target.ivLanguageAuto = Utils.findRequiredViewAsType(source, R.id.iv_language_auto, "field 'ivLanguageAuto'", ImageView.class);
    target.ivLanguageCN = Utils.findRequiredViewAsType(source, R.id.iv_language_cn, "field 'ivLanguageCN'", ImageView.class);
    target.ivLanguageCNHG = Utils.findRequiredViewAsType(source, R.id.iv_language_cn_hg, "field 'ivLanguageCNHG'", ImageView.class);
    target.ivLanguageEnglish = Utils.findRequiredViewAsType(source, R.id.iv_language_english, "field 'ivLanguageEnglish'", ImageView.class);
    // The order here is auto, CN, CNHG and English, then back and close. Order does not matter to
    // OnClick, which receives the clicked view, but the first missing id stops the rest from being
    // bound.
    view = Utils.findRequiredView(source, R.id.rl_multi_language_auto, "method 'OnClick'");
    viewRlMultiLanguageAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_multi_language_cn, "method 'OnClick'");
    viewRlMultiLanguageCn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_multi_language_cn_hg, "method 'OnClick'");
    viewRlMultiLanguageCnHg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_multi_language_english, "method 'OnClick'");
    viewRlMultiLanguageEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_language_back, "method 'OnClick'");
    viewIvMultiLanguageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_language_close, "method 'OnClick'");
    viewIvMultiLanguageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MultiLanguageFragment target = this.target;
    // The check runs before anything is cleared, so a repeated unbind leaves the fragment
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLanguageAuto = null;
    target.ivLanguageCN = null;
    target.ivLanguageCNHG = null;
    target.ivLanguageEnglish = null;

    // Detaching each listener removes that view's reference to the fragment, and then the field is
    // cleared.
    viewRlMultiLanguageAuto.setOnClickListener(null);
    viewRlMultiLanguageAuto = null;
    viewRlMultiLanguageCn.setOnClickListener(null);
    viewRlMultiLanguageCn = null;
    viewRlMultiLanguageCnHg.setOnClickListener(null);
    viewRlMultiLanguageCnHg = null;
    viewRlMultiLanguageEnglish.setOnClickListener(null);
    viewRlMultiLanguageEnglish = null;
    viewIvMultiLanguageBack.setOnClickListener(null);
    viewIvMultiLanguageBack = null;
    viewIvMultiLanguageClose.setOnClickListener(null);
    viewIvMultiLanguageClose = null;
  }
}
