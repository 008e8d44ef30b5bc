/*
 * Fills VoiceSettingFragment's four Switch fields (refresh, vibrate, message, voice) and its back
 * and close icons from the layout root, and clears them on unbind. This binding attaches no
 * listeners and reads no switch state, so unbinding only nulls fields and throws if repeated.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class VoiceSettingFragment_ViewBinding implements Unbinder {
  private VoiceSettingFragment target;

  public VoiceSettingFragment_ViewBinding(VoiceSettingFragment target, View source) {
    this.target = target;

    // The typed lookup requires a Switch at this id. Any other view type fails here, at
    // construction, rather than later when the fragment uses the field.
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_voice_setting_refresh, "field 'swRefresh'", Switch.class);
    target.swVibrate = Utils.findRequiredViewAsType(source, R.id.sw_voice_setting_vibrate, "field 'swVibrate'", Switch.class);
    target.swMsg = Utils.findRequiredViewAsType(source, R.id.sw_voice_setting_msg, "field 'swMsg'", Switch.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice_setting_voice, "field 'swVoice'", Switch.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swRefresh = null;
    target.swVibrate = null;
    target.swMsg = null;
    target.swVoice = null;
    target.ivBack = null;
    target.ivClose = null;
  }
}
