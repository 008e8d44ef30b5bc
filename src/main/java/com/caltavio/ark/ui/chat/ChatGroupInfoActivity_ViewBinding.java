/*
 * Binds the view fields of ChatGroupInfoActivity to views found by id under a root view, and
 * clears them again on unbind. The constructor looks up each field with
 * Utils.findRequiredViewAsType, which fails with an exception if a view is missing or of another
 * type, so the layout must contain every listed id. unbind nulls the same fields and drops the
 * target, so the binding no longer holds the activity or its views. A second unbind throws rather
 * than clearing twice.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ChatGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private ChatGroupInfoActivity target;

  /**
   * Uses the window's decor view as the root, so any id in the activity's whole view hierarchy can
   * be found.
   */
  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGroupName = Utils.findRequiredViewAsType(source, R.id.iv_group_name, "field 'ivGroupName'", ImageView.class);
    target.gvHead = Utils.findRequiredViewAsType(source, R.id.gv_head, "field 'gvHead'", GridView.class);
    target.rlGroupName = Utils.findRequiredViewAsType(source, R.id.rl_group_name, "field 'rlGroupName'", RelativeLayout.class);
    target.rlGroupQRCode = Utils.findRequiredViewAsType(source, R.id.rl_group_qr_code, "field 'rlGroupQRCode'", RelativeLayout.class);
    target.rlGroupContent = Utils.findRequiredViewAsType(source, R.id.rl_group_content, "field 'rlGroupContent'", RelativeLayout.class);
    target.rlGroupManager = Utils.findRequiredViewAsType(source, R.id.rl_group_manager, "field 'rlGroupManager'", RelativeLayout.class);
    target.rlWechatRecord = Utils.findRequiredViewAsType(source, R.id.rl_wechat_record, "field 'rlWechatRecord'", RelativeLayout.class);
    target.rlDisturb = Utils.findRequiredViewAsType(source, R.id.rl_disturb, "field 'rlDisturb'", RelativeLayout.class);
    target.rlSaveContract = Utils.findRequiredViewAsType(source, R.id.rl_save_contract, "field 'rlSaveContract'", RelativeLayout.class);
    target.rlTopChat = Utils.findRequiredViewAsType(source, R.id.rl_top_chat, "field 'rlTopChat'", RelativeLayout.class);
    target.rlNick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    target.rlDismiss = Utils.findRequiredViewAsType(source, R.id.rl_dismiss, "field 'rlDismiss'", RelativeLayout.class);
    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'swDisturb'", Switch.class);
    target.swSaveContract = Utils.findRequiredViewAsType(source, R.id.sw_save_contract, "field 'swSaveContract'", Switch.class);
    target.swTopChat = Utils.findRequiredViewAsType(source, R.id.sw_top_chat, "field 'swTopChat'", Switch.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExitGroup = Utils.findRequiredViewAsType(source, R.id.tv_exit_group, "field 'tvExitGroup'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvGroupConten = Utils.findRequiredViewAsType(source, R.id.tv_group_conten, "field 'tvGroupConten'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivGroupContent = Utils.findRequiredViewAsType(source, R.id.iv_group_content, "field 'ivGroupContent'", ImageView.class);
    // The field name and the layout id differ here: llError is bound to ll_network_error.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.mFlSeeMore = Utils.findRequiredViewAsType(source, R.id.fl_see_more, "field 'mFlSeeMore'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local, checks it and clears it before nulling fields, so a repeated
    // unbind fails at once with IllegalStateException.
    ChatGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so that the activity keeps no references to the
    // detached views.
    target.ivBack = null;
    target.ivGroupName = null;
    target.gvHead = null;
    target.rlGroupName = null;
    target.rlGroupQRCode = null;
    target.rlGroupContent = null;
    target.rlGroupManager = null;
    target.rlWechatRecord = null;
    target.rlDisturb = null;
    target.rlSaveContract = null;
    target.rlTopChat = null;
    target.rlNick = null;
    target.rl_clean = null;
    target.rlDismiss = null;
    target.swDisturb = null;
    target.swSaveContract = null;
    target.swTopChat = null;
    target.tvGroupName = null;
    target.tvTitle = null;
    target.tvExitGroup = null;
    target.rlContent = null;
    target.tvGroupConten = null;
    target.tvNick = null;
    target.ivGroupContent = null;
    target.llError = null;
    target.mFlSeeMore = null;
  }
}
