/*
 * Connects LoginActivity's @BindView fields and its OnClick handler to the views of a layout, and
 * disconnects them again in unbind. The constructor looks up each required view in source and
 * assigns the six typed fields. It also sets a DebouncingOnClickListener on four views that
 * forwards the clicked view to target.OnClick, and keeps those four views so unbind can remove the
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View llAcceptUserAgreementView;
  private View llLoginActivityView;
  private View tvAcceptUserAgreementView;
  private View tvAcceptPrivacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the expected class.
    target.imagBtnSina = Utils.findRequiredViewAsType(source, R.id.btn_login_weibo, "field 'imagBtnSina'", ImageButton.class);
    target.imagBtnWeChat = Utils.findRequiredViewAsType(source, R.id.btn_login_weixin, "field 'imagBtnWeChat'", ImageButton.class);
    target.imagBtnQQ = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'imagBtnQQ'", ImageButton.class);
    target.llLoginBg = Utils.findRequiredViewAsType(source, R.id.ll_login_bg, "field 'llLoginBg'", ImageView.class);
    target.rbAcceptUser = Utils.findRequiredViewAsType(source, R.id.rb_accept_user, "field 'rbAcceptUser'", CheckBox.class);
    target.mLlAcceptUser = Utils.findRequiredViewAsType(source, R.id.ll_accept_user, "field 'mLlAcceptUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_accept_user_agreement, "method 'OnClick'");
    llAcceptUserAgreementView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across instances. After a
    // click on any of these four views, further clicks are ignored until a posted runnable
    // re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_activity, "method 'OnClick'");
    llLoginActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_user_agreement, "method 'OnClick'");
    tvAcceptUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_privacy_policy, "method 'OnClick'");
    tvAcceptPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.imagBtnSina = null;
    target.imagBtnWeChat = null;
    target.imagBtnQQ = null;
    target.llLoginBg = null;
    target.rbAcceptUser = null;
    target.mLlAcceptUser = null;

    // Removing the listeners drops their references to target, so these views no longer keep the
    // activity reachable.
    llAcceptUserAgreementView.setOnClickListener(null);
    llAcceptUserAgreementView = null;
    llLoginActivityView.setOnClickListener(null);
    llLoginActivityView = null;
    tvAcceptUserAgreementView.setOnClickListener(null);
    tvAcceptUserAgreementView = null;
    tvAcceptPrivacyPolicyView.setOnClickListener(null);
    tvAcceptPrivacyPolicyView = null;
  }
}
