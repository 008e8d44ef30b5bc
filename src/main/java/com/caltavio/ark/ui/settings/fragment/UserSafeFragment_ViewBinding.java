/*
 * Binds the twelve views that UserSafeFragment uses into its fields by resource id, and clears
 * them later. The constructor resolves each id in source and fails if any is missing or has the
 * wrong type. unbind sets all twelve fields to null and drops target to mark the binding as
 * cleared, so a second call throws IllegalStateException.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class UserSafeFragment_ViewBinding implements Unbinder {
  private UserSafeFragment target;

  public UserSafeFragment_ViewBinding(UserSafeFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'ivBackTop'", ImageView.class);
    target.rlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_pwd, "field 'rlUpdatePwd'", RelativeLayout.class);
    target.rlBindWechat = Utils.findRequiredViewAsType(source, R.id.rl_bind_wechat, "field 'rlBindWechat'", RelativeLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    // tv_anoni_name fills the field tvNickname, which the fragment sets to the nickname or,
    // failing that, the user name.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_anoni_name, "field 'tvNickname'", TextView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_go_update, "field 'tvUpdate'", TextView.class);
    target.tvBindThird = Utils.findRequiredViewAsType(source, R.id.tv_bind_third, "field 'tvBindThird'", TextView.class);
    target.tvGoBind = Utils.findRequiredViewAsType(source, R.id.tv_go_bind, "field 'tvGoBind'", TextView.class);
    // Uses findRequiredView without a type check because the field is a plain View, so any view
    // with this id fits.
    target.vBindBottom = Utils.findRequiredView(source, R.id.view_bind_bottom, "field 'vBindBottom'");
    target.mRlAccountCancellation = Utils.findRequiredViewAsType(source, R.id.rl_account_cancellation, "field 'mRlAccountCancellation'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserSafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ivBackTop = null;
    target.rlUpdatePwd = null;
    target.rlBindWechat = null;
    target.rlPhone = null;
    target.tvNickname = null;
    target.tvBindPhone = null;
    target.tvUpdate = null;
    target.tvBindThird = null;
    target.tvGoBind = null;
    target.vBindBottom = null;
    target.mRlAccountCancellation = null;
  }
}
