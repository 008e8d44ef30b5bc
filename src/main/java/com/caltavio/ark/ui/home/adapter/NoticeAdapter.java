/*
 * Binds notice titles into a list and opens each notice's URL in AgreementActivity on tap, passing
 * the URL and title as the url and title extras. The list is held by reference, so changes to it
 * appear once the adapter is notified.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.ui.login.AgreementActivity;

import java.util.List;

/**
 * 公告列表: one row per notice title; a tap opens the notice page in the in-app browser.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Context context;
    private List<Notice.DataBean> noticeList;

    public NoticeAdapter(Context context, List<Notice.DataBean> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // notice is final so the click listener can capture it. Each bind installs a new listener,
        // so a recycled row opens the notice it currently shows.
        final Notice.DataBean notice = noticeList.get(position);
        viewHolder.tvTitle.setText(notice.getTitle());
        viewHolder.llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", notice.getUrl());
                intent.putExtra("title", notice.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return noticeList == null ? 0 : noticeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llNotice;
        private TextView tvTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            llNotice = itemView.findViewById(R.id.ll_notice);
            tvTitle = itemView.findViewById(R.id.tv_notice_title);
        }
    }
}
