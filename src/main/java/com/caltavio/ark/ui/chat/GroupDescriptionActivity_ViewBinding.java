/*
 * ButterKnife view binding for the back icon, text field and finish button. It is built once per
 * activity and assigns the fields from the found views, and unbind sets them back to null.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class GroupDescriptionActivity_ViewBinding implements Unbinder {
  private GroupDescriptionActivity target;

  public GroupDescriptionActivity_ViewBinding(GroupDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDescriptionActivity_ViewBinding(GroupDescriptionActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
  }

  @Override
  public void unbind() {
    GroupDescriptionActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivBack = null;
    target.etContent = null;
    target.btnFinish = null;
  }
}
