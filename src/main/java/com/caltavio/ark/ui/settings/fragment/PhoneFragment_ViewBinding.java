/*
 * Connects a PhoneFragment to the views of its inflated layout. The constructor looks up four
 * views by id and stores them in the fragment's fields, and unbind clears those fields again.
 * Construction comes first, and unbind may run only once.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btnUpdatePhone = Utils.findRequiredViewAsType(source, R.id.btn_update_phone, "field 'btnUpdatePhone'", TextView.class);
    target.tvNowPhone = Utils.findRequiredViewAsType(source, R.id.tv_now_phone, "field 'tvNowPhone'", TextView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // On a second unbind, target is already null, so the call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.btnUpdatePhone = null;
    target.tvNowPhone = null;
    target.ivBackTop = null;
  }
}
