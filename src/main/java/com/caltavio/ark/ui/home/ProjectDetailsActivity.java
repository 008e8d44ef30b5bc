/*
 * Shows one project post. initInject registers with EventBus, reads the project id from the
 * launching intent, wires the buttons and asks WeiBoModel for the post. The success callback
 * parses the reply with Gson and appends its picture URLs to the shared weiboResources list. It
 * then hands the bean to updateData, which retries on a null bean or fills the text views and
 * calls intPicture. intPicture picks a list, a single image or nothing by the number of URLs. The
 * contact button opens a chat with the poster only once listsBean has been set, and onDestroy
 * undoes the EventBus registration.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoDetailsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.PagerPicAdapter;
import com.caltavio.ark.ui.home.contract.ProjectDetailsContract;
import com.caltavio.ark.ui.home.presenter.ProjectDetailsPresenter;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectDetailsActivity extends BaseActivity<ProjectDetailsPresenter> implements ProjectDetailsContract.View {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_single_pic)
    ImageView ivSinglePic;
    /**
     * Loads the post details; the contact click builds its own separate WeiBoModel for its
     * operation request.
     */
    private WeiBoModel model = new WeiBoModel();
    /**
     * Incremented only when updateData receives null and never reset, so retries are capped per
     * activity instance rather than per request chain.
     */
    private int requestCount = 0;
    /**
     * Stays null until updateData receives a non-null bean; the contact click returns early while
     * it is null.
     */
    WeiBoDetailsBean listsBean;
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_rank_level)
    TextView mTvRankLevel;
    @BindView(R.id.tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.rv_picture_recyclerview)
    RecyclerView mRvPictureRecyclerview;
    @BindView(R.id.tv_contact_now)
    TextView mTvContactNow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    /**
     * Read as a double from the extras and cast to int for every request, so any fractional part
     * is dropped; it is 0 when the key is absent.
     */
    double project_id;
    public static final String EXTRAPROJECT_ID = "extraProjectId";
    /**
     * Callers must store the id as a double; Bundle returns the default 0 for a missing key or for
     * a value of another type.
     */
    public static final String PROJECT_ID = "projectId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_details;
    }

    /**
     * Filled in the request's success callback before updateData reads it through intPicture;
     * entries are only appended, never cleared.
     */
    List<String> weiboResources = new ArrayList<>();

    @Override
    protected void initInject() {
        // Registering before the early return keeps the unregister in onDestroy matched with a
        // register on every path.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent == null) {
            return;
        }
        // Both branches read the same key with default 0, and an id of 0 is still sent to the
        // server below.
        if (bundle == null) {
            project_id = intent.getDoubleExtra(PROJECT_ID, 0);
        } else {
            project_id = bundle.getDouble(PROJECT_ID, 0);
        }
        // The contact listener is installed before the request starts; it guards itself on
        // listsBean until data arrives.
        initView();
        requestGetWeiBo((int) project_id);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a Boolean true to any EventBus subscriber of that type before closing the
                // screen.
                EventBus.getDefault().post(true);
                finish();
            }
        });
    }

    /**
     * Receives Map events, which includes the map this activity posts from the contact click; the
     * body ignores them.
     */
    @Subscribe
    public void getEvent(Map<String, Integer> event) {
    }

    /**
     * The contact click refuses to chat when the poster's user id equals the id stored in
     * TokenUtil. Otherwise it sends an operation request (id, type 2, action 1), adds the poster
     * as an IM contact, posts the same map on EventBus and starts ChatActivity.
     */
    private void initView() {
        mTvContactNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listsBean == null) {
                    return;
                }
                // The stored id defaults to 0, so with no stored id a poster whose user id is 0
                // would also be refused.
                if (listsBean.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(ProjectDetailsActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("id", listsBean.getId());
                map.put("type", 2);
                map.put("action", 1);
                WeiBoModel model = new WeiBoModel();
                // The callbacks are empty, so the chat opens without waiting for or checking this
                // request's result.
                model.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {

                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
                IMHelper.getIMHelper().addConract(listsBean.getUserId() + "", "add");
                Intent intent = new Intent(ProjectDetailsActivity.this, ChatActivity.class);
                intent.putExtra("toUserId", listsBean.getUserId() + "");
                // Falls back to an empty nickname when the poster has no profile object.
                intent.putExtra("nickName", listsBean.getUser().getUserProfile() != null ? listsBean.getUser().getUserProfile().getNickname() : "");
                // avatar is the current user's stored avatar (default "0"), while avatarFrom is
                // the poster's avatar.
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", listsBean.getUser().getAvatar());
                // userName carries the current user's numeric id as a string, not a name.
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", listsBean.getUserId());
                Map<String, Integer> mapEvent = new HashMap<String, Integer>();
                mapEvent.put("id", listsBean.getId());
                mapEvent.put("type", 2);
                mapEvent.put("action", 1);
                // A fresh map with the same three entries as the operation request is broadcast
                // before the chat starts.
                EventBus.getDefault().post(mapEvent);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to an activity that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void requestGetWeiBo(int id) {
        model.requestWeiBoData(id, new OnBaseDataListener<Object>() {

            @Override
            public void success(Object response) {
                // The response object is turned back into text with toString and parsed as JSON,
                // so its toString must yield the JSON of the post.
                WeiBoDetailsBean weiBoDetailsBean = new Gson().fromJson(response.toString(),WeiBoDetailsBean.class);
                // The unbraced if guards only the loop; updateData runs whether or not the post
                // has resources.
                if (weiBoDetailsBean.getWeiboResources() != null)
                for (int i = 0; i < weiBoDetailsBean.getWeiboResources().size(); i++) {
                    weiboResources.add(weiBoDetailsBean.getWeiboResources().get(i).getUrl());
                }
                updateData(weiBoDetailsBean);
            }

            @Override
            public void fail(String meg) {
                LogUtil.showELog("requestGetWeiBo", "!!!!!!!!!!!!");
                // Only this branch changes the screen, by showing a toast and closing; network or
                // server messages and all other failures are only logged.
                if (meg.contains("未找到Id")) {
                    ToastUtil.show(ProjectDetailsActivity.this, "项目信息已被删除");
                    finish();
                } else if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    LogUtil.showELog("requestGetWeiBo", "hideLoading");
                } else {
                    LogUtil.showELog("requestGetWeiBo", "showError");
                }

            }
        });
    }

    /**
     * A null response triggers another request for the same id, up to five times as counted by
     * requestCount; after that the else branch tells the user that the project is missing.
     */
    private void updateData(WeiBoDetailsBean response) {
        // Post-increment trace: the first five null replies compare 0 through 4 against 5 and
        // retry. The sixth compares 5, fails and falls to the else branch with requestCount at 6.
        if (response == null && requestCount++ < 5) {
            requestGetWeiBo((int) project_id);
        } else {
            // Assigned even when null, which keeps the contact button inert for a missing project.
            listsBean = response;
            if (response == null) {
                ToastUtil.show(this, "项目不存在");
                return;
            }
            mTvDescribe.setText(StringUtil.isEmptyValue(response.getContent()));

            // Only the first industry entry is shown; an empty list hides the view instead of
            // leaving stale layout text.
            if (listsBean.getIndustry().size() > 0) {
                mTvIndustry.setText(StringUtil.isEmptyValue(listsBean.getIndustry().get(0)));
            } else {
                mTvIndustry.setVisibility(View.GONE);
            }

            // The nickname and rank keep their layout text when the profile or medal object is
            // absent.
            if (listsBean.getUser().getUserProfile() != null) {
                mTvNickname.setText(StringUtil.isEmptyValue(listsBean.getUser().getUserProfile().getNickname()));
            }
            if (listsBean.getUser().getNickMedalInfluence() != null) {
                mTvRankLevel.setText(StringUtil.isEmptyValue(listsBean.getUser().getNickMedalInfluence().getName()));
            }

            // Release time is shown as a relative difference from the creation time, computed by
            // DataTimeUtil.
            String time = DataTimeUtil.getInstance().timeDifference(listsBean.getCreatedTime());
            mTvReleaseTime.setText(StringUtil.isEmptyValue(time));
            GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), mIvHeadPortrait, listsBean.getUser().getAvatar(), new GlideCircleTransform());
            // Passes the field filled in the success callback, not a list taken from the response
            // argument.
            intPicture(weiboResources);
        }
    }

    /**
     * Picks the display mode by URL count: two or more go to a vertical RecyclerView, exactly one
     * goes to ivSinglePic, and zero hides both views.
     */
    public void intPicture(List<String> weiboResources) {
        if (weiboResources.size() > 1) {
            mRvPictureRecyclerview.setVisibility(View.VISIBLE);
            ((DefaultItemAnimator) mRvPictureRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            mRvPictureRecyclerview.setHasFixedSize(true);
            mRvPictureRecyclerview.setItemViewCacheSize(20);
            mRvPictureRecyclerview.setDrawingCacheEnabled(true);
            mRvPictureRecyclerview.setNestedScrollingEnabled(false);
            mRvPictureRecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            ivSinglePic.setVisibility(View.GONE);

            PagerPicAdapter adapter = new PagerPicAdapter();
            // The adapter receives the list after StringUtil.getPicUrl processes it, not the raw
            // URLs.
            adapter.setImageData(StringUtil.getPicUrl(weiboResources));
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            lm.setInitialPrefetchItemCount(10);
            mRvPictureRecyclerview.setLayoutManager(lm);
            mRvPictureRecyclerview.setAdapter(adapter);
        } else if (weiboResources.size() == 1) {
            mRvPictureRecyclerview.setVisibility(View.GONE);
            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivSinglePic.setVisibility(View.VISIBLE);
            // The tag holds the bare URL last loaded into this view and is compared below.
            String tag = (String) ivSinglePic.getTag();
            String url = weiboResources.get(0);

            // Only reload the image when the view does not already show this url
            if (tag == null || !tag.equals(url)) {
                // The resize query string is appended only for loading, while the tag stores the
                // bare URL so the next comparison matches.
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), ivSinglePic, url + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0", new GlideCircleTransform());
                ivSinglePic.setTag(url);
            }
            List<String> list = new ArrayList<>();
            list.add(url);
        } else {
            // With no URLs both picture views are hidden.
            mRvPictureRecyclerview.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }
    }
}
