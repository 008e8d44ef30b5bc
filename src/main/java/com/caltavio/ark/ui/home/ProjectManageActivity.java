/*
 * Builds a new project from a form. The manager header is filled from the presenter's user
 * request, and the file, fund-side and project-side lists each back their own adapter. The member
 * lists are edited by round trips to the user picker, and the file list grows through the system
 * document picker followed by an OSS upload. On confirm, fillProject turns the three lists and the
 * two text fields into one ProjectBean, which the presenter sends; addProjectResult then closes
 * the screen. Subclasses reuse fillProject, the lists and tag on the same layout.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.FileBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.ProjectFileAdapter;
import com.caltavio.ark.ui.home.adapter.ProjectUserAdapter;
import com.caltavio.ark.ui.home.contract.ProjectManageContract;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.presenter.ProjectManagePresenter;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建项目 (from the project list and the "more" menu): name and content, me as the manager
 * (POST /api/user/detail), the fund side and the project side picked with AddUserActivity
 * (tags "Capital"/"Project"), and files put into OSS and registered with /auth/upload. "确定"
 * sends it all to /project/add and returns RESULT_OK. ChangeProjectActivity edits a project on
 * this same form.
 */
public class ProjectManageActivity extends BaseActivity<ProjectManagePresenter> implements ProjectManageContract.View {

    /**
     * Request codes keep apart the three results that come back to onActivityResult: a picked file
     * and the two member picks.
     */
    private static final int SELECT_FILE_CODE = 101;
    private static final int ADD_CAPITAL_CODE = 102;
    private static final int ADD_PROJECT_CODE = 103;

    /**
     * Protected so that a subclass working on this layout can fill the name and content fields
     * with an existing project's values.
     */
    protected EditText etProjectManageName;
    protected EditText etProjectManageContent;
    HeadPortraitView ivProjectManagerIcon;
    TextView tvProjectManagerName;
    ImageView ivProjectManagerMedal1;
    ImageView ivProjectManagerMedal2;
    TextView tvProjectManagerTag1;
    TextView tvProjectManagerTag2;
    ImageView ivProjectManagerVerifyed;
    RelativeLayout rl_head;
    RecyclerView rvProjectManageFile;
    RecyclerView rvProjectManageCapital;
    RecyclerView rvProjectManageProject;
    LinearLayout llProjectManageBottom;
    LinearLayout llProjectManageMenu;
    ImageView ivProjectManageCapitalAdd;
    ImageView ivProjectManageProjectAdd;
    TextView btnProjectManageChecked;

    /**
     * These lists are the adapters' own data: any change made to them must be followed by
     * notifyDataSetChanged on the matching adapter.
     */
    protected List<FileBean> fileList = new ArrayList<>();
    protected List<UserData.DataBean.ListsBean> capitalList = new ArrayList<>();
    protected List<UserData.DataBean.ListsBean> projectList = new ArrayList<>();
    private ProjectFileAdapter fileAdapter;
    private ProjectUserAdapter capitalAdapter;
    private ProjectUserAdapter projectAdapter;
    /**
     * Used here only for the OSS upload; the add and user-info requests go through the presenter.
     */
    protected UserModel model = new UserModel();
    /**
     * The adapters' tag: "change" asks before a member is removed.
     */
    protected String tag = "manage";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manage;
    }

    @Override
    protected void initInject() {
        // The presenter is created here and not injected, so it exists before requestUserInfo at
        // the end of this method.
        presenter = new ProjectManagePresenter();
        ((TextView) findViewById(R.id.tv_project_manage_title)).setText("新建项目");
        ((TextView) findViewById(R.id.tv_project_manage_upload)).setText("上传文件");
        // The change entry and the menu are hidden, because nothing exists yet to change or delete
        // on a new project.
        findViewById(R.id.tv_project_manage_change).setVisibility(View.GONE);
        llProjectManageMenu.setVisibility(View.GONE);

        fileAdapter = new ProjectFileAdapter(this, tag, fileList, new ProjectFileAdapter.OnClickMoreCheckBoxListener() {
            @Override
            public void checkedStatus(boolean isChecked, FileBean fileBean) {
                // In edit mode this is the row's delete button.
                fileList.remove(fileBean);
                // The file is removed by object, so the first equal entry goes, whatever its
                // position.
                fileAdapter.notifyDataSetChanged();
            }
        });
        initRv(rvProjectManageFile, fileAdapter);
        capitalAdapter = new ProjectUserAdapter(this, capitalList, tag, new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                // Member removal works by position, so the adapter's position must match this
                // list's order; an out-of-range index throws.
                capitalList.remove(position);
                capitalAdapter.notifyDataSetChanged();
            }
        });
        initRv(rvProjectManageCapital, capitalAdapter);
        projectAdapter = new ProjectUserAdapter(this, projectList, tag, new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                projectList.remove(position);
                projectAdapter.notifyDataSetChanged();
            }
        });
        initRv(rvProjectManageProject, projectAdapter);

        ivProjectManageCapitalAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same side's list is sent as the current selection and the opposite side's
                // list is sent as the other one. Project adds do the reverse.
                addMembers("Capital", capitalList, projectList, ADD_CAPITAL_CODE);
            }
        });
        ivProjectManageProjectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembers("Project", projectList, capitalList, ADD_PROJECT_CODE);
            }
        });
        btnProjectManageChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProject();
            }
        });
        // The answer arrives in refreshLayout, which fills the manager header with the signed-in
        // user.
        presenter.requestUserInfo();
    }

    /**
     * One handler serves several buttons; the back arrow and cancel close at once, while delete
     * asks first.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_project_manage_back:
            case R.id.btn_project_manage_cancel:
                finish();
                break;
            case R.id.ll_project_manage_delete:
                new ToastDialog(this, "放弃新建", "是否放弃新建该项目", "放弃", "取消", new ToastDialog.DialogCallBackListner() {
                    @Override
                    public void onCallBack(boolean confirm) {
                        if (confirm) {
                            finish();
                        }
                    }
                }).show();
                break;
            case R.id.tv_project_manage_upload:
                // Any openable document of any MIME type may be chosen; the result comes back
                // under SELECT_FILE_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, SELECT_FILE_CODE);
                break;
        }
    }

    private void initRv(RecyclerView rv, RecyclerView.Adapter adapter) {
        // Each of the three lists gets its own vertical FullyLinearLayoutManager, since a layout
        // manager serves only one RecyclerView.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    /**
     * The manager header: my own profile.
     */
    @Override
    public void refreshLayout(WeiBoBean.DataBean.ListsBean.UserBean user) {
        // The avatar is loaded as a Bitmap into a SimpleTarget, because HeadPortraitView takes a
        // bitmap through setBitmap and not as an ImageView target.
        Glide.with(this).asBitmap().load(user.getAvatar()).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivProjectManagerIcon.setBitmap(resource);
                    }
                });
        tvProjectManagerName.setText(RemarksUtil.getUsernameText(user));
        // The verified badge stays hidden unless the profile exists and its authStatus equals 2.
        ivProjectManagerVerifyed.setVisibility(View.GONE);
        if (user.getUserProfile() != null) {
            tvProjectManagerTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
            if (user.getUserProfile().getAuthStatus() == 2) {
                ivProjectManagerVerifyed.setVisibility(View.VISIBLE);
            }
        }
        // With no influence medal, both its image and its name label are hidden; the special medal
        // hides only its image.
        if (user.getNickMedalInfluence() != null) {
            Glide.with(this).load(user.getNickMedalInfluence().getUrl()).into(ivProjectManagerMedal1);
            tvProjectManagerTag2.setText(user.getNickMedalInfluence().getName());
        } else {
            ivProjectManagerMedal1.setVisibility(View.GONE);
            tvProjectManagerTag2.setVisibility(View.GONE);
        }
        if (user.getNickMedalSpecial() != null) {
            Glide.with(this).load(user.getNickMedalSpecial().getUrl()).into(ivProjectManagerMedal2);
        } else {
            ivProjectManagerMedal2.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the user picker with this side's members preselected and the other side's members
     * passed along; the picker returns the full new selection as "select_list".
     */
    private void addMembers(String tag, List<UserData.DataBean.ListsBean> list,
                            List<UserData.DataBean.ListsBean> other, int requestCode) {
        // Every member on both sides has its icon set to null before the lists are put in the
        // bundle, so no icon is sent to the picker.
        for (UserData.DataBean.ListsBean bean : list) {
            bean.setUserIcon(null);
        }
        for (UserData.DataBean.ListsBean bean : other) {
            bean.setUserIcon(null);
        }
        UserData.DataBean bean = new UserData.DataBean();
        // Copies of the lists are parcelled, so the picker's changes reach this screen only
        // through the result.
        bean.setLists(new ArrayList<>(list));
        UserData.DataBean otherBean = new UserData.DataBean();
        otherBean.setLists(new ArrayList<>(other));
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putParcelable("bean", bean);
        bundle.putParcelable("otherBean", otherBean);
        startActivityForResult(AddUserActivity.class, requestCode, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ADD_CAPITAL_CODE || requestCode == ADD_PROJECT_CODE) {
            UserData.DataBean bean = data.getParcelableExtra("select_list");
            if (bean == null) {
                return;
            }
            // The picker returns the whole new selection, so the chosen side is replaced rather
            // than appended to. Both adapters are then refreshed.
            List<UserData.DataBean.ListsBean> list = requestCode == ADD_CAPITAL_CODE ? capitalList : projectList;
            list.clear();
            list.addAll(bean.getLists());
            capitalAdapter.notifyDataSetChanged();
            projectAdapter.notifyDataSetChanged();
        } else if (requestCode == SELECT_FILE_CODE && data.getData() != null) {
            // The content URI is turned into a file path; when that fails or the file does not
            // exist, a toast is shown and nothing is uploaded.
            String path = FileUtil.getInstance().getFilePathByUri(this, data.getData());
            if (path == null || !new File(path).exists()) {
                Toast.makeText(this, "无法读取该文件", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(path);
        }
    }

    /**
     * Puts the file into the OSS bucket and registers it with the server; it is sent with the
     * project. Sizes are in KB and shown in MB, as on the project pages.
     */
    private void uploadFile(final String path) {
        final File file = new File(path);
        // The object name is built from "project_", the user id (0 when none is stored), the
        // current milliseconds and the file name, all joined by "_". The time part keeps two
        // uploads of one file apart.
        final String ossName = "project_" + TokenUtil.getInstance().getInt("id", 0) + "_" + new Date().getTime() + "_" + file.getName();
        // The size is whole KB, rounded down: a 1,500,000-byte file gives 1464, and a file under
        // 1024 bytes gives 0.
        final int kb = (int) (file.length() / 1024);
        showLoading();
        model.requestOssUpload(ossName, path, String.valueOf(kb), file.getName(), "文件上传失败",
                new OnBaseDataListener<UploadResourceBean>() {
                    @Override
                    public void success(UploadResourceBean response) {
                        hideLoading();
                        // Only a successful upload adds the row, with the URL the server returned
                        // and the upload time; on failure the list is left unchanged.
                        fileList.add(toFileBean(response.getData().getUrl(), file.getName(), kb,
                                DataTimeUtil.getInstance().stampToTimeAll(new Date().getTime())));
                        fileAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String meg) {
                        hideLoading();
                        showError(meg);
                    }
                });
    }

    /**
     * The size is in KB and shown in MB, as on the project pages.
     */
    protected FileBean toFileBean(String url, String name, int kb, String time) {
        FileBean file = new FileBean();
        file.setFile_path(url);
        file.setName(name);
        file.setIntSize(kb);
        // Two decimals of MB: 1464 KB gives 1464 / 1024.0 = 1.4297, shown as "1.43MB".
        file.setSize(String.format("%.2f", kb / 1024.0) + "MB");
        file.setTime(time);
        file.setCheck(false);
        // The last flag is set from whether the name looks like a picture; the icon bitmap is
        // chosen from the name as well.
        file.setLast(BitmapUtil.isPicFile(name));
        file.setBitmap(BitmapFactory.decodeResource(getResources(), BitmapUtil.getFileIcon(name)));
        return file;
    }

    /**
     * "确定": ChangeProjectActivity saves instead.
     */
    protected void addProject() {
        // A null bean means validation failed and the toast has already been shown, so no loading
        // or request starts.
        ProjectBean projectBean = fillProject(new ProjectBean());
        if (projectBean != null) {
            showLoading();
            presenter.requestAddProject(projectBean);
        }
    }

    /**
     * Name, content, files and both member sides into the bean, which they replace in full; null
     * (and a toast) when the name is empty.
     */
    protected ProjectBean fillProject(ProjectBean projectBean) {
        // The name is trimmed, so a name of spaces alone counts as empty.
        String title = etProjectManageName.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return null;
        }
        List<ProjectBean.SourceBean> sources = new ArrayList<>();
        for (FileBean file : fileList) {
            ProjectBean.SourceBean sourceBean = new ProjectBean.SourceBean();
            sourceBean.setUrl(file.getFile_path());
            sourceBean.setFileSize(file.getIntSize());
            sourceBean.setFileName(file.getName());
            // Every file goes out as type 1 with an empty info field, the same description, and a
            // content type worked out from its name.
            sourceBean.setType(1);
            sourceBean.setContentType(FileUtil.getInstance().getFileContentType(file.getName()));
            sourceBean.setInfo("");
            sourceBean.setDesc("项目文件");
            sources.add(sourceBean);
        }
        List<Integer> funds = new ArrayList<>();
        for (UserData.DataBean.ListsBean user : capitalList) {
            // Only user ids are sent; empty member lists give empty id lists, not null. A member
            // whose getUser() is null would throw here.
            funds.add(user.getUser().getId());
        }
        List<Integer> projects = new ArrayList<>();
        for (UserData.DataBean.ListsBean user : projectList) {
            projects.add(user.getUser().getId());
        }
        projectBean.setTitle(title);
        projectBean.setContent(etProjectManageContent.getText().toString().trim());
        projectBean.setSource(sources);
        projectBean.setFund(funds);
        projectBean.setProject(projects);
        return projectBean;
    }

    @Override
    public void addProjectResult(BaseBean msg) {
        hideLoading();
        Toast.makeText(this, "项目创建成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK lets the opening screen know a project was created, so it can refresh.
        setResult(RESULT_OK);
        finish();
    }
}
