/*
 * Lists project attachments with file name, uploader nickname, relative upload time, and an icon
 * chosen by the extension found in the file name. The action button either asks the listener to
 * download the file by name and URL or, when the item has a stored local path, opens the local
 * copy. A long-press on the row shows an OpenDeletePopupWindow whose confirm action passes the
 * attachment id to the listener's delete and then closes the popup. Per-row data is carried in
 * view tags, so both handlers act on the item the row last bound. The context must be an Activity,
 * because both handlers cast it to one.
 */
package com.caltavio.ark.ui.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.ui.home.widget.OpenDeletePopupWindow;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.StringUtil;

import java.io.File;
import java.util.List;

public class ProjectAttachmentAdapter extends BaseQuickAdapter<ProgressDetailsBean.SourceBean, BaseViewHolder> {
    /**
     * download receives the name and URL read from the button's tags. delete receives the id read
     * from the row's tag.
     */
    public interface onDownloadClickListener {
        void download(String name, String url);
        void delete(int sourceid);
    }

    private onDownloadClickListener onDownloadClickListener;

    public void setonDownloadClickListener(ProjectAttachmentAdapter.onDownloadClickListener onDownloadClickListener) {
        this.onDownloadClickListener = onDownloadClickListener;
    }

    private List<ProgressDetailsBean.SourceBean> data;
    private Context context;


    public ProjectAttachmentAdapter(Context context, List<ProgressDetailsBean.SourceBean> data) {
        super(R.layout.item_project_attachment, data);
        this.data = data;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressDetailsBean.SourceBean item) {
        LinearLayout mLlMember = (LinearLayout) helper.getView(R.id.ll_member);
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView mTvDownload = (TextView) helper.getView(R.id.tv_download);
        TextView mTvNickName = (TextView) helper.getView(R.id.tv_nickname);
        TextView mTvTime = (TextView) helper.getView(R.id.tv_time);
        ImageView mIvHeadPortrait = (ImageView) helper.getView(R.id.iv_head_portrait);
        title.setText(StringUtil.isEmptyValue(item.getFileName()));
        mTvNickName.setText(StringUtil.isEmptyValue(item.getNickname()));
        mTvTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreateTime()));
        // The long-press handler unboxes this tag to an int, so the id must be non-null.
        mLlMember.setTag(item.getId());

        // Tests use contains rather than endsWith and run in order, so the first match wins.
        // "report.pdf.zip" gets the PDF icon, and ".xlsx" and ".pptx" names match the ".xls" and
        // ".ppt" tests. Matching is case-sensitive, so "A.PDF" falls through to the default icon.
        if (item.getFileName().contains(".doc") || item.getFileName().contains(".docx")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_doc));
        }else if (item.getFileName().contains(".pdf")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_pdf));
        }else if (item.getFileName().contains(".ppt")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_ppt));
        }else if (item.getFileName().contains(".xls")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_xls));
        }else if (item.getFileName().contains(".jpg") || item.getFileName().contains(".png")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_img));
        }else if (item.getFileName().contains(".mp4") || item.getFileName().contains(".avi")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_video));
        }else if (item.getFileName().contains(".zip")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_zip));
        }else if (item.getFileName().contains(".txt")){
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_txt));
        }else {
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_file_default));
        }

        // The URL and name tags are rewritten on every bind so they match the current item. The
        // keys are resource ids, as View.setTag(int, Object) requires.
        mTvDownload.setTag(R.id.tag_progressdetailsbean_sourcebean_fileurl, item.getUrl());
        mTvDownload.setTag(R.id.tag_progressdetailsbean_sourcebean_filename, item.getFileName());
        // A stored local path turns the button into "打开" and makes a click open the file. When the
        // path is empty, the path tag is cleared and the button reads "下载" again.
        if (!StringUtil.isEmpty(item.getPath())) {
            mTvDownload.setTag(R.id.tag_progressdetailsbean_sourcebean_filepath, item.getPath());
            mTvDownload.setText("打开");
        } else {
            mTvDownload.setTag(R.id.tag_progressdetailsbean_sourcebean_filepath, null);
            mTvDownload.setText("下载");
        }
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = (String) v.getTag(R.id.tag_progressdetailsbean_sourcebean_filename);
                String path = (String) v.getTag(R.id.tag_progressdetailsbean_sourcebean_filepath);
                // The stored path is treated as the folder that holds the file: path "/sdcard/ark"
                // and name "plan.pdf" give "/sdcard/ark/plan.pdf". The joined string is used only
                // when the path is non-empty.
                String completePath = String.format("%s/%s", path, fileName);
                // With no local path, the download request passes the name first and the URL
                // second, matching the interface order.
                if (StringUtil.isEmpty(path))
                    onDownloadClickListener.download((String) v.getTag(R.id.tag_progressdetailsbean_sourcebean_filename), (String) v.getTag(R.id.tag_progressdetailsbean_sourcebean_fileurl));
                else {
                    File file = new File(completePath);
                    // If the local file is gone, the click does nothing and does not fall back to
                    // downloading.
                    if (!file.exists())
                        return;
                    FileUtil.openFile((Activity) context, file);
                }
            }
        });

        mLlMember.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The id is read from the tag when the long-press happens and kept final so the
                // popup's callback can capture it.
                final int id = (int)v.getTag();
                final OpenDeletePopupWindow popupWindow = new OpenDeletePopupWindow((Activity)context);
                popupWindow.setOpenMoreonClickListener(new OpenDeletePopupWindow.onClick() {
                    @Override
                    public void shanchu() {
                        // The listener is notified before the popup is dismissed. The adapter does
                        // not remove the row itself.
                        onDownloadClickListener.delete(id);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAsDropDown(v);
                // Returning true consumes the long-press so no ordinary click follows it.
                return true;
            }
        });
    }

}
