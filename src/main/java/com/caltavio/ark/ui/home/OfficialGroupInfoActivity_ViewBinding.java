/*
 * Binds the official group detail screen's views onto its activity and releases them in unbind.
 * The views include the header, group name, id and member count, the head-picture grid, the
 * description, the apply button and the tag row. The constructor resolves every view at once from
 * a root, the decor view by default, so the layout must be inflated first. Unbind must be called
 * exactly once.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class OfficialGroupInfoActivity_ViewBinding implements Unbinder {
  private OfficialGroupInfoActivity target;

  public OfficialGroupInfoActivity_ViewBinding(OfficialGroupInfoActivity target) {
    // Passes the window's decor view as the search root, which means setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public OfficialGroupInfoActivity_ViewBinding(OfficialGroupInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The avatar is bound as the app's own HeadPortraitView type; if the layout puts another view
    // class at this id, binding throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", HeadPortraitView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tvGroupId'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.gvHead = Utils.findRequiredViewAsType(source, R.id.gv_head, "field 'gvHead'", GridView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Every view here is required, so a layout lacking any of these ids fails the whole binding,
    // not just this field.
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OfficialGroupInfoActivity target = this.target;
    // Unbind is one-shot: the null target left by the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are no longer in
    // use.
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvGroupName = null;
    target.tvGroupId = null;
    target.tvNumber = null;
    target.gvHead = null;
    target.tvDesc = null;
    target.btnApply = null;
    target.rlTag = null;
  }
}
