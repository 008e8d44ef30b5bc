/*
 * Loads a list of notices once when the screen starts and shows them in a vertical list.
 * initInject shows the dialog, wires the back button and sends a single request. On success the
 * adapter and layout manager are created and attached; on failure the list is hidden and the
 * network-error layout shown. With no refresh or paging, the list is filled only once per activity
 * instance.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.iv_notice_back)
    ImageView ivNoticeBack;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    private List<Notice.DataBean> noticeList;
    private NoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initInject() {
        dialog.show();
        noticeList = new ArrayList<>();
        ivNoticeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.requestNoticeList(new OnBaseDataListener<Notice>() {
            @Override
            public void success(Notice response) {
                // The adapter is created only here, after data arrives, so the list view has no
                // adapter until the response comes in.
                noticeList.addAll(response.getData());
                adapter = new NoticeAdapter(NoticeActivity.this, noticeList);
                LinearLayoutManager manager = new LinearLayoutManager(NoticeActivity.this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rvNotice.setLayoutManager(manager);
                rvNotice.setAdapter(adapter);
                // The dialog is dismissed on both outcomes, after the view changes.
                dialog.dismiss();
            }

            @Override
            public void fail(String meg) {
                Toast.makeText(NoticeActivity.this, meg, Toast.LENGTH_SHORT).show();
                llNetworkError.setVisibility(View.VISIBLE);
                rvNotice.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }
}
