/*
 * Adapts a list of medal beans to grid cells, each showing the medal's name and its picture loaded
 * by Glide. Cells are recycled through a ViewHolder kept in the view's tag, so each inflation
 * looks up its two child views once and later binds reuse them.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;

import java.util.List;

/**
 * 勋章墙格子: one cell per medal the user holds, its picture above its name.
 */
public class MedalGVAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean> medalList;

    public MedalGVAdapter(Context context, List<WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean> medalList) {
        this.context = context;
        this.medalList = medalList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells instead of failing.
        return medalList == null ? 0 : medalList.size();
    }

    @Override
    public Object getItem(int position) {
        return medalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell is inflated and gets a new holder stored as its tag; a recycled cell
        // brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_medal_gv, parent, false);
            holder.ivMedal = convertView.findViewById(R.id.iv_medal);
            holder.tvName = convertView.findViewById(R.id.tv_medal_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean medal = medalList.get(position);
        holder.tvName.setText(medal.getName());
        // Loading into the same ImageView replaces whatever request a recycled cell still had, so
        // an earlier medal's picture does not land in this cell.
        Glide.with(context).load(medal.getUrl())
                .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(holder.ivMedal);
        return convertView;
    }

    class ViewHolder {
        ImageView ivMedal;
        TextView tvName;
    }
}
