/*
 * Looks up each view this screen uses inside a source view tree and stores it in the matching
 * field of a JoinProjectActivity, then later sets all those fields back to null. The constructor
 * does every lookup at once, so it has to run after the layout is inflated. unbind undoes exactly
 * the same set of fields and may be called only once per binding. Between the two calls, the
 * activity's view fields hold views from that source tree.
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

public class JoinProjectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; it becomes null in unbind, and that null is how
   * a repeated unbind is detected.
   */
  private JoinProjectActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below will fail.
   */
  public JoinProjectActivity_ViewBinding(JoinProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent from the source tree, or the view found is not of
   * the given class, Utils throws an exception whose message includes the quoted field
   * description. The first such failure stops the constructor, leaving later fields unassigned.
   */
  public JoinProjectActivity_ViewBinding(JoinProjectActivity target, View source) {
    this.target = target;

    target.etProjectManageName = Utils.findRequiredViewAsType(source, R.id.et_project_manage_name, "field 'etProjectManageName'", EditText.class);
    target.etProjectManageContent = Utils.findRequiredViewAsType(source, R.id.et_project_manage_content, "field 'etProjectManageContent'", EditText.class);
    // The view with this id must be a HeadPortraitView or a subclass of it; a plain ImageView
    // would fail the type check.
    target.ivProjectManagerIcon = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_icon, "field 'ivProjectManagerIcon'", HeadPortraitView.class);
    target.tvProjectManagerName = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_name, "field 'tvProjectManagerName'", TextView.class);
    target.ivProjectManagerMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal1, "field 'ivProjectManagerMedal1'", ImageView.class);
    target.ivProjectManagerMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal2, "field 'ivProjectManagerMedal2'", ImageView.class);
    target.tvProjectManagerTag1 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag1, "field 'tvProjectManagerTag1'", TextView.class);
    target.tvProjectManagerTag2 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag2, "field 'tvProjectManagerTag2'", TextView.class);
    target.ivProjectManagerVerifyed = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_verifyed, "field 'ivProjectManagerVerifyed'", ImageView.class);
    target.rvProjectManageFile = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_file, "field 'rvProjectManageFile'", RecyclerView.class);
    target.rvProjectManageCapital = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_capital, "field 'rvProjectManageCapital'", RecyclerView.class);
    target.rvProjectManageProject = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_project, "field 'rvProjectManageProject'", RecyclerView.class);
    target.llProjectManageBottom = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_bottom, "field 'llProjectManageBottom'", LinearLayout.class);
    target.llProjectManageMenu = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_menu, "field 'llProjectManageMenu'", LinearLayout.class);
    target.ivProjectManageCapitalAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_capital_add, "field 'ivProjectManageCapitalAdd'", ImageView.class);
    target.ivProjectManageProjectAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_project_add, "field 'ivProjectManageProjectAdd'", ImageView.class);
    // The type check is against TextView, so any TextView subclass placed at this id in the layout
    // is accepted.
    target.btnProjectManageChecked = Utils.findRequiredViewAsType(source, R.id.btn_project_manage_checked, "field 'btnProjectManageChecked'", TextView.class);
    target.tvProjectManageUpload = Utils.findRequiredViewAsType(source, R.id.tv_project_manage_upload, "field 'tvProjectManageUpload'", TextView.class);
    target.tvProjectManageTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_manage_title, "field 'tvProjectManageTitle'", TextView.class);
    target.ivProjectManageBack = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_back, "field 'ivProjectManageBack'", ImageView.class);
    target.llProjectList = Utils.findRequiredViewAsType(source, R.id.ll_project_list, "field 'llProjectList'", LinearLayout.class);
    target.llCapitalList = Utils.findRequiredViewAsType(source, R.id.ll_capital_list, "field 'llCapitalList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view field is nulled, so
    // a second call sees null and throws instead of clearing again.
    JoinProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all 22 view fields on the activity are null, and any later code that reads them
    // without rebinding will hit a NullPointerException.
    target.etProjectManageName = null;
    target.etProjectManageContent = null;
    target.ivProjectManagerIcon = null;
    target.tvProjectManagerName = null;
    target.ivProjectManagerMedal1 = null;
    target.ivProjectManagerMedal2 = null;
    target.tvProjectManagerTag1 = null;
    target.tvProjectManagerTag2 = null;
    target.ivProjectManagerVerifyed = null;
    target.rvProjectManageFile = null;
    target.rvProjectManageCapital = null;
    target.rvProjectManageProject = null;
    target.llProjectManageBottom = null;
    target.llProjectManageMenu = null;
    target.ivProjectManageCapitalAdd = null;
    target.ivProjectManageProjectAdd = null;
    target.btnProjectManageChecked = null;
    target.tvProjectManageUpload = null;
    target.tvProjectManageTitle = null;
    target.ivProjectManageBack = null;
    target.llProjectList = null;
    target.llCapitalList = null;
  }
}
