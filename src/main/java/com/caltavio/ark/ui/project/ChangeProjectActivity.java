/*
 * Fills the inherited project form with an existing project and replaces the parent's submit step
 * with an update of that same ProjectBean. The shared lists (fileList, capitalList, projectList),
 * the tag, the model and the form fields all come from ProjectManageActivity.
 */
package com.caltavio.ark.ui.project;

import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ChangeProject;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.ProjectFileBean;
import com.caltavio.ark.bean.eventbus.EventChangeProject;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.ProjectManageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one of my projects, opened from MyProjectActivity with the project as "projectBean" and
 * its members and files as "changeProject", on the form of ProjectManageActivity (its views bound
 * by ProjectManageActivity_ViewBinding). Name, content, files and both member sides can be
 * changed; saving sends the whole project to the server and posts EventChangeProject, which
 * closes the detail page so it is reloaded on the next open.
 */
public class ChangeProjectActivity extends ProjectManageActivity {

    /**
     * The project being edited; it is passed to fillProject and then sent as the update.
     */
    private ProjectBean projectBean;

    @Override
    protected void initInject() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        ChangeProject changeProject = getIntent().getParcelableExtra("changeProject");
        // The lists and tag are filled before super.initInject() so it already sees them. The
        // title and field texts are set after it, once the parent's setup has run.
        for (ProjectFileBean file : changeProject.getFileList()) {
            fileList.add(toFileBean(file.getFile_path(), file.getName(), file.getIntSize(), file.getTime()));
        }
        capitalList.addAll(changeProject.getCapitalList());
        projectList.addAll(changeProject.getProjectList());
        tag = "change";
        super.initInject();
        ((TextView) findViewById(R.id.tv_project_manage_title)).setText("编辑项目");
        etProjectManageName.setText(projectBean.getTitle());
        etProjectManageContent.setText(projectBean.getContent());
    }

    @Override
    protected void addProject() {
        // A null from fillProject stops the save before any loading or request, and no message is
        // shown here.
        if (fillProject(projectBean) == null) {
            return;
        }
        showLoading();
        model.requestUpdateProject(projectBean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                hideLoading();
                EventBus.getDefault().post(new EventChangeProject());
                finish();
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                showError(meg);
            }
        });
    }
}
