/*
 * Shows the read-only detail of one project the user belongs to. From here the user can download
 * checked files, open the change screen, quit the project or start a chat with the project's user.
 * initInject creates the lists and the wait dialog, then init makes the views read-only, wires the
 * buttons and requests the detail by the intent's project id. The response refills three shared
 * lists (files, capital members, project members) that back the three adapters. Checked files
 * collect in downloadList and download one at a time, with finishCount as the shared cursor.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.caltavio.ark.bean.ChangeProject;
import com.caltavio.ark.bean.FileBean;
import com.caltavio.ark.bean.Project;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.ProjectFileBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.eventbus.EventChangeProject;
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
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.DownloadUtil;
import com.caltavio.ark.util.FileUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MyProjectActivity extends BaseActivity {

    @BindView(R.id.iv_project_manage_back)
    ImageView ivProjectManageBack;
    @BindView(R.id.tv_project_manage_title)
    TextView tvProjectManageTitle;
    @BindView(R.id.tv_project_manage_change)
    TextView tvProjectManageChange;
    @BindView(R.id.ll_project_manage_menu)
    LinearLayout llProjectManageMenu;
    @BindView(R.id.et_project_manage_name)
    EditText etProjectManageName;
    @BindView(R.id.et_project_manage_content)
    EditText etProjectManageContent;
    @BindView(R.id.rv_project_manage_file)
    RecyclerView rvProjectManageFile;
    @BindView(R.id.rv_project_manage_capital)
    RecyclerView rvProjectManageCapital;
    @BindView(R.id.rv_project_manage_project)
    RecyclerView rvProjectManageProject;
    @BindView(R.id.tv_project_manage_upload)
    TextView tvProjectManageUpload;
    @BindView(R.id.btn_project_manage_checked)
    TextView btnProjectManageChecked;
    @BindView(R.id.ll_project_manage_bottom)
    LinearLayout llProjectManageBottom;
    @BindView(R.id.iv_project_manage_capital_add)
    ImageView ivProjectManageCapitalAdd;
    @BindView(R.id.iv_project_manage_project_add)
    ImageView ivProjectManageProjectAdd;
    /**
     * Project to show, read from the "projectId" extra (0 when absent) and passed unchanged to the
     * detail, quit and change requests.
     */
    private int projectId;
    /**
     * Counts failed detail requests; requestProjectDetail retries while it is below 3, so at most
     * four requests go out.
     */
    private int requestCount = 0;
    private ProjectFileAdapter fileAdapter;
    /**
     * Project files, rebuilt from each detail response; backs fileAdapter and is copied into the
     * change-screen extras.
     */
    private List<FileBean> fileList;
    /**
     * Files the user has checked, in check order; the download chain walks it by finishCount and
     * clears it at the end of a run.
     */
    private List<FileBean> downloadList;
    private ProjectUserAdapter capitalAdapter;
    /**
     * Members whose join type is 1; their user ids become the fund list sent to the change screen.
     */
    private List<UserData.DataBean.ListsBean> capitalList;
    private ProjectUserAdapter projectAdapter;
    /**
     * Members of every other join type; their ids become the project list sent to the change
     * screen.
     */
    private List<UserData.DataBean.ListsBean> projectList;
    private WaitingDialog waitDialog;
    private UserModel model;
    /**
     * Position passed in by the caller ("index" extra, -1 if absent), handed back unchanged in the
     * result after quitting.
     */
    private int index;

    @BindView(R.id.iv_project_manager_icon)
    HeadPortraitView ivProjectManagerIcon;
    @BindView(R.id.tv_project_manager_name)
    TextView tvProjectManagerName;
    @BindView(R.id.iv_project_manager_verifyed)
    ImageView ivProjectManagerVerifyed;
    @BindView(R.id.iv_project_manager_medal1)
    ImageView ivProjectManagerMedal1;
    @BindView(R.id.tv_project_manager_tag1)
    TextView tvProjectManagerTag1;
    @BindView(R.id.iv_project_manager_medal2)
    ImageView ivProjectManagerMedal2;
    @BindView(R.id.tv_project_manager_tag2)
    TextView tvProjectManagerTag2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manage;
    }

    @Override
    protected void initInject() {
        // Paired with the unregister call in onDestroy, so onEvent can close this screen while it
        // exists.
        EventBus.getDefault().register(this);
        model = new UserModel();
        fileList = new ArrayList<>();
        downloadList = new ArrayList<>();
        capitalList = new ArrayList<>();
        projectList = new ArrayList<>();
        waitDialog = WaitingDialog.newDialog(this);
        // A touch outside does not dismiss the wait dialog; the request and download callbacks
        // dismiss it.
        waitDialog.setCanceledOnTouchOutside(false);
        projectId = getIntent().getIntExtra("projectId", 0);
        index = getIntent().getIntExtra("index", -1);
        // init must come after the lists and dialog above exist, because it shows the dialog and
        // builds adapters over those lists.
        init();
    }

    private void init() {
        // Shown before the detail request and dismissed in its success or final failure callback.
        waitDialog.show();
        initView();
        initBind();
        requestProjectDetail();
    }

    private void initView() {
        // Both text fields become plain read-only labels: no cursor, no focus, white background.
        etProjectManageName.setCursorVisible(false);
        etProjectManageName.setFocusable(false);
        etProjectManageName.setFocusableInTouchMode(false);
        etProjectManageName.setBackgroundColor(Color.WHITE);
        etProjectManageName.setTextSize(17);
        etProjectManageContent.setCursorVisible(false);
        etProjectManageContent.setFocusable(false);
        etProjectManageContent.setFocusableInTouchMode(false);
        etProjectManageContent.setBackgroundColor(Color.WHITE);
        etProjectManageContent.setTextSize(17);
        // Members can't be added here; editing goes only through the change button.
        ivProjectManageCapitalAdd.setVisibility(View.GONE);
        ivProjectManageProjectAdd.setVisibility(View.GONE);
        tvProjectManageChange.setVisibility(View.VISIBLE);
        // The upload control is reused as the download trigger on this screen.
        tvProjectManageUpload.setText("下载文件");
        tvProjectManageTitle.setText("我的项目详情");
        initFileRv();
        initCapital();
        initProject();
    }

    private void initBind() {
        ivProjectManageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvProjectManageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds two extras from the current lists: a ProjectBean with sources, member
                // ids, title, content and id, and a ChangeProject carrying the three lists.
                Intent intent = new Intent(MyProjectActivity.this, ChangeProjectActivity.class);
                ProjectBean projectBean = new ProjectBean();
                List<ProjectBean.SourceBean> list = new ArrayList<>();
                for (FileBean file : fileList) {
                    // Each file becomes a source of type 1 whose content type is derived from its
                    // file name.
                    ProjectBean.SourceBean sourceBean = new ProjectBean.SourceBean();
                    sourceBean.setUrl(file.getFile_path());
                    sourceBean.setFileSize(file.getIntSize());
                    sourceBean.setFileName(file.getName());
                    sourceBean.setType(1);
                    sourceBean.setContentType(FileUtil.getInstance().getFileContentType(file.getName()));
                    sourceBean.setInfo("");
                    sourceBean.setDesc("项目文件");
                    list.add(sourceBean);
                }
                projectBean.setSource(list);
                List<Integer> funds = new ArrayList<>();
                for (UserData.DataBean.ListsBean user : capitalList) {
                    funds.add(user.getUser().getId());
                }
                projectBean.setFund(funds);
                List<Integer> projects = new ArrayList<>();
                for (UserData.DataBean.ListsBean user : projectList) {
                    projects.add(user.getUser().getId());
                }
                projectBean.setProject(projects);
                // Title and content are trimmed, so leading or trailing spaces are not carried
                // over.
                projectBean.setTitle(etProjectManageName.getText().toString().trim());
                projectBean.setContent(etProjectManageContent.getText().toString().trim());
                projectBean.setId(projectId);
                intent.putExtra("projectBean", projectBean);
                List<ProjectFileBean> temp = new ArrayList<>();
                // Files are copied as unchecked ProjectFileBeans, so no selection made here
                // reaches the change screen.
                for (FileBean file : fileList) {
                    ProjectFileBean fileBean = new ProjectFileBean();
                    fileBean.setCheck(false);
                    fileBean.setFile_path(file.getFile_path());
                    fileBean.setName(file.getName());
                    fileBean.setSize(file.getSize());
                    fileBean.setTime(file.getTime());
                    fileBean.setIntSize(file.getIntSize());
                    temp.add(fileBean);
                }
                ChangeProject changeProject = new ChangeProject();
                changeProject.setCapitalList(capitalList);
                changeProject.setFileList(temp);
                changeProject.setProjectList(projectList);
                intent.putExtra("changeProject", changeProject);
                startActivity(intent);
            }
        });
        tvProjectManageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the tap does nothing and no dialog appears.
                if (downloadList.size() == 0) {
                    return;
                }
                waitDialog.show();
                // Starts the chain at finishCount, which is 0 between runs because each run resets
                // it when it ends.
                downloadSelectFile();
            }
        });
    }

    /**
     * Index in downloadList of the file now downloading; the listener advances it and resets it to
     * 0 when the chain ends.
     */
    int finishCount = 0;
    /**
     * Folder under the external storage root; every download target must resolve inside it.
     */
    private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/cr88/download/";

    private void downloadSelectFile() {
        String url = downloadList.get(finishCount).getFile_path();
        String temp = "";
        StringBuilder baseUrl = new StringBuilder();
        // Finds the first "//" and keeps everything up to and including it as the start of
        // baseUrl; the rest goes to temp. With no "//", temp and baseUrl stay empty.
        for (int i = 0; i < url.length() - 1; i++) {
            final String tURL = url.substring(i, i + 2);
            if (tURL.equals("//")) {
                baseUrl.append(url.substring(0, i + 2));
                temp = url.substring(i + 2);
                break;
            }
        }
        String rUrl = "";
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '/') {
                baseUrl.append('/');
                if (i + 1 < temp.length()) {
                    rUrl = temp.substring(i + 1);
                }
                break;
            }
            baseUrl.append(temp.charAt(i));
        }
        LogUtil.showELog("baseUrl", baseUrl.toString());
        LogUtil.showELog("baseUrl_rUrl", rUrl);
        LogUtil.showELog("baseUrl_all", url);
        LogUtil.showELog("baseUrl_address", savePath);
        // The file is saved under its server name, so a name with path parts is caught by
        // isInsideSaveDir below.
        String target = savePath + downloadList.get(finishCount).getName();
        // One listener per file. Each end callback moves finishCount on and calls
        // downloadSelectFile again, so files download strictly one after another.
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onFinish(File file) {
                LogUtil.showELog("baseUrl_file_path", file.getAbsolutePath() + " " + file.getName());
                finishCount++;
                if (finishCount < downloadList.size()) {
                    downloadSelectFile();
                } else {
                    String temp = "内部存储/cr88/download";
                    waitDialog.dismiss();
                    Toast.makeText(MyProjectActivity.this, "文件下载完成，文件路径为" + temp, Toast.LENGTH_SHORT).show();
                    // Resets for the next run: cursor back to 0, selection list emptied, file list
                    // redrawn.
                    finishCount = 0;
                    downloadList.clear();
                    fileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Example: 45 percent into the second of three files shows "45%  2/3".
                waitDialog.setMessage(progress + "%  " + (finishCount + 1) + "/" + downloadList.size());
            }

            @Override
            public void onFailed(String errMsg) {
                // A failure still advances the cursor, so the chain skips that file and goes on.
                // Because the increment comes first, the toast numbers files from 1: if the second
                // of three fails, finishCount becomes 2, the toast names file 2, and index 2
                // downloads next.
                finishCount++;
                Toast.makeText(MyProjectActivity.this, "文件" + finishCount + "下载失败，" + errMsg, Toast.LENGTH_SHORT).show();
                if (finishCount < downloadList.size()) {
                    downloadSelectFile();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(MyProjectActivity.this, "文件" + finishCount + "下载失败", Toast.LENGTH_SHORT).show();
                    finishCount = 0;
                    downloadList.clear();
                    fileAdapter.notifyDataSetChanged();
                }
            }
        };
        // A target whose canonical path leaves savePath, such as a name containing ../, goes
        // through onFailed instead of downloading, so the chain still moves to the next file.
        if (!isInsideSaveDir(new File(target))) {
            listener.onFailed("文件名无效");
            return;
        }
        DownloadUtil.getInstance().downloadFile(baseUrl.toString(), rUrl, target, listener);
    }

    /**
     * True only when target's canonical path lies below savePath's canonical path. The appended
     * separator stops a sibling folder whose name merely begins with the same text from passing.
     * Any IOException counts as outside.
     */
    private boolean isInsideSaveDir(File target) {
        try {
            String base = new File(savePath).getCanonicalPath();
            return target.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void initFileRv() {
        // The bottom bar is hidden on this screen.
        llProjectManageBottom.setVisibility(View.GONE);
        tvProjectManageUpload.setText("下载文件");
        fileAdapter = new ProjectFileAdapter(this, "join", fileList, new ProjectFileAdapter.OnClickMoreCheckBoxListener() {
            @Override
            public void checkedStatus(boolean status, FileBean file) {
                // Checked files are appended and unchecked ones removed by equality, so
                // downloadList follows the checkboxes.
                if (status) {
                    downloadList.add(file);
                } else {
                    if (downloadList.size() == 1) {
                        downloadList.remove(file);
                    } else {
                        downloadList.remove(file);
                    }
                }
            }
        });
        FullyLinearLayoutManager hration = new FullyLinearLayoutManager(this);
        hration.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageFile.setLayoutManager(hration);
        rvProjectManageFile.setAdapter(fileAdapter);
    }

    private void initCapital() {
        // Both member lists send their remove action to the same quit confirmation, passing the
        // member's user id.
        capitalAdapter = new ProjectUserAdapter(MyProjectActivity.this, capitalList, "join", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int userId) {
                showCheckQuitDialog(userId);
            }
        });
        FullyLinearLayoutManager hration = new FullyLinearLayoutManager(this);
        hration.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageCapital.setLayoutManager(hration);
        rvProjectManageCapital.setAdapter(capitalAdapter);
    }

    private void initProject() {
        projectAdapter = new ProjectUserAdapter(MyProjectActivity.this, projectList, "join", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int userId) {
                showCheckQuitDialog(userId);
            }
        });
        FullyLinearLayoutManager hration = new FullyLinearLayoutManager(this);
        hration.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectManageProject.setLayoutManager(hration);
        rvProjectManageProject.setAdapter(projectAdapter);
    }

    /**
     * On confirm, asks the server to remove user id from this project. Success returns RESULT_OK
     * with the caller's index and closes the screen; failure shows the server's message and stays.
     */
    private void showCheckQuitDialog(int id) {
        new ToastDialog(this, "退出项目", "是否确定退出项目", "退出", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean isOperated) {
                if (isOperated) {
                    waitDialog.show();
                    model.requestQuitProject(projectId, id, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean baseBean) {
                            waitDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("index", index);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void fail(String msg) {
                            waitDialog.dismiss();
                            Toast.makeText(MyProjectActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * On failure this method calls itself while requestCount is below 3: counts 0, 1 and 2 each
     * trigger a retry, so the fourth failure shows the message. The wait dialog stays up through
     * every retry.
     */
    private void requestProjectDetail() {
        model.requestGetProject(projectId, new OnBaseDataListener<Project>() {
            @Override
            public void success(Project project) {
                waitDialog.dismiss();
                updateData(project);
            }

            @Override
            public void fail(String msg) {
                if (requestCount < 3) {
                    requestCount++;
                    requestProjectDetail();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(MyProjectActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Any EventChangeProject on the default bus closes this screen.
     */
    @Subscribe
    public void onEvent(EventChangeProject event) {
        finish();
    }

    /**
     * Clears and refills all three lists from the response, then notifies each adapter once at the
     * end.
     */
    private void updateData(Project project) {
        etProjectManageName.setText(project.getData().getTitle());
        etProjectManageContent.setText(project.getData().getContent());
        fileList.clear();
        capitalList.clear();
        projectList.clear();
        for (Project.DataBean.ProjectResourcesBean source : project.getData().getProjectResources()) {
            FileBean file = new FileBean();
            file.setFile_path(source.getUrl());
            file.setName(source.getFileName());
            file.setTime(DataTimeUtil.getInstance().stampToTimeAll(source.getCreateTime()));
            file.setCheck(false);
            // Each file gets an icon chosen from its file name, taken from app resources as a
            // bitmap.
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(BitmapUtil.getFileIcon(source.getFileName()));
            Bitmap bitmap = bd.getBitmap();
            file.setBitmap(bitmap);
            file.setIntSize(Integer.valueOf(source.getFileSize()));
            // Size text is intSize divided by 1024 with two decimals and an MB suffix, so 2048
            // becomes 2.00MB.
            file.setSize(String.format("%.2f", file.getIntSize() / 1024.0) + "MB");
            fileList.add(file);
        }
        for (Project.DataBean.JoinListBean join : project.getData().getJoinList()) {
            UserData.DataBean.ListsBean bean = new UserData.DataBean.ListsBean();
            bean.setUser(join.getUser());
            bean.setSelected(true);
            // Join type 1 goes to the capital list and every other type to the project list; all
            // entries are marked selected.
            if (join.getType() == 1) {
                capitalList.add(bean);
            } else {
                projectList.add(bean);
            }
        }
        updateUserInfo(project.getData().getUser());
        fileAdapter.notifyDataSetChanged();
        capitalAdapter.notifyDataSetChanged();
        projectAdapter.notifyDataSetChanged();
    }

    private void updateUserInfo(WeiBoBean.DataBean.ListsBean.UserBean user) {
        // The avatar loads as a bitmap through a custom target because HeadPortraitView takes it
        // via setBitmap.
        Glide.with(this).asBitmap().load(user.getAvatar()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivProjectManagerIcon.setBitmap(resource);
                    }
                });
        tvProjectManagerName.setText(RemarksUtil.getUsernameText(user));
        // throttleFirst passes the first tap and drops others within 100 ms, so a quick double tap
        // opens one chat.
        RxView.clicks(ivProjectManagerIcon)// 防止重复点击
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Compares against the logged-in id stored by TokenUtil (0 if absent) so
                        // the user cannot chat with themselves.
                        if (user.getId() == TokenUtil.getInstance().getInt("id", 0)) {
                            Toast.makeText(MyProjectActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Opens ChatActivity with chatType 1, the other user's id as both string
                        // and int, the shown name, and both avatars.
                        Intent intent = new Intent(MyProjectActivity.this, ChatActivity.class);
                        intent.putExtra("toUserId", user.getId() + "");
                        intent.putExtra("nickName", tvProjectManagerName.getText().toString());
                        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                        intent.putExtra("uid", user.getId());
                        intent.putExtra("avatarFrom", user.getAvatar());
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("chatType", 1);
                        startActivity(intent);
                    }
                });
        if (user.getUserProfile() != null) {
            tvProjectManagerTag1.setText(user.getUserProfile().getInfluenceNum() + "");
            // Auth status 2 shows the verified badge; this method only shows it and never hides
            // it.
            if (user.getUserProfile().getAuthStatus() == 2) {
                ivProjectManagerVerifyed.setVisibility(View.VISIBLE);
            }
        }
        // The influence medal fills the first medal image and the second tag; without it both are
        // hidden.
        if (user.getNickMedalInfluence() != null) {
            Glide.with(this).load(user.getNickMedalInfluence().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivProjectManagerMedal1);
            tvProjectManagerTag2.setText(user.getNickMedalInfluence().getName());
        } else {
            ivProjectManagerMedal1.setVisibility(View.GONE);
            tvProjectManagerTag2.setVisibility(View.GONE);
        }
        // The special medal goes to the second medal image, which is hidden when there is no
        // medal.
        if (user.getNickMedalSpecial() != null) {
            Glide.with(this).load(user.getNickMedalSpecial().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivProjectManagerMedal2);
        } else {
            ivProjectManagerMedal2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initInject, so a destroyed screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
