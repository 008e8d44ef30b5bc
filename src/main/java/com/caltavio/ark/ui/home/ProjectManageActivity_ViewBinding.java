/*
 * Connects ProjectManageActivity's view fields to views by id and routes clicks on four views to
 * the activity's OnClick method. Those four views are held here only so unbind can detach their
 * listeners. The one-argument constructor searches the window's decor view, so it needs the
 * content view to be set first. Each lookup fails at once if a required view is missing or of
 * another class. unbind may run only once: it clears target before nulling the fields, then
 * removes each listener and drops the held view.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class ProjectManageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; the non-null check there is what rejects a second call.
     */
    private ProjectManageActivity target;

    /**
     * These click views are not stored on the activity; they are kept only so unbind can remove
     * their listeners.
     */
    private View cancelView;
    private View deleteView;
    private View backView;
    private View uploadView;

    public ProjectManageActivity_ViewBinding(ProjectManageActivity target) {
        // Searching the decor view means any view with the expected id anywhere in the window will
        // be bound.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public ProjectManageActivity_ViewBinding(final ProjectManageActivity target, View source) {
        this.target = target;

        target.etProjectManageName = Utils.findRequiredViewAsType(source, R.id.et_project_manage_name, "field 'etProjectManageName'", EditText.class);
        target.etProjectManageContent = Utils.findRequiredViewAsType(source, R.id.et_project_manage_content, "field 'etProjectManageContent'", EditText.class);
        // The view is cast to the app's HeadPortraitView, so the layout must declare that class at
        // this id or the lookup fails.
        target.ivProjectManagerIcon = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_icon, "field 'ivProjectManagerIcon'", HeadPortraitView.class);
        target.tvProjectManagerName = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_name, "field 'tvProjectManagerName'", TextView.class);
        target.ivProjectManagerMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal1, "field 'ivProjectManagerMedal1'", ImageView.class);
        target.ivProjectManagerMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_medal2, "field 'ivProjectManagerMedal2'", ImageView.class);
        target.tvProjectManagerTag1 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag1, "field 'tvProjectManagerTag1'", TextView.class);
        target.tvProjectManagerTag2 = Utils.findRequiredViewAsType(source, R.id.tv_project_manager_tag2, "field 'tvProjectManagerTag2'", TextView.class);
        target.ivProjectManagerVerifyed = Utils.findRequiredViewAsType(source, R.id.iv_project_manager_verifyed, "field 'ivProjectManagerVerifyed'", ImageView.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.rvProjectManageFile = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_file, "field 'rvProjectManageFile'", RecyclerView.class);
        target.rvProjectManageCapital = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_capital, "field 'rvProjectManageCapital'", RecyclerView.class);
        target.rvProjectManageProject = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_project, "field 'rvProjectManageProject'", RecyclerView.class);
        target.llProjectManageBottom = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_bottom, "field 'llProjectManageBottom'", LinearLayout.class);
        target.llProjectManageMenu = Utils.findRequiredViewAsType(source, R.id.ll_project_manage_menu, "field 'llProjectManageMenu'", LinearLayout.class);
        target.ivProjectManageCapitalAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_capital_add, "field 'ivProjectManageCapitalAdd'", ImageView.class);
        target.ivProjectManageProjectAdd = Utils.findRequiredViewAsType(source, R.id.iv_project_manage_project_add, "field 'ivProjectManageProjectAdd'", ImageView.class);
        target.btnProjectManageChecked = Utils.findRequiredViewAsType(source, R.id.btn_project_manage_checked, "field 'btnProjectManageChecked'", TextView.class);
        // Looked up without a type check, since only setOnClickListener is needed; the description
        // string appears in the error if the id is missing.
        cancelView = Utils.findRequiredView(source, R.id.btn_project_manage_cancel, "method 'OnClick'");
        // ButterKnife's debouncing listener drops further clicks until the next main-loop pass
        // after an accepted one. That state is shared by all such listeners, so near-simultaneous
        // taps on two of these views deliver only one.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so OnClick can branch on its id; all four views share
                // this one method.
                target.OnClick(p0);
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.ll_project_manage_delete, "method 'OnClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_project_manage_back, "method 'OnClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        uploadView = Utils.findRequiredView(source, R.id.tv_project_manage_upload, "method 'OnClick'");
        uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectManageActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etProjectManageName = null;
        target.etProjectManageContent = null;
        target.ivProjectManagerIcon = null;
        target.tvProjectManagerName = null;
        target.ivProjectManagerMedal1 = null;
        target.ivProjectManagerMedal2 = null;
        target.tvProjectManagerTag1 = null;
        target.tvProjectManagerTag2 = null;
        target.ivProjectManagerVerifyed = null;
        target.rl_head = null;
        target.rvProjectManageFile = null;
        target.rvProjectManageCapital = null;
        target.rvProjectManageProject = null;
        target.llProjectManageBottom = null;
        target.llProjectManageMenu = null;
        target.ivProjectManageCapitalAdd = null;
        target.ivProjectManageProjectAdd = null;
        target.btnProjectManageChecked = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold listeners that capture the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
