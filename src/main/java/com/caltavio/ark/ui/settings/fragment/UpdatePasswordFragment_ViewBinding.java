/*
 * Binds the six views that UpdatePasswordFragment uses into its fields by resource id, and clears
 * them again. The constructor finds each view in source and checks its type; unbind sets every
 * field back to null. Only the first unbind succeeds, because target is null afterwards and a
 * second call throws.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  public UpdatePasswordFragment_ViewBinding(UpdatePasswordFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePwd'", EditText.class);
    // btn_checked must be a Button here, and this is the field whose clicks RxView.clicks
    // observes.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_checked, "field 'btnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ivBackTop = null;
    target.etPwd = null;
    target.etNewPwd = null;
    target.etRePwd = null;
    target.btnCheck = null;
  }
}
