/*
 * Binds JoinGroupActivity's five view fields to views found by id. Each lookup is a required one,
 * so a missing or wrongly typed view fails at bind time. unbind nulls the same fields and drops
 * the target, so a second unbind throws.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_join_group, "field 'tvGroupName'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_join_group_count, "field 'tvGroupCount'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_join_group, "field 'ivIcon'", ImageView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_join_request, "field 'btnRequest'", TextView.class);
    target.ivJoinBack = Utils.findRequiredViewAsType(source, R.id.iv_join_back, "field 'ivJoinBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    JoinGroupActivity target = this.target;
    // A cleared target means unbind already ran, so repeat calls are rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvGroupCount = null;
    target.ivIcon = null;
    target.btnRequest = null;
    target.ivJoinBack = null;
  }
}
