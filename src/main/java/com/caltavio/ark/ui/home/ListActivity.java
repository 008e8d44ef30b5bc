/*
 * Shows a paged list of the users related to one post, identified by uid and wid, for the kind of
 * relation given by type. The first load and a pull-to-refresh both request page 1. Load-more
 * requests page + 1 and appends the results. All three requests send the same map of id, weiboId,
 * type, page and a page_size of 20. Each result is pushed into the adapter through
 * setRelationList. When the first load comes back empty, a placeholder appears whose trailing text
 * can be tapped.
 */
package com.caltavio.ark.ui.home;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.RelationBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.ListInfoAdpter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends BaseActivity  {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private int type;  //5 阅读 6 联系 7 点赞
    private int uid, wid;
    /**
     * The last page loaded successfully: 1 after the first load or a refresh, and raised only when
     * load-more returns rows.
     */
    private int page=1;
    private ListInfoAdpter listInfoAdpter;
    private WeiBoModel model = new WeiBoModel();
    private List<RelationBean.DataBean.ListsBean> relationList = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initInject() {
        // getExtras() has to be non-null here. A missing key reads as 0, which matches none of the
        // titles in initView.
        type = getIntent().getExtras().getInt("type");
        uid = getIntent().getExtras().getInt("uid");
        wid = getIntent().getExtras().getInt("wid");
        // type has to be read before initView sets the title. The adapter has to exist before
        // initDate's callback calls setRelationList.
        initView();
        initBind();
        initDate();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", uid);
                map.put("weiboId", wid);
                map.put("type", type);
                map.put("page", 1);
                map.put("page_size", 20);
                model.requestRelation(map, new OnBaseDataListener<RelationBean>() {
                    @Override
                    public void success(RelationBean response) {
                        page=1;
                        relationList.clear();
                        // After these lines relationList is the response's own list object, and
                        // later load-more calls append to it directly.
                        relationList=null;
                        relationList=new ArrayList<>();
                        relationList=response.getData().getLists();
                        listInfoAdpter.setRelationList(relationList);
                        // An empty refresh leaves the placeholder in whatever state it was already
                        // in.
                        if (relationList.size() > 0) {
                            llError.setVisibility(View.GONE);
                        }
                        // Ends the refresh animation after a 1000 ms delay. The false in the fail
                        // branch marks the refresh as failed.
                        refreshlayout.finishRefresh(1000);
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(ListActivity.this, meg, Toast.LENGTH_SHORT).show();
                        refreshlayout.finishRefresh(false);
                    }
                });

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", uid);
                map.put("weiboId", wid);
                map.put("type", type);
                // For example, after the first load page is 1, so page 2 is requested. If rows
                // come back, page becomes 2 and the next request is for page 3.
                map.put("page", page + 1);
                map.put("page_size", 20);
                model.requestRelation(map, new OnBaseDataListener<RelationBean>() {
                    @Override
                    public void success(RelationBean response) {
                        // An empty page means the end of the data: page stays unchanged, and
                        // no-more-data is set so the footer stops offering to load.
                        if (response.getData().getLists().size() == 0) {
                            refreshlayout.setNoMoreData(true);
                            Toast.makeText(ListActivity.this,"已加载全部数据~",Toast.LENGTH_SHORT).show();
                        }else {
                            page++ ;
                            relationList.addAll(response.getData().getLists());
                            listInfoAdpter.setRelationList(relationList);
                            refreshlayout.finishLoadMore(2000);
                        }

                    }

                    @Override
                    public void fail(String meg) {
                        refreshlayout.finishLoadMore(false);
                        Toast.makeText(ListActivity.this, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void initBind() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {

        if (type == 5) {
            tvTitle.setText("阅读");
        }
        if (type == 6) {
            tvTitle.setText("联系");
        }
        if (type == 7) {
            tvTitle.setText("点赞");

        }
        listInfoAdpter = new ListInfoAdpter(this, relationList,type);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(listInfoAdpter);
    }

    private void initDate() {

        Map<String, Integer> map = new HashMap<>();
        map.put("id", uid);
        map.put("weiboId", wid);
        map.put("type", type);
        map.put("page", 1);
        map.put("page_size", 20);
        model.requestRelation(map, new OnBaseDataListener<RelationBean>() {
            @Override
            public void success(RelationBean response) {
                // The response list replaces the field, so the adapter and later appends share
                // that object.
                relationList = response.getData().getLists();
                listInfoAdpter.setRelationList(relationList);

                // Only types 5, 6 and 7 get a message. The placeholder image is shown for any
                // type.
                if (response.getData().getLists().size() == 0) {
                    llError.setVisibility(View.VISIBLE);
                    ivBg.setImageResource(R.mipmap.icon_default);
                    if (type == 6) {
                        initTextView("暂时还没有人通过该动态联系您哦~\n试试刷新");
                    } else if (type == 7) {
                        initTextView("暂时还没有人点赞您的这条动态呢~\n试试刷新");
                    } else if (type == 5) {
                        initTextView("暂时还没有人阅读您的这条动态呢~\n试试刷新");
                    }

                }

            }

            @Override
            public void fail(String meg) {
                // Messages that mention a dropped network connection or the server show the error
                // layout. Any other failure only shows a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")){
                    llError.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(ListActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    // makes the trailing "刷新" clickable; tapping it closes the screen
    private void initTextView(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        // Offset 19 is where 刷新 begins in each of the three messages (sixteen characters, a
        // newline, then 试试), so the span covers just 刷新. A message with a different length in
        // front would need a different start.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the tappable text in its own color without the default link underline.
                ds.setColor(Color.parseColor("#F25C05"));
                ds.setUnderlineText(false);
            }
        }, 19, ssb.length(), 0);
        ssb.append("看看");
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(ssb);
    }
}
