/*
 * Looks up each of the activity's eleven view fields by resource id under a root view and assigns
 * it, then clears them all again in unbind. Every lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view is not of the
 * requested class, so the layout must contain all eleven ids. Binding happens entirely in the
 * constructor, and unbind may be called only once per binding object.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the bound fields; a null value marks the binding as already
   * cleared.
   */
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the exception message if the view is missing or
    // has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_fp_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etRepeatPwd = Utils.findRequiredViewAsType(source, R.id.et_repeat_pwd, "field 'etRepeatPwd'", EditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.ckbNewPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd_eye, "field 'ckbNewPwd'", CheckBox.class);
    target.ckbRepPwd = Utils.findRequiredViewAsType(source, R.id.cb_repeat_eye, "field 'ckbRepPwd'", CheckBox.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llForgetActivity = Utils.findRequiredViewAsType(source, R.id.ll_forget_activity, "field 'llForgetActivity'", LinearLayout.class);
    target.ivForgetPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_forget_phone_clear, "field 'ivForgetPhoneClear'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call throws because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.etNewPassword = null;
    target.etRepeatPwd = null;
    target.btnVerify = null;
    target.ckbNewPwd = null;
    target.ckbRepPwd = null;
    target.btnSubmit = null;
    target.llForgetActivity = null;
    target.ivForgetPhoneClear = null;
    target.ivBack = null;
  }
}
