/*
 * Fills SettingPasswordFragment's five view fields from the inflated layout and fails at bind time
 * if a required id is missing or has the wrong type. unbind nulls the fields again and may run
 * only once, because it uses target as the already-unbound flag. No click handling is set here;
 * the fragment attaches its own listeners in initViewBinds.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class SettingPasswordFragment_ViewBinding implements Unbinder {
  private SettingPasswordFragment target;

  public SettingPasswordFragment_ViewBinding(SettingPasswordFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePwd'", EditText.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_checked, "field 'btnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    SettingPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ivBackTop = null;
    target.etPwd = null;
    target.etRePwd = null;
    target.btnCheck = null;
  }
}
