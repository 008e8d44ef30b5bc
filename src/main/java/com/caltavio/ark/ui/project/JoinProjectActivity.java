/*
 * Shows read-only details of a project the current user has joined, lets them download attached
 * files one at a time, and lets them quit the project. initInject reads the launch extras, builds
 * the shared lists and calls init, which shows the waiting dialog, sets up the views and click
 * handlers, and requests the project detail. On success, updateData fills the file and member
 * lists and the manager header. File checkboxes fill downloadList, and the download button walks
 * that list through downloadSelectFile, using finishCount as the shared cursor. A confirmed quit
 * sends the quit request, then finishes with RESULT_OK and the launch index.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.FileBean;
import com.caltavio.ark.bean.Project;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.network.download.DownloadListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.ProjectFileAdapter;
import com.caltavio.ark.ui.home.adapter.ProjectUserAdapter;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.DownloadUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The layout is shared with the project management screen, so initView hides the add buttons and
 * makes both text fields non-editable to turn it into a view-only page.
 */
public class JoinProjectActivity extends BaseActivity {

    @BindView(R.id.iv_project_manage_back)
    ImageView ivProjectManageBack;
    @BindView(R.id.tv_project_manage_title)
    TextView tvProjectManageTitle;
    @BindView(R.id.et_project_manage_name)
    EditText etProjectManageName;
    @BindView(R.id.et_project_manage_content)
    EditText etProjectManageContent;
    @BindView(R.id.tv_project_manage_upload)
    TextView tvProjectManageUpload;
    @BindView(R.id.btn_project_manage_checked)
    TextView btnProjectManageChecked;
    @BindView(R.id.rv_project_manage_file)
    RecyclerView rvProjectManageFile;
    @BindView(R.id.ll_project_manage_bottom)
    LinearLayout llProjectManageBottom;
    @BindView(R.id.ll_project_manage_menu)
    LinearLayout llProjectManageMenu;
    @BindView(R.id.iv_project_manage_project_add)
    ImageView ivProjectManageProjectAdd;
    @BindView(R.id.rv_project_manage_project)
    RecyclerView rvProjectManageProject;
    @BindView(R.id.iv_project_manage_capital_add)
    ImageView ivProjectManageCapitalAdd;
    @BindView(R.id.rv_project_manage_capital)
    RecyclerView rvProjectManageCapital;
    @BindView(R.id.iv_project_manager_icon)
    HeadPortraitView ivProjectManagerIcon;
    @BindView(R.id.tv_project_manager_name)
    TextView tvProjectManagerName;
    @BindView(R.id.iv_project_manager_verifyed)
    ImageView ivProjectManagerVerifyed;
    @BindView(R.id.tv_project_manager_tag1)
    TextView tvProjectManagerTag1;
    @BindView(R.id.iv_project_manager_medal1)
    ImageView ivProjectManagerMedal1;
    @BindView(R.id.tv_project_manager_tag2)
    TextView tvProjectManagerTag2;
    @BindView(R.id.iv_project_manager_medal2)
    ImageView ivProjectManagerMedal2;
    @BindView(R.id.ll_project_list)
    LinearLayout llProjectList;
    @BindView(R.id.ll_capital_list)
    LinearLayout llCapitalList;

    private UserModel model;

    private WaitingDialog waitDialog;

    /**
     * Counts retries of the detail request: the failure branch retries while this is below 3, so
     * with a start of 0 the request runs at most four times before the error message is shown.
     */
    private int requestCount = 0;

    private List<FileBean> fileList;

    private ProjectFileAdapter fileAdapter;

    private ProjectUserAdapter capitalAdapter;

    private List<UserData.DataBean.ListsBean> capitalList;

    private ProjectUserAdapter projectAdapter;

    private List<UserData.DataBean.ListsBean> projectList;

    /**
     * Both ids come from launch extras: projectId is 0 when absent, and index defaults to -1. The
     * index is only handed back to the caller after a successful quit.
     */
    private int projectId;

    private int index;

    /**
     * Files whose checkbox is ticked, in the order they were ticked. downloadSelectFile consumes
     * this list, and it is cleared when a batch ends.
     */
    private List<FileBean> downloadList;

    /**
     * Cursor into downloadList for the file being downloaded. It advances on both success and
     * failure, so one failed file does not stop the batch, and it is reset to 0 when the batch
     * ends.
     */
    int finishCount = 0;

    /**
     * Ends with a separator so resolveSavePath can append a file name directly.
     */
    private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cr88/download/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manage;
    }

    @Override
    protected void initInject() {
        model = new UserModel();
        fileList = new ArrayList<>();
        downloadList = new ArrayList<>();
        capitalList = new ArrayList<>();
        projectList = new ArrayList<>();
        waitDialog = WaitingDialog.newDialog(this);
        waitDialog.setCanceledOnTouchOutside(false);
        projectId = getIntent().getIntExtra("projectId", 0);
        index = getIntent().getIntExtra("index", -1);
        init();
    }

    private void init() {
        // The dialog stays up until one of the detail request callbacks dismisses it, whether it
        // succeeds or finally gives up.
        waitDialog.show();
        initView();
        initBind();
        requestProjectDetail();
    }

    private void initView() {
        etProjectManageName.setCursorVisible(false);
        etProjectManageName.setFocusable(false);
        etProjectManageName.setFocusableInTouchMode(false);
        etProjectManageContent.setCursorVisible(false);
        etProjectManageContent.setFocusable(false);
        etProjectManageContent.setFocusableInTouchMode(false);
        ivProjectManageCapitalAdd.setVisibility(View.GONE);
        ivProjectManageProjectAdd.setVisibility(View.GONE);
        tvProjectManageTitle.setText("参与项目详情");
        initFileRv();
        initCapital();
        initProject();
    }

    private void initBind() {
        tvProjectManageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing. Otherwise the dialog is reused as
                // a progress display that the download listener updates.
                if (downloadList.size() != 0) {
                    waitDialog.show();
                    downloadSelectFile();
                }
            }
        });
        ivProjectManageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void downloadSelectFile() {
        String url = downloadList.get(finishCount).getFile_path();
        String temp = "";
        StringBuilder base = new StringBuilder();
        // Stopping at length - 1 keeps substring(i, i + 2) in range. If no "//" is found, base and
        // temp both stay empty.
        for (int i = 0; i < url.length() - 1; i++) {
            if (url.substring(i, i + 2).equals("//")) {
                base.append(url.substring(0, i + 2));
                temp = url.substring(i + 2);
                break;
            }
        }
        String rUrl = "";
        // Copies host characters up to the first '/', then adds that slash and takes the remainder
        // as rUrl. When the host has no following slash, rUrl stays empty and base gets no
        // trailing slash.
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) != '/') {
                base.append(temp.charAt(i));
            } else {
                base.append('/');
                if ((i + 1) < temp.length()) {
                    rUrl = temp.substring(i + 1);
                }
                break;
            }
        }
        LogUtil.showELog("baseUrl", base.toString());
        LogUtil.showELog("baseUrl_rUrl", rUrl);
        LogUtil.showELog("baseUrl_all", url);
        LogUtil.showELog("baseUrl_address", savePath);
        // The target is resolved before any request starts; null means the name would place the
        // file outside savePath.
        String target = resolveSavePath(downloadList.get(finishCount).getName());
        // The listener drives the whole batch: each finish or failure either starts the next file
        // by calling downloadSelectFile again or ends the batch.
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onFinish(File file) {
                LogUtil.showELog("baseUrl_file_path", file.getAbsolutePath() + " " + file.getName());
                finishCount++;
                if (finishCount < downloadList.size()) {
                    downloadSelectFile();
                } else {
                    waitDialog.dismiss();
                    String dirPath = "内部存储/cr88/download";
                    Toast.makeText(JoinProjectActivity.this, "文件下载完成，文件路径为" + dirPath, Toast.LENGTH_SHORT).show();
                    // Resetting the cursor and emptying the selection lets the next button press
                    // start a fresh batch at index 0.
                    finishCount = 0;
                    downloadList.clear();
                    fileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(int progress) {
                // The message shows the current file's progress and its position, for example "40%
                // 2/3" while the second of three files is at 40 percent.
                waitDialog.setMessage(progress + "%  " + (finishCount + 1) + "/" + downloadList.size());
            }

            @Override
            public void onFailed(String errMsg) {
                finishCount++;
                Toast.makeText(JoinProjectActivity.this, "文件" + finishCount + "下载失败，" + errMsg, Toast.LENGTH_SHORT).show();
                if (finishCount < downloadList.size()) {
                    downloadSelectFile();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(JoinProjectActivity.this, "文件" + finishCount + "下载失败", Toast.LENGTH_SHORT).show();
                    finishCount = 0;
                    downloadList.clear();
                    fileAdapter.notifyDataSetChanged();
                }
            }
        };
        // A rejected name goes through onFailed, so the batch advances past it exactly as it would
        // after a network failure.
        if (target == null) {
            listener.onFailed("文件名无效");
            return;
        }
        DownloadUtil.getInstance().downloadFile(base.toString(), rUrl, target, listener);
    }

    /**
     * Builds the path inside savePath for a file name, returning null when the name would leave
     * that directory. Both paths are canonicalized and the target must start with the base path
     * plus a separator; for example, "../a.txt" resolves to the parent directory and is rejected.
     * String.valueOf turns a null name into the text "null". On success it returns the
     * non-canonical savePath + name.
     */
    private String resolveSavePath(String name) {
        String fileName = String.valueOf(name);
        try {
            File base = new File(savePath);
            String basePath = base.getCanonicalPath() + File.separator;
            String targetPath = new File(base, fileName).getCanonicalPath();
            if (targetPath.startsWith(basePath)) {
                return savePath + fileName;
            }
        } catch (IOException e) {
            LogUtil.showELog("baseUrl_address", e.getMessage());
        }
        return null;
    }

    private void initFileRv() {
        llProjectManageBottom.setVisibility(View.GONE);
        tvProjectManageUpload.setText("下载文件");
        // The adapter runs in "join" mode. Its checkbox callback appends a ticked file to
        // downloadList and removes an unticked one by equality, so the list mirrors the current
        // selection.
        fileAdapter = new ProjectFileAdapter(JoinProjectActivity.this, "join", fileList, new ProjectFileAdapter.OnClickMoreCheckBoxListener() {
            @Override
            public void checkedStatus(boolean status, FileBean bean) {
                if (status) {
                    downloadList.add(bean);
                } else {
                    if (downloadList.size() == 1) {
                        downloadList.remove(bean);
                    } else {
                        downloadList.remove(bean);
                    }
                }
            }
        });
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageFile.setLayoutManager(manager);
        rvProjectManageFile.setAdapter(fileAdapter);
    }

    private void initCapital() {
        // The capital and project adapters both send their remove action to the same quit
        // confirmation, passing the id they report.
        capitalAdapter = new ProjectUserAdapter(this, capitalList, "join", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int id) {
                showCheckQuitDialog(id);
            }
        });
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageCapital.setLayoutManager(manager);
        rvProjectManageCapital.setAdapter(capitalAdapter);
    }

    private void initProject() {
        projectAdapter = new ProjectUserAdapter(this, projectList, "join", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int id) {
                showCheckQuitDialog(id);
            }
        });
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageProject.setLayoutManager(manager);
        rvProjectManageProject.setAdapter(projectAdapter);
    }

    /**
     * Only a confirmed dialog sends the request. On success the activity closes with RESULT_OK and
     * the index it was launched with. On failure it shows the server message and stays open.
     */
    private void showCheckQuitDialog(int id) {
        ToastDialog dialog = new ToastDialog(this, "退出项目", "是否确定退出项目", "退出", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean sureClick) {
                if (sureClick) {
                    waitDialog.show();
                    model.requestQuitProject(projectId, id, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {
                            waitDialog.dismiss();
                            Intent it = new Intent();
                            it.putExtra("index", index);
                            setResult(RESULT_OK, it);
                            finish();
                        }

                        @Override
                        public void fail(String meg) {
                            waitDialog.dismiss();
                            Toast.makeText(JoinProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * A failure re-issues the same request recursively while requestCount allows it. The waiting
     * dialog stays visible across retries and is dismissed only on success or on the last failure.
     */
    private void requestProjectDetail() {
        model.requestGetProject(projectId, new OnBaseDataListener<Project>() {
            @Override
            public void success(Project response) {
                waitDialog.dismiss();
                updateData(response);
            }

            @Override
            public void fail(String meg) {
                if (requestCount < 3) {
                    requestCount++;
                    requestProjectDetail();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(JoinProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears every list before refilling it, so calling this again replaces the data instead of
     * duplicating rows.
     */
    private void updateData(Project project) {
        etProjectManageName.setText(project.getData().getTitle());
        etProjectManageContent.setText(project.getData().getContent());
        fileList.clear();
        capitalList.clear();
        projectList.clear();
        for (Project.DataBean.ProjectResourcesBean bean : project.getData().getProjectResources()) {
            FileBean file = new FileBean();
            file.setFile_path(bean.getUrl());
            file.setName(bean.getFileName());
            file.setTime(DataTimeUtil.getInstance().stampToTimeAll(bean.getCreateTime()));
            file.setCheck(false);
            // The icon is picked from the file name by BitmapUtil and must be a BitmapDrawable for
            // this cast to work.
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(BitmapUtil.getFileIcon(bean.getFileName()))).getBitmap();
            file.setBitmap(bitmap);
            // Integer.valueOf needs fileSize as decimal integer text. The size is shown as that
            // value divided by 1024 with two decimals, for example 2048 becomes "2.00MB".
            file.setIntSize(Integer.valueOf(bean.getFileSize()));
            file.setSize(String.format("%.2f",file.getIntSize()/1024.0)+ "MB");
            fileList.add(file);
        }
        // Type 1 entries go to the capital list and all other types to the project list. Only
        // entries whose userId equals the stored "id" value are kept, so each list shows just the
        // current user's own membership.
        for (Project.DataBean.JoinListBean bean : project.getData().getJoinList()) {
            UserData.DataBean.ListsBean user = new UserData.DataBean.ListsBean();
            user.setUser(bean.getUser());
            if (bean.getType() == 1) {
                if (bean.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    capitalList.add(user);
                }
            } else {
                if (bean.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    projectList.add(user);
                }
            }
        }

        updateUserInfo(project.getData().getUser());
        fileAdapter.notifyDataSetChanged();
        capitalAdapter.notifyDataSetChanged();
        projectAdapter.notifyDataSetChanged();
        // Empty sections are hidden; nothing here makes them visible again.
        if (projectList.size() == 0) {
            llProjectList.setVisibility(View.GONE);
        }
        if (capitalList.size() == 0) {
            llCapitalList.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the manager header from the project's user. The avatar is loaded as a Bitmap into a
     * SimpleTarget because HeadPortraitView receives its image through setBitmap.
     */
    private void updateUserInfo(final WeiBoBean.DataBean.ListsBean.UserBean user) {
        Glide.with(this)
                .asBitmap()
                .load(user.getAvatar())
                .skipMemoryCache(false)
                .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivProjectManagerIcon.setBitmap(resource);
                    }
                });

        tvProjectManagerName.setText(RemarksUtil.getUsernameText(user));
        // 头像的点击
        RxView.clicks(ivProjectManagerIcon)
                // 100毫秒内只允许点击1次
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Compares the manager's id with the stored "id" value so the current user
                        // cannot open a chat with themselves.
                        if (user.getId() == TokenUtil.getInstance().getInt("id",0)) {
                            Toast.makeText(JoinProjectActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(JoinProjectActivity.this, ChatActivity.class);
                            // The target id is sent both as a string (toUserId) and as an int
                            // (uid). The sender's own avatar falls back to "0" when none is
                            // stored.
                            intent.putExtra("toUserId", "" + user.getId());
                            intent.putExtra("nickName", tvProjectManagerName.getText().toString());
                            intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id",0));
                            intent.putExtra("uid", user.getId());
                            intent.putExtra("avatarFrom", user.getAvatar());
                            intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar","0"));
                            intent.putExtra("chatType", 1);
                            startActivity(intent);
                        }
                    }
                });
        // Without a profile, the influence tag and the verified badge keep their layout defaults.
        if (user.getUserProfile() != null) {
            tvProjectManagerTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
            // The verified badge is shown only when authStatus is 2. No branch here hides it, so
            // other values leave the layout's visibility in place.
            if (user.getUserProfile().getAuthStatus() == 2) {
                ivProjectManagerVerifyed.setVisibility(View.VISIBLE);
            }
        }

        // Opens AgreementActivity with the manager's influence number in the page URL. The click
        // does nothing when the profile is missing.
        ivProjectManagerMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getUserProfile() == null) {
                    return;
                }
                Intent intent = new Intent(JoinProjectActivity.this, AgreementActivity.class);
                // This reads getUserProfile() on click, after the same null check used above.
                intent.putExtra("url", "http://pub.app.example/#/pages/integral?Influence=" + user.getUserProfile().getInfluenceNum());
                startActivity(intent);
            }
        });
        ivProjectManagerMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // When there is no influence medal, its icon and the second tag are both hidden; otherwise
        // the tag shows the medal's name.
        if (user.getNickMedalInfluence() != null) {
            Glide.with(this)
                    .load(user.getNickMedalInfluence().getUrl())
                    .skipMemoryCache(false)
                    // 设置缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivProjectManagerMedal1);
            tvProjectManagerTag2.setText(user.getNickMedalInfluence().getName());
        } else {
            ivProjectManagerMedal1.setVisibility(View.GONE);
            tvProjectManagerTag2.setVisibility(View.GONE);
        }
        // The special medal only sets or hides the second medal icon and never touches the text
        // tags.
        if (user.getNickMedalSpecial() != null) {
            Glide.with(this)
                    .load(user.getNickMedalSpecial().getUrl())
                    .skipMemoryCache(false)
                    // 设置缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivProjectManagerMedal2);
        } else {
            ivProjectManagerMedal2.setVisibility(View.GONE);
        }
    }

}
