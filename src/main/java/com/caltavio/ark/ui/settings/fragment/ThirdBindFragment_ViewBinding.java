/*
 * Fills ThirdBindFragment's fields from its layout root: two back icons, the nickname, third-party
 * and title texts, and the confirm button. unbind sets them all back to null. No listeners are
 * attached here, so unbind only needs to clear fields, and a second unbind throws.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ThirdBindFragment_ViewBinding implements Unbinder {
  private ThirdBindFragment target;

  public ThirdBindFragment_ViewBinding(ThirdBindFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The quoted text is used only in the exception message when this view is missing or has the
    // wrong type; it names the field exactly as declared.
    target.tvThrid = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThrid'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_title, "field 'tvTitle'", TextView.class);
    target.btnChecked = Utils.findRequiredViewAsType(source, R.id.btn_checked, "field 'btnChecked'", Button.class);
  }

  @Override
  public void unbind() {
    ThirdBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ivBackTop = null;
    target.tvNickname = null;
    target.tvThrid = null;
    target.tvTitle = null;
    target.btnChecked = null;
  }
}
