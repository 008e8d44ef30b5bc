/*
 * Binder that fills AgreementActivity's view fields and clears them again. It holds the target
 * activity until unbind.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the search root, so every id bound below must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.webViewAgreement = Utils.findRequiredViewAsType(source, R.id.web_view_agreement, "field 'webViewAgreement'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_agreement_title, "field 'tvTitle'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.prbWeb = Utils.findRequiredViewAsType(source, R.id.prb_web, "field 'prbWeb'", ProgressBar.class);
    // Bound as a plain View, with no type check, unlike the typed fields above.
    target.vBottom = Utils.findRequiredView(source, R.id.v_web_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // target is set to null first, so calling unbind twice throws rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAgreement = null;
    target.tvTitle = null;
    target.iv_back = null;
    target.iv_close = null;
    target.prbWeb = null;
    target.vBottom = null;
  }
}
