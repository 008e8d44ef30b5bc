/*
 * Binds the back icon and the manager list of GroupManagerActivity's layout to its fields, and
 * unbind clears them again; unbind may run only once, and afterwards the activity's view fields
 * are null.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    // The decor view is the search root, so both ids must be present somewhere in the activity's
    // window or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lvManager = Utils.findRequiredViewAsType(source, R.id.lv_manager, "field 'lvManager'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lvManager = null;
  }
}
