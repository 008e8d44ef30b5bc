/*
 * ButterKnife view binding: the constructor finds each view by id under the source view and stores
 * it in the activity's field, and unbind clears those fields again. findRequiredViewAsType throws
 * if a view is missing or has the wrong type, and its message names the field.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ChatPrivateGroupActivity_ViewBinding implements Unbinder {
  private ChatPrivateGroupActivity target;

  public ChatPrivateGroupActivity_ViewBinding(ChatPrivateGroupActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ChatPrivateGroupActivity_ViewBinding(ChatPrivateGroupActivity target, View source) {
    this.target = target;

    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", ListView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatPrivateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGroup = null;
    target.ivSearch = null;
    target.ivBack = null;
    target.llError = null;
  }
}
