/*
 * Connects PrivacySettingFragment's six view fields to the views in an inflated layout, and clears
 * them again later. The constructor looks up each id in source and assigns the cast view to the
 * matching field, and unbind sets every field back to null. No click handling is set up here; the
 * fragment adds its own listeners.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment target;

  public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the error message names the field.
    target.rlPrivacySettingVisible = Utils.findRequiredViewAsType(source, R.id.rl_privacy_setting_visible, "field 'rlPrivacySettingVisible'", RelativeLayout.class);
    target.rlPrivacySettingPrivateLetter = Utils.findRequiredViewAsType(source, R.id.rl_privacy_setting_private_letter, "field 'rlPrivacySettingPrivateLetter'", RelativeLayout.class);
    target.iv_privacy_setting_back = Utils.findRequiredViewAsType(source, R.id.iv_privacy_setting_back, "field 'iv_privacy_setting_back'", ImageView.class);
    target.ivPrivacySettingClose = Utils.findRequiredViewAsType(source, R.id.iv_privacy_setting_close, "field 'ivPrivacySettingClose'", ImageView.class);
    target.tvPrivacySettingCommentStatus = Utils.findRequiredViewAsType(source, R.id.tv_privacy_setting_comment_status, "field 'tvPrivacySettingCommentStatus'", TextView.class);
    target.tvPrivacySettingVisibleStatus = Utils.findRequiredViewAsType(source, R.id.tv_privacy_setting_visible_status, "field 'tvPrivacySettingVisibleStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacySettingFragment target = this.target;
    // A second unbind is refused: the first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPrivacySettingVisible = null;
    target.rlPrivacySettingPrivateLetter = null;
    target.iv_privacy_setting_back = null;
    target.ivPrivacySettingClose = null;
    target.tvPrivacySettingCommentStatus = null;
    target.tvPrivacySettingVisibleStatus = null;
  }
}
