/*
 * Builds the attachment list from the project fetched through UserModel and keeps it in
 * sourceList, which every other step reads. Downloads are saved into one folder under external
 * storage, and matching rows are marked with that folder. An upload runs as a chain of callbacks:
 * file picker, onActivityResult, uploadFile, saveSources, then initData again to redraw. Deleting
 * passes a role check and a confirmation dialog before the server call, and it also ends in
 * initData. The loading indicator covers each download and the whole upload chain until its last
 * callback.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.network.download.DownloadListener;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.project.adapter.ProjectAttachmentAdapter;
import com.caltavio.ark.util.DownloadUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.StringUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attachments of one project ("projectId"): download or open each file, upload a new one, and,
 * for managers ("role" above 1), delete by long press. The local path of the last uploaded file
 * goes back as "filePath" so the caller can share it in the project's group chat.
 */
public class ProjectAttachmentActivity extends BaseActivity {

    private static final int SELECT_FILE_CODE = 101;

    /**
     * Both are read once from the launching Intent and default to 0. With role 0 every delete is
     * refused, and projectId 0 is sent as is.
     */
    private int projectId;
    private int role;
    private UserModel model = new UserModel();
    private List<ProgressDetailsBean.SourceBean> sourceList = new ArrayList<>();
    private ProjectAttachmentAdapter adapter;
    private TextView tvNone;
    /**
     * Set by the first successful load and never reset; the upload button is blocked until then.
     */
    private boolean loaded;
    /**
     * Folder for downloads. initData also checks it to mark files already downloaded, so both
     * steps rely on this one path.
     */
    private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cr88/download";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_attachment;
    }

    @Override
    protected void initInject() {
        projectId = getIntent().getIntExtra("projectId", 0);
        role = getIntent().getIntExtra("role", 0);
        tvNone = findViewById(R.id.tv_attachment_none);
        // The adapter is built over sourceList itself. The list is later cleared and refilled in
        // place, never reassigned.
        adapter = new ProjectAttachmentAdapter(this, sourceList);
        adapter.setonDownloadClickListener(new ProjectAttachmentAdapter.onDownloadClickListener() {
            @Override
            public void download(String name, String url) {
                downloadFile(name, url);
            }

            @Override
            public void delete(int sourceid) {
                deleteSource(sourceid);
            }
        });
        RecyclerView rvAttachment = findViewById(R.id.rv_attachment);
        rvAttachment.setLayoutManager(new LinearLayoutManager(this));
        rvAttachment.setAdapter(adapter);

        findViewById(R.id.iv_attachment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_attachment_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveSources builds the new attachment list from sourceList, so an upload before
                // any load would send the list without the existing files. Instead the user is
                // told to retry, and a new load is started.
                if (!loaded) {
                    Toast.makeText(ProjectAttachmentActivity.this, "项目信息加载中，请稍后再试", Toast.LENGTH_SHORT).show();
                    initData();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, SELECT_FILE_CODE);
            }
        });
        initData();
    }

    /**
     * Loads the project and lists its attachments; files already in the download folder get
     * their folder as path, so the row offers to open them.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        model.requestGetProject(new Gson().toJson(map), new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                // The response is turned back into text and parsed as ProgressDetailsBean. A null
                // bean or a null source list leaves the list empty and shows the empty-state text.
                ProgressDetailsBean bean = new Gson().fromJson(response.toString(), ProgressDetailsBean.class);
                // Marked loaded even when the project has no attachments, so the first upload can
                // start from an empty list.
                loaded = true;
                sourceList.clear();
                if (bean != null && bean.getSource() != null) {
                    for (ProgressDetailsBean.SourceBean source : bean.getSource()) {
                        // A row counts as downloaded when a file with its name already exists in
                        // savePath. The path set here is the folder, not the file.
                        if (new File(savePath, source.getFileName()).exists()) {
                            source.setPath(savePath);
                        }
                        sourceList.add(source);
                    }
                }
                tvNone.setVisibility(sourceList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String meg) {
                // A failed load leaves the old list and the loaded flag unchanged.
                Toast.makeText(ProjectAttachmentActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void downloadFile(final String name, final String url) {
        // Only the last part of the name is used, so a name cannot point outside the folder.
        final String fileName = new File(name).getName();
        // Example: the name 'docs/plan.pdf' becomes 'plan.pdf' and is written to
        // savePath/plan.pdf, after the folder is created.
        FileUtil.createFileDir(savePath);
        showLoading();
        DownloadUtil.getInstance().downloadFile(this, url, savePath + "/" + fileName, new DownloadListener() {
            @Override
            public void onFinish(File file) {
                hideLoading();
                // Rows are matched by URL, not by name, so every row that shares the downloaded
                // URL is marked as saved.
                for (ProgressDetailsBean.SourceBean source : sourceList) {
                    if (url.equals(source.getUrl())) {
                        source.setPath(savePath);
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(ProjectAttachmentActivity.this, "文件下载完成，文件路径为内部存储/cr88/download", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed(String errMsg) {
                hideLoading();
                Toast.makeText(ProjectAttachmentActivity.this, "文件下载失败，" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteSource(final int sourceId) {
        // The refusal happens before any dialog opens. When confirm is false, the dialog's
        // callback does nothing.
        if (role < 2) {
            Toast.makeText(this, "您不是管理员，不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        new ToastDialog(this, "删除附件", "确定要删除该附件吗", "删除", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean confirm) {
                if (confirm) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("projectId", projectId);
                    map.put("sourceId", sourceId);
                    model.requestProjectSourceDelete(new Gson().toJson(map), new OnBaseDataListener<Object>() {
                        @Override
                        public void success(Object response) {
                            // The list is reloaded from the server instead of the row being
                            // removed locally, so the screen shows the list as the server has it
                            // after the delete.
                            initData();
                        }

                        @Override
                        public void fail(String meg) {
                            Toast.makeText(ProjectAttachmentActivity.this, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the picker's request code, an OK result and a content URI. A cancelled pick does
        // not return RESULT_OK and is ignored.
        if (requestCode == SELECT_FILE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The URI is turned into a file path because the upload works on paths. If no path is
            // found or the file does not exist, the user sees an error and nothing is uploaded.
            String path = FileUtil.getInstance().getFilePathByUri(this, data.getData());
            if (path == null || !new File(path).exists()) {
                Toast.makeText(this, "无法读取该文件", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(path);
        }
    }

    /**
     * Puts the file into the OSS bucket, registers it with the server, then saves the project
     * with its attachment list plus the new file.
     */
    private void uploadFile(final String path) {
        final File file = new File(path);
        // Example: projectId 42 and file report.pdf give project_42_<current millis>_report.pdf,
        // so uploading the same file twice makes two distinct object names.
        final String ossName = "project_" + projectId + "_" + new Date().getTime() + "_" + file.getName();
        // Size in whole KB, rounded down: 5000 bytes give "4", and any file under 1024 bytes gives
        // "0".
        final String fileSize = String.valueOf(file.length() / 1024);
        showLoading();
        model.requestOssUpload(ossName, path, fileSize, file.getName(), "文件上传失败",
                new OnBaseDataListener<UploadResourceBean>() {
                    @Override
                    public void success(UploadResourceBean response) {
                        // The loading indicator stays up here; saveSources hides it once the
                        // project update finishes, whether it succeeds or fails.
                        saveSources(response.getData().getUrl(), file.getName(), fileSize, path);
                    }

                    @Override
                    public void fail(String meg) {
                        hideLoading();
                        Toast.makeText(ProjectAttachmentActivity.this, meg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void saveSources(String url, String fileName, String fileSize, final String path) {
        // Existing rows are converted from ProgressDetailsBean.SourceBean to
        // ProjectBean.SourceBean through newSource, so they are also sent with type 1 and the
        // fixed description, whatever they held before.
        List<ProjectBean.SourceBean> list = new ArrayList<>();
        for (ProgressDetailsBean.SourceBean source : sourceList) {
            list.add(newSource(source.getUrl(), source.getFileName(), StringUtil.isZeroValue(source.getFileSize())));
        }
        list.add(newSource(url, fileName, fileSize));
        ProjectBean projectBean = new ProjectBean();
        projectBean.setId(projectId);
        projectBean.setSource(list);
        model.requestUpdateProject(projectBean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra("filePath", path);
                // The result is only recorded here and the activity stays open. A later upload
                // overwrites filePath, so the caller receives the last one when this screen
                // finishes.
                setResult(RESULT_OK, intent);
                initData();
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                Toast.makeText(ProjectAttachmentActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Project files are sent with type 1 and the description "项目文件"; the size is in KB.
     */
    private ProjectBean.SourceBean newSource(String url, String fileName, String fileSize) {
        ProjectBean.SourceBean sourceBean = new ProjectBean.SourceBean();
        sourceBean.setUrl(url);
        sourceBean.setFileName(fileName);
        // fileSize must be a decimal integer string that fits an int, since it goes through
        // Integer.parseInt.
        sourceBean.setFileSize(Integer.parseInt(fileSize));
        sourceBean.setType(1);
        sourceBean.setContentType(FileUtil.getInstance().getFileContentType(fileName));
        sourceBean.setInfo("");
        sourceBean.setDesc("项目文件");
        return sourceBean;
    }
}
