/*
 * Fills ten view fields of a SettingsFragment from a view hierarchy and clears them again. The
 * constructor looks up each view in source by its resource id and casts it to the field's widget
 * type. unbind then sets the same ten fields to null, so the fragment no longer holds those views.
 * The calls must come in that order, and unbind can succeed only once for each instance.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Each lookup throws an exception that names the field if the id is missing from source or the
   * view has another type, so a layout lacking any of these ten ids cannot be bound.
   */
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.rlSettingSecurity = Utils.findRequiredViewAsType(source, R.id.rl_setting_security, "field 'rlSettingSecurity'", RelativeLayout.class);
    target.rlSettingPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_setting_privacy, "field 'rlSettingPrivacy'", RelativeLayout.class);
    target.rlSettingCommon = Utils.findRequiredViewAsType(source, R.id.rl_setting_common, "field 'rlSettingCommon'", RelativeLayout.class);
    target.rlSettingBlackList = Utils.findRequiredViewAsType(source, R.id.rl_setting_blacklist, "field 'rlSettingBlackList'", RelativeLayout.class);
    target.rlSettingAbout = Utils.findRequiredViewAsType(source, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
    target.rlSettingVersion = Utils.findRequiredViewAsType(source, R.id.rl_setting_version, "field 'rlSettingVersion'", RelativeLayout.class);
    target.ivSettingBack = Utils.findRequiredViewAsType(source, R.id.iv_setting_back, "field 'ivSettingBack'", ImageView.class);
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    target.btnSettingLogout = Utils.findRequiredViewAsType(source, R.id.btn_setting_logout, "field 'btnSettingLogout'", Button.class);
    target.btn_change_account = Utils.findRequiredViewAsType(source, R.id.btn_change_account, "field 'btn_change_account'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // The target field also records whether binding is active: after the first unbind it is null,
    // so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingSecurity = null;
    target.rlSettingPrivacy = null;
    target.rlSettingCommon = null;
    target.rlSettingBlackList = null;
    target.rlSettingAbout = null;
    target.rlSettingVersion = null;
    target.ivSettingBack = null;
    target.tvSettingVersion = null;
    target.btnSettingLogout = null;
    target.btn_change_account = null;
  }
}
