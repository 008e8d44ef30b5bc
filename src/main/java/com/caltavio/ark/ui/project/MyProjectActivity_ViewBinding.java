/*
 * Looks up the views of MyProjectActivity's project form, header and manager card and stores them
 * in the activity's fields; unbind nulls every field again. No listeners are attached here, so
 * unbind only has fields to clear.
 */
package com.caltavio.ark.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class MyProjectActivity_ViewBinding implements Unbinder {
  private MyProjectActivity target;

  /**
   * The one-argument form searches the activity's whole window through its decor view; the
   * two-argument form takes any root view.
   */
  public MyProjectActivity_ViewBinding(MyProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProjectActivity_ViewBinding(MyProjectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so every view below must exist in the given layout.
    target.ivProjectManageBack = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_back, "field 'ivProjectManageBack'", ImageView.class);
    target.tvProjectManageTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_manage_title, "field 'tvProjectManageTitle'", TextView.class);
    target.tvProjectManageChange = Utils.findRequiredViewAsType(source, R.id.tv_project_manage_change, "field 'tvProjectManageChange'", TextView.class);
    target.llProjectManageMenu = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_menu, "field 'llProjectManageMenu'", LinearLayout.class);
    target.etProjectManageName = Utils.findRequiredViewAsType(source, R.id.et_project_manage_name, "field 'etProjectManageName'", EditText.class);
    target.etProjectManageContent = Utils.findRequiredViewAsType(source, R.id.et_project_manage_content, "field 'etProjectManageContent'", EditText.class);
    target.rvProjectManageFile = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_file, "field 'rvProjectManageFile'", RecyclerView.class);
    target.rvProjectManageCapital = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_capital, "field 'rvProjectManageCapital'", RecyclerView.class);
    target.rvProjectManageProject = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_project, "field 'rvProjectManageProject'", RecyclerView.class);
    target.tvProjectManageUpload = Utils.findRequiredViewAsType(source, R.id.tv_project_manage_upload, "field 'tvProjectManageUpload'", TextView.class);
    // btnProjectManageChecked is bound as a TextView, so the layout view behind it may be a
    // TextView or any subclass, such as Button.
    target.btnProjectManageChecked = Utils.findRequiredViewAsType(source, R.id.btn_project_manage_checked, "field 'btnProjectManageChecked'", TextView.class);
    target.llProjectManageBottom = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_bottom, "field 'llProjectManageBottom'", LinearLayout.class);
    target.ivProjectManageCapitalAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_capital_add, "field 'ivProjectManageCapitalAdd'", ImageView.class);
    target.ivProjectManageProjectAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_project_add, "field 'ivProjectManageProjectAdd'", ImageView.class);
    // The manager icon is the app's HeadPortraitView, not a plain ImageView; the layout must use
    // that class or a subclass.
    target.ivProjectManagerIcon = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_icon, "field 'ivProjectManagerIcon'", HeadPortraitView.class);
    target.tvProjectManagerName = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_name, "field 'tvProjectManagerName'", TextView.class);
    target.ivProjectManagerVerifyed = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_verifyed, "field 'ivProjectManagerVerifyed'", ImageView.class);
    target.ivProjectManagerMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal1, "field 'ivProjectManagerMedal1'", ImageView.class);
    target.tvProjectManagerTag1 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag1, "field 'tvProjectManagerTag1'", TextView.class);
    target.ivProjectManagerMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal2, "field 'ivProjectManagerMedal2'", ImageView.class);
    target.tvProjectManagerTag2 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag2, "field 'tvProjectManagerTag2'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProjectActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding must add its field in both
    // places.
    target.ivProjectManageBack = null;
    target.tvProjectManageTitle = null;
    target.tvProjectManageChange = null;
    target.llProjectManageMenu = null;
    target.etProjectManageName = null;
    target.etProjectManageContent = null;
    target.rvProjectManageFile = null;
    target.rvProjectManageCapital = null;
    target.rvProjectManageProject = null;
    target.tvProjectManageUpload = null;
    target.btnProjectManageChecked = null;
    target.llProjectManageBottom = null;
    target.ivProjectManageCapitalAdd = null;
    target.ivProjectManageProjectAdd = null;
    target.ivProjectManagerIcon = null;
    target.tvProjectManagerName = null;
    target.ivProjectManagerVerifyed = null;
    target.ivProjectManagerMedal1 = null;
    target.tvProjectManagerTag1 = null;
    target.ivProjectManagerMedal2 = null;
    target.tvProjectManagerTag2 = null;
  }
}
