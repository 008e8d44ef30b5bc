/*
 * Binds the rows of a post list shared by three screens: main feed, detail page and user profile.
 * The screen is chosen by the type passed to the constructor. convert first adjusts the layout for
 * that screen. It then builds a PagerItemVIew with the like listener and a match callback that
 * forwards to matchListener, and decides whether the matching panel shows. Row taps are throttled
 * through RxView; each one bumps the read count, reports the view and opens a web page or the post
 * detail, and the detail path also saves a snapshot of the post in the local TbWeiBoContent table.
 * Avatar and chat taps open the author's profile or a one-to-one chat.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.PagerItemVIew;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 列表的统一适配器
 */
public class IPagerAdapter extends BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder> {
    /**
     * Receives the match rules reported by each row's PagerItemVIew. It must be set before any row
     * reports a match, because the forwarding callback in convert calls it with no null check.
     */
    OnSingleMatchListener matchListener;
    public void setOnSingleMatchListener(OnSingleMatchListener onSingleMatchListener) {
        this.matchListener = onSingleMatchListener;
    }
    public interface  OnSingleMatchListener{
        void singleMatch(String matchRule);
    }
    /**
     * type is compared against these codes; the literal 0 in the row-click branch is the same
     * value as MAIN_TYPE.
     */
    private final int MAIN_TYPE = 0,DETAIL_TYPE = 1,USERDETAIL_TYPE = 2;


    private PagerItemVIew pagerItemVIew;
    private List<WeiBoBean.DataBean.ListsBean> data;
    private OnLikeStatusChange listener;
    private int type;
    private Date now;
    /**
     * Holds the matching status of the last bound item and is only read inside the same convert
     * call.
     */
    private int matching;
    private Activity activity;

    /**
     * type is fixed for the adapter's lifetime, so the per-screen layout changes in convert apply
     * alike to every row.
     */
    public IPagerAdapter(int layoutResId, List<WeiBoBean.DataBean.ListsBean> data, Activity activity,int type) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
        this.type = type;
        notifyDataSetChanged();

    }

    @Subscribe
    public void likeChange(Map<String, Integer> map) {

    }

    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    /**
     * Each position gets its own view type, so a holder only ever serves one position and the
     * visibility changes made in convert never leak into another row.
     */
    @Override
    public int getItemViewType(int position) {
            return position;
        }

    @Override
    protected void convert(final BaseViewHolder helper, final WeiBoBean.DataBean.ListsBean item) {

        matching = item.getIsMatching();

        // The detail screen shrinks the bottom block to 2 px. The profile screen hides the
        // matching status, the match users and both info sections. Nothing here makes them visible
        // again, which holds because type never changes.
        if(type == DETAIL_TYPE )
        {
            helper.getView(R.id.view_bottom_block).getLayoutParams().height = 2;

        }else {
            if (type == USERDETAIL_TYPE) {
                helper.getView(R.id.tv_matching_status).setVisibility(View.GONE);
                helper.getView(R.id.ll_match_users).setVisibility(View.GONE);
                helper.getView(R.id.tv_rongzixinxi).setVisibility(View.GONE);
                helper.getView(R.id.ll_rongzixinxi).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiangmuxinxi).setVisibility(View.GONE);
            }
        }

        pagerItemVIew = new PagerItemVIew(helper, activity, item);
        pagerItemVIew.setOnLikeChangeListener(listener);
        // Each row's match event is passed straight on to the listener set with
        // setOnSingleMatchListener.
        pagerItemVIew.setOnSingleMatchListener(new PagerItemVIew.OnSingleMatchListener() {
            @Override
            public void singleMatch(String matchRule) {
                matchListener.singleMatch(matchRule);
            }
        });

        int userid = item.getUser().getId();
        int userids = TokenUtil.getInstance().getInt("id",0);


        // The matching panel is set up only for the logged-in user's own post on the profile
        // screen. Example: author 42 and login 42 with type 2 calls setOnMatching. The same post
        // on the main feed (type 0), or any post by another author, hides the panel. With no
        // stored login id, 0 is compared.
        if( userid!= userids){
            pagerItemVIew.mLlIsMatching.setVisibility(View.GONE);
        }else if(type == USERDETAIL_TYPE){//是主页
            pagerItemVIew.setOnMatching(matching,activity);
        }else{
            pagerItemVIew.mLlIsMatching.setVisibility(View.GONE);
        }




        // Works like the picture handler in ILikeAdapter. A lift within 10 px of the press on both
        // axes returns false; a larger move performs the row container's click.
        helper.getView(R.id.rv_main_msg_pic).setOnTouchListener(new View.OnTouchListener() {
            private float mDownInScreenX = 0;
            private float mDownInScreenY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float mCurrentInScreenX = event.getRawX();
                float mCurrentInScreenY = event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownInScreenX = event.getRawX();
                        mDownInScreenY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        mCurrentInScreenX = event.getRawX();

                        if (Math.abs(mDownInScreenX - mCurrentInScreenX) <= 10
                                && Math.abs(mDownInScreenY - mCurrentInScreenY) <= 10)
                            return false;
                        //TODO 这里是模拟点击事件
                        helper.getView(R.id.ll_item_pager).performClick();

                        break;
                }
                return true;
            }
        });

        // RxView.clicks installs the click listener on the row container, so performClick from the
        // picture handler also goes through here. throttleFirst lets only the first click in each
        // 500 ms window through on the main thread, so a quick double tap opens a single screen.
        RxView.clicks(helper.getView(R.id.ll_item_pager))
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The read count is raised locally and shown before the report is sent,
                        // and the report's result is ignored.
                        item.setReadCount(item.getReadCount() + 1);
                        ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));

                        Map<String, Integer> parameters = new HashMap<>();
                        parameters.put("id", item.getId());
                        parameters.put("type", 1);
                        parameters.put("action", 1);
                        WeiBoModel weiBoModel = new WeiBoModel();
                        weiBoModel.requestWeiBoOperate(parameters,new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                            }

                            @Override
                            public void fail(String meg) {

                            }
                        });
                        //type：0：首页，1：落地页，2：个人主页
                        if (item.getRecommend() == 1 && type == 0) {
                            if (StringUtil.isEmpty(item.getUrl())) {
                                return;
                            }
                            Intent intent = new Intent(activity, AgreementActivity.class);
                            intent.putExtra("url", item.getUrl());
                            intent.putExtra("title", "");
                            activity.startActivity(intent);

                        } else {
                                Intent intent = new Intent(activity, TweetingDetailActivity.class);
                                intent.putExtra("bean", item);
                                intent.putExtra("id",item.getId());

                                activity.startActivity(intent);


                                //保存bean
                                TbWeiBoContent tbWeiBoContent = new TbWeiBoContent();

                                tbWeiBoContent.setWid(item.getId());
                                tbWeiBoContent.setUserId(item.getUserId());
                                tbWeiBoContent.setContent(item.getContent());
                                tbWeiBoContent.setReadCount(item.getReadCount());
                                tbWeiBoContent.setCommentCount(item.getCommentCount());
                                tbWeiBoContent.setLikeCount(item.getLikeCount());
                                tbWeiBoContent.setAddrName(item.getAddrName());
                                tbWeiBoContent.setCreateTime(item.getCreateTime());
                                tbWeiBoContent.setUsername(item.getUser().getUsername());
                                tbWeiBoContent.setAvatar(item.getUser().getAvatar());
                                if(item.getUser().getUserProfile() !=null) {
                                    tbWeiBoContent.setNickname(RemarksUtil.getUsernameText(item.getUser()));
                                    tbWeiBoContent.setInfluenceNum(item.getUser().getUserProfile().getInfluenceNum());
                                    tbWeiBoContent.setAuthStatus(item.getUser().getUserProfile().getAuthStatus());
                                };
                                if(item.getUser().getNickMedalInfluence()!=null) {
                                    tbWeiBoContent.setInfluence_name(item.getUser().getNickMedalInfluence().getName());
                                }
                                if(item.getUser().getNickMedalInfluence()!=null) {
                                    tbWeiBoContent.setInfluence_url(item.getUser().getNickMedalInfluence().getUrl());
                                }

                                if(item.getUser().getNickMedalSpecial()!=null) {
                                    tbWeiBoContent.setSpecial_url(item.getUser().getNickMedalSpecial().getUrl());
                                }

                                // The resource urls are joined with "、" and the trailing separator
                                // is then dropped: urls a and b give "a、b、" and then "a、b". A null
                                // or empty list leaves weiBoURL unset.
                                StringBuffer sb = new StringBuffer();
                                if( item.getWeiboResources()!=null){
                                for (int i = 0; i < item.getWeiboResources().size(); i++) {
                                   sb.append(item.getWeiboResources().get(i).getUrl()+ "、");
                                }
                                if(sb.length()!=0){
                                String url = sb.substring(0,sb.length()-1);
                                tbWeiBoContent.setWeiBoURL(url);}
                            }
                            tbWeiBoContent.setToken(TokenUtil.getInstance().getInt("id",0));
                                tbWeiBoContent.save();
                            // Reads back every row stored for this token and logs the first row's
                            // username and the row count; the row just saved carries this same
                            // token.
                            List<TbWeiBoContent> find = TbWeiBoContent.find(TbWeiBoContent.class, "token=?", TokenUtil.getInstance().getInt("id",0)+"");
                            LogUtil.showELog("main-sql",find.get(0).getUsername());
                            LogUtil.showELog("main-sql",find.size()+"-");


                        }
                    }
                });


        // An avatar tap counts as a read before the profile opens. The "user" flag compares
        // item.getUserId() with the login id, while the userId extra comes from
        // item.getUser().getId().
        helper.getView(R.id.iv_main_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setReadCount(item.getReadCount() + 1);
                ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
                Intent intent = new Intent(activity, UserDetailActivity.class);
                intent.putExtra("userId", item.getUser().getId());

                //作者 用户id==登录账号id
                if (item.getUserId() == TokenUtil.getInstance().getInt("id", 0))
                    intent.putExtra("user", true);

                activity.startActivity(intent);

            }
        });
        // A chat with oneself gets a toast. Otherwise the post id is reported with type 2 and
        // action 1, the author is added as a contact, and the chat screen opens with the same
        // extras as in ILikeAdapter.
        helper.getView(R.id.ll_go_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发起单聊
                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(activity, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();

                }else {
                Map<String, Integer> parameters = new HashMap<>();
                parameters.put("id", item.getId());
                parameters.put("type", 2);
                parameters.put("action", 1);
                WeiBoModel weiBoModel = new WeiBoModel();
                weiBoModel.requestWeiBoOperate(parameters,new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });

                    IMHelper.getIMHelper().addConract("" + item.getUser().getId(), "add");
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("toUserId", "" + item.getUser().getId());
                intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", item.getUser().getAvatar());
                intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                intent.putExtra("chatType", 1);
                intent.putExtra("uid",item.getUser().getId());

                // A second map with the same values is posted on the default EventBus, kept
                // separate from the map passed to requestWeiBoOperate.
                Map<String, Integer> parameters2 = new HashMap<>();
                parameters2.put("id", item.getId());
                parameters2.put("type", 2);
                parameters2.put("action", 1);

                //id,2,1
                EventBus.getDefault().post(parameters2);

                activity.startActivity(intent);
            }

            }
        });
        // Recommended posts on the detail screen hide the status icon and show the time. Other
        // rows keep the visibility their layout gives them, since each position has its own
        // holder.
        if(item.getRecommend() == 1 && type == DETAIL_TYPE)//详情页
        {
            helper.getView(R.id.iv_main_msg_status).setVisibility(View.GONE);
            helper.getView(R.id.tv_main_msg_time).setVisibility(View.VISIBLE);
        }

    }


}
