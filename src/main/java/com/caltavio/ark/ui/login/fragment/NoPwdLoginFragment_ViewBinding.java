/*
 * Connects each view field of NoPwdLoginFragment to its view in the inflated layout by id and
 * expected type, and clears those fields again on unbind.
 */
package com.caltavio.ark.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class NoPwdLoginFragment_ViewBinding implements Unbinder {
  private NoPwdLoginFragment target;

  @UiThread
  public NoPwdLoginFragment_ViewBinding(NoPwdLoginFragment target, View source) {
    // Kept so that unbind can clear the same fragment's fields. unbind then sets it to null.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has a
    // different type. The quoted field name goes into that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    target.tvVcodeFail = Utils.findRequiredViewAsType(source, R.id.tv_vcode_fail, "field 'tvVcodeFail'", TextView.class);
    target.btnGetVcode = Utils.findRequiredViewAsType(source, R.id.btn_get_vcode, "field 'btnGetVcode'", Button.class);
    target.btnVcodeLogin = Utils.findRequiredViewAsType(source, R.id.btn_vcode_login, "field 'btnVcodeLogin'", Button.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPwdLoginFragment target = this.target;
    // A second unbind throws, because the first one nulled the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVcode = null;
    target.tvPwdLogin = null;
    target.tvVcodeFail = null;
    target.btnGetVcode = null;
    target.btnVcodeLogin = null;
    target.ivPhoneClear = null;
  }
}
