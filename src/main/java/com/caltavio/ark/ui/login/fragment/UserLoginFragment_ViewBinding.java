/*
 * Wires the views of UserLoginFragment's layout to its fields and routes taps to the fragment's
 * single OnClick method. The clickable views are the clear icon, the eye area, the forget-password
 * link and the code-login link. unbind undoes both steps: it nulls the fields, detaches the four
 * listeners and drops the kept views, and it may run only once.
 */
package com.caltavio.ark.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
  private UserLoginFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners; ll_eye has no field on the
   * fragment, so this is its only reference.
   */
  private View viewIvUserClear;

  private View viewLlEye;

  private View viewTvForgetPwd;

  private View viewTvVcodeLogin;

  public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    // iv_user_clear and tv_forget_pwd are looked up twice, once as a typed field and once as a
    // click source; both lookups return the same view.
    target.ivUserClear = Utils.findRequiredViewAsType(source, R.id.iv_user_clear, "field 'ivUserClear'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    target.tvVcodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_vcode_login, "field 'tvVcodeLogin'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_user_clear, "method 'OnClick'");
    viewIvUserClear = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a double tap reaches OnClick once; the tapped view is passed through
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye, "method 'OnClick'");
    viewLlEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'OnClick'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vcode_login, "method 'OnClick'");
    viewTvVcodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.ivUserClear = null;
    target.etPwd = null;
    target.cbEye = null;
    target.tvVcodeLogin = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;

    // Listeners are detached before the views are dropped, so a view that outlives the binding no
    // longer calls into the fragment.
    viewIvUserClear.setOnClickListener(null);
    viewIvUserClear = null;
    viewLlEye.setOnClickListener(null);
    viewLlEye = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvVcodeLogin.setOnClickListener(null);
    viewTvVcodeLogin = null;
  }
}
