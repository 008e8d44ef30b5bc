/*
 * Binds FileBean entries into file rows whose behaviour depends on the tag given to the
 * constructor. For "join" or "my", pictures show a resized thumbnail fetched from the file path
 * and other files show a type icon. In that mode the row opens a same-named file from the download
 * folder on external storage when it exists, and the checkbox appears only when that file is
 * absent and reports its state to the listener. For any other tag the checkbox is hidden and a
 * delete icon reports the item to the listener with true. Both callbacks pass the bean at the
 * holder's current adapter position.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.FileBean;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.FileUtil;

import java.io.File;
import java.util.List;

public class ProjectFileAdapter extends RecyclerView.Adapter<ProjectFileAdapter.MyViewHolder>{
    private List<FileBean> data;
    private Context context;
    private OnClickMoreCheckBoxListener listener;
    /**
     * Selects the binding mode and is compared with "join" and "my" on every bind.
     */
    private String tag;
    public ProjectFileAdapter(Context context,String tag,List<FileBean> data,OnClickMoreCheckBoxListener listener){
        this.context=context;
        this.data=data;
        this.listener=listener;
        this.tag=tag;
    }
    @Override
    public ProjectFileAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(this.context).inflate(R.layout.item_project_file, viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectFileAdapter.MyViewHolder viewHolder,final int position) {
        // The bean's own bitmap is set first, and a Glide load or a file-type icon below may
        // replace it.
        viewHolder.ivIcon.setImageBitmap(data.get(position).getBitmap());
        viewHolder.ivIcon.invalidate();
        viewHolder.ivIcon.requestLayout();
        viewHolder.tvFileName.setText(data.get(position).getName());
        viewHolder.tvFileSize.setText(data.get(position).getSize());
        viewHolder.tvFileTime.setText(data.get(position).getTime());
        // The box is restored from the bean's check flag on every bind. The change listener below
        // only reports to the listener and does not write that flag.
        viewHolder.cbFileMore.setChecked(data.get(position).isCheck());
        final String name=data.get(position).getName();
        // The local copy is looked up by bare file name in the download folder, so two items with
        // the same name map to one file.
        String filePath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/cr88/download/"+name;
        final File file = new File(filePath);
        if (tag.equals("join")||tag.equals("my")){
            if (BitmapUtil.isPicFile(data.get(position).getName())) {
                // The appended query asks the image host for a 200 by 200 resized image instead of
                // the full file.
                Glide.with(context).load(data.get(position).getFile_path()+"?x-oss-process=image/resize,fill,h_200,w_200,limit_0").dontAnimate().into(viewHolder.ivIcon);
            } else {
                viewHolder.ivIcon.setImageResource(BitmapUtil.getFileIcon(data.get(position).getName()));
            }
            // An already downloaded file hides the checkbox, so only files not yet on the device
            // can be picked.
            if (file.exists()){
                viewHolder.cbFileMore.setVisibility(View.GONE);
            }else {
                viewHolder.cbFileMore.setVisibility(View.VISIBLE);
            }
            viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()){
                        // openFile takes an Activity, so this adapter must be built with an
                        // Activity context or the cast throws.
                        FileUtil.openFile((Activity)context,file);
                    }else {
                        Toast.makeText(context, "未找到文件，请下载", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            viewHolder.cbFileMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.checkedStatus(isChecked,data.get(viewHolder.getAdapterPosition()));
                }
            });
        }else {
            // In this mode only the item flagged as last gets a Glide thumbnail; the others keep
            // the bean's bitmap.
            if (data.get(position).isLast()) {
                Glide.with(context).load(data.get(position).getFile_path()+"?x-oss-process=image/resize,fill,h_200,w_200,limit_0").dontAnimate().into(viewHolder.ivIcon);
            }
            viewHolder.cbFileMore.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon reuses the checkbox callback and always passes true.
                    listener.checkedStatus(true,data.get(viewHolder.getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivIcon,ivDelete;
        private TextView tvFileName,tvFileSize,tvFileTime;
        private CheckBox cbFileMore;
        private LinearLayout llAll;
        private MyViewHolder(View itemView) {
            super(itemView);
            ivIcon=(ImageView)itemView.findViewById(R.id.iv_project_file_icon);
            tvFileName=(TextView)itemView.findViewById(R.id.tv_project_file_name);
            tvFileTime=(TextView)itemView.findViewById(R.id.tv_project_file_time);
            tvFileSize=(TextView)itemView.findViewById(R.id.tv_project_file_size);
            cbFileMore=(CheckBox)itemView.findViewById(R.id.cb_project_file_more);
            llAll=(LinearLayout)itemView.findViewById(R.id.ll_item_file);
            ivDelete=(ImageView)itemView.findViewById(R.id.iv_file_delete);
        }
    }
    public interface OnClickMoreCheckBoxListener{
        void checkedStatus(boolean isChecked,FileBean fileBean);
    }
}
