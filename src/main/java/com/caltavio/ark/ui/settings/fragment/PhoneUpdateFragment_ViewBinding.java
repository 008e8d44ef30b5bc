/*
 * Fills PhoneUpdateFragment's view fields from the given layout root and empties them again on
 * unbind: the two back icons, the new-number and code inputs, and the buttons for getting and
 * checking the code. The constructor must run first. unbind nulls this binding's reference before
 * the fields, so a repeated call fails at the check.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PhoneUpdateFragment_ViewBinding implements Unbinder {
  private PhoneUpdateFragment target;

  public PhoneUpdateFragment_ViewBinding(PhoneUpdateFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout that lacks one of these ids, or holds a view of
    // another type under it, stops construction with an exception instead of leaving a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.btnGetVCode = Utils.findRequiredViewAsType(source, R.id.btn_get_vcode, "field 'btnGetVCode'", Button.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etVCode'", EditText.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_checked, "field 'btnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ivBackTop = null;
    target.etNewPhone = null;
    target.btnGetVCode = null;
    target.etVCode = null;
    target.btnCheck = null;
  }
}
