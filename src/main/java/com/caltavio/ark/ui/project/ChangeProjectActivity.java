package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.caltavio.ark.bean.ChangeProject;
import com.caltavio.ark.bean.FileBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.ProjectFileBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.eventbus.EventChangeProject;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.DefaultOssService;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.network.contract.OssService;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.adapter.ProjectFileAdapter;
import com.caltavio.ark.ui.home.adapter.ProjectUserAdapter;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.RemarksUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one of my projects, opened from MyProjectActivity with the project as "projectBean" and
 * its members and files as "changeProject". Name, content, files and both member sides can be
 * changed; saving sends the whole project to the server and posts EventChangeProject, which
 * closes the detail page so it is reloaded on the next open.
 */
public class ChangeProjectActivity extends BaseActivity {

    private static final int SELECT_FILE_CODE = 101;
    private static final int ADD_CAPITAL_CODE = 102;
    private static final int ADD_PROJECT_CODE = 103;

    private EditText etName;
    private EditText etContent;
    private ProjectBean projectBean;
    private List<FileBean> fileList = new ArrayList<>();
    private List<UserData.DataBean.ListsBean> capitalList = new ArrayList<>();
    private List<UserData.DataBean.ListsBean> projectList = new ArrayList<>();
    private ProjectFileAdapter fileAdapter;
    private ProjectUserAdapter capitalAdapter;
    private ProjectUserAdapter projectAdapter;
    private UserModel model = new UserModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manage;
    }

    @Override
    protected void initInject() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        ChangeProject changeProject = getIntent().getParcelableExtra("changeProject");
        for (ProjectFileBean file : changeProject.getFileList()) {
            fileList.add(toFileBean(file.getFile_path(), file.getName(), file.getIntSize(), file.getTime()));
        }
        capitalList.addAll(changeProject.getCapitalList());
        projectList.addAll(changeProject.getProjectList());

        ((TextView) findViewById(R.id.tv_project_manage_title)).setText("编辑项目");
        ((TextView) findViewById(R.id.tv_project_manage_upload)).setText("上传文件");
        findViewById(R.id.tv_project_manage_change).setVisibility(View.GONE);
        findViewById(R.id.ll_project_manage_menu).setVisibility(View.GONE);
        etName = findViewById(R.id.et_project_manage_name);
        etContent = findViewById(R.id.et_project_manage_content);
        etName.setText(projectBean.getTitle());
        etContent.setText(projectBean.getContent());

        fileAdapter = new ProjectFileAdapter(this, "change", fileList, new ProjectFileAdapter.OnClickMoreCheckBoxListener() {
            @Override
            public void checkedStatus(boolean isChecked, FileBean fileBean) {
                // In edit mode this is the row's delete button.
                fileList.remove(fileBean);
                fileAdapter.notifyDataSetChanged();
            }
        });
        initRv(R.id.rv_project_manage_file, fileAdapter);
        capitalAdapter = new ProjectUserAdapter(this, capitalList, "change", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                capitalList.remove(position);
                capitalAdapter.notifyDataSetChanged();
            }
        });
        initRv(R.id.rv_project_manage_capital, capitalAdapter);
        projectAdapter = new ProjectUserAdapter(this, projectList, "change", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                projectList.remove(position);
                projectAdapter.notifyDataSetChanged();
            }
        });
        initRv(R.id.rv_project_manage_project, projectAdapter);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_project_manage_back:
                    case R.id.btn_project_manage_cancel:
                        finish();
                        break;
                    case R.id.iv_project_manage_capital_add:
                        addMembers("Capital", capitalList, projectList, ADD_CAPITAL_CODE);
                        break;
                    case R.id.iv_project_manage_project_add:
                        addMembers("Project", projectList, capitalList, ADD_PROJECT_CODE);
                        break;
                    case R.id.tv_project_manage_upload:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, SELECT_FILE_CODE);
                        break;
                    case R.id.btn_project_manage_checked:
                        saveProject();
                        break;
                }
            }
        };
        int[] ids = {R.id.iv_project_manage_back, R.id.btn_project_manage_cancel, R.id.iv_project_manage_capital_add,
                R.id.iv_project_manage_project_add, R.id.tv_project_manage_upload, R.id.btn_project_manage_checked};
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
        requestManager();
    }

    private void initRv(int id, RecyclerView.Adapter adapter) {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    /**
     * The size is in KB and shown in MB, as on the detail page.
     */
    private FileBean toFileBean(String url, String name, int kb, String time) {
        FileBean file = new FileBean();
        file.setFile_path(url);
        file.setName(name);
        file.setIntSize(kb);
        file.setSize(String.format("%.2f", kb / 1024.0) + "MB");
        file.setTime(time);
        file.setCheck(false);
        file.setLast(BitmapUtil.isPicFile(name));
        file.setBitmap(BitmapFactory.decodeResource(getResources(), BitmapUtil.getFileIcon(name)));
        return file;
    }

    /**
     * The project is mine, so the manager header shows my own profile.
     */
    private void requestManager() {
        model.requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                WeiBoBean.DataBean.ListsBean.UserBean user = response.getData();
                final HeadPortraitView ivIcon = findViewById(R.id.iv_project_manager_icon);
                Glide.with(ChangeProjectActivity.this).asBitmap().load(user.getAvatar()).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ivIcon.setBitmap(resource);
                            }
                        });
                ((TextView) findViewById(R.id.tv_project_manager_name)).setText(RemarksUtil.getUsernameText(user));
                TextView tvTag1 = findViewById(R.id.tv_project_manager_tag1);
                TextView tvTag2 = findViewById(R.id.tv_project_manager_tag2);
                ImageView ivMedal1 = findViewById(R.id.iv_project_manager_medal1);
                ImageView ivMedal2 = findViewById(R.id.iv_project_manager_medal2);
                findViewById(R.id.iv_project_manager_verifyed).setVisibility(View.GONE);
                if (user.getUserProfile() != null) {
                    tvTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
                    if (user.getUserProfile().getAuthStatus() == 2) {
                        findViewById(R.id.iv_project_manager_verifyed).setVisibility(View.VISIBLE);
                    }
                }
                if (user.getNickMedalInfluence() != null) {
                    Glide.with(ChangeProjectActivity.this).load(user.getNickMedalInfluence().getUrl()).into(ivMedal1);
                    tvTag2.setText(user.getNickMedalInfluence().getName());
                } else {
                    ivMedal1.setVisibility(View.GONE);
                    tvTag2.setVisibility(View.GONE);
                }
                if (user.getNickMedalSpecial() != null) {
                    Glide.with(ChangeProjectActivity.this).load(user.getNickMedalSpecial().getUrl()).into(ivMedal2);
                } else {
                    ivMedal2.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String meg) {
                Toast.makeText(ChangeProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the user picker with this side's members preselected and the other side's members
     * passed along; the picker returns the full new selection as "select_list".
     */
    private void addMembers(String tag, List<UserData.DataBean.ListsBean> list,
                            List<UserData.DataBean.ListsBean> other, int requestCode) {
        for (UserData.DataBean.ListsBean bean : list) {
            bean.setUserIcon(null);
        }
        for (UserData.DataBean.ListsBean bean : other) {
            bean.setUserIcon(null);
        }
        UserData.DataBean bean = new UserData.DataBean();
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
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ADD_CAPITAL_CODE || requestCode == ADD_PROJECT_CODE) {
            UserData.DataBean bean = data.getParcelableExtra("select_list");
            if (bean == null) {
                return;
            }
            List<UserData.DataBean.ListsBean> list = requestCode == ADD_CAPITAL_CODE ? capitalList : projectList;
            list.clear();
            list.addAll(bean.getLists());
            capitalAdapter.notifyDataSetChanged();
            projectAdapter.notifyDataSetChanged();
        } else if (requestCode == SELECT_FILE_CODE && data.getData() != null) {
            String path = FileUtil.getInstance().getFilePathByUri(this, data.getData());
            if (path == null || !new File(path).exists()) {
                Toast.makeText(this, "无法读取该文件", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(path);
        }
    }

    /**
     * Puts the file into the OSS bucket and registers it with the server; it is added to the list
     * and saved with the project.
     */
    private void uploadFile(String path) {
        final File file = new File(path);
        final String ossName = "project_" + projectBean.getId() + "_" + new Date().getTime() + "_" + file.getName();
        final int kb = (int) (file.length() / 1024);
        showLoading();
        OssService ossService = DefaultOssService.getInstance().getOssService();
        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
            }

            @Override
            public void onUploadFinish() {
                model.requestUpload("http://arkapp-media.oss.example/" + ossName, String.valueOf(kb), file.getName(),
                        new OnBaseDataListener<UploadResourceBean>() {
                            @Override
                            public void success(UploadResourceBean response) {
                                hideLoading();
                                fileList.add(toFileBean(response.getData().getUrl(), file.getName(), kb,
                                        DataTimeUtil.getInstance().stampToTimeAll(new Date().getTime())));
                                fileAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void fail(String meg) {
                                hideLoading();
                                Toast.makeText(ChangeProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onUploadError(String filename) {
                hideLoading();
                Toast.makeText(ChangeProjectActivity.this, "文件上传失败", Toast.LENGTH_SHORT).show();
            }
        });
        ossService.asyncTaskImgUpLoad(ossName, path);
    }

    /**
     * Files, fund side and project side are sent in full and replace what the project had.
     */
    private void saveProject() {
        String title = etName.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ProjectBean.SourceBean> sources = new ArrayList<>();
        for (FileBean file : fileList) {
            ProjectBean.SourceBean sourceBean = new ProjectBean.SourceBean();
            sourceBean.setUrl(file.getFile_path());
            sourceBean.setFileSize(file.getIntSize());
            sourceBean.setFileName(file.getName());
            sourceBean.setType(1);
            sourceBean.setContentType(FileUtil.getInstance().getFileContentType(file.getName()));
            sourceBean.setInfo("");
            sourceBean.setDesc("项目文件");
            sources.add(sourceBean);
        }
        List<Integer> funds = new ArrayList<>();
        for (UserData.DataBean.ListsBean user : capitalList) {
            funds.add(user.getUser().getId());
        }
        List<Integer> projects = new ArrayList<>();
        for (UserData.DataBean.ListsBean user : projectList) {
            projects.add(user.getUser().getId());
        }
        projectBean.setTitle(title);
        projectBean.setContent(etContent.getText().toString().trim());
        projectBean.setSource(sources);
        projectBean.setFund(funds);
        projectBean.setProject(projects);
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
                Toast.makeText(ChangeProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
