/*
 * Binds post rows for a feed and wires their touch and click handling. Each bind hands the holder,
 * activity and post to a new MatchingItemVIew together with the current like listener. Tapping the
 * row raises the post's read count on screen and reports a view through WeiBoModel. It then opens
 * either a web page or the post detail. The avatar opens the author's profile. The chat button
 * adds the author as a contact, reports a share, and posts the same report map on the default
 * EventBus before opening the chat.
 */
package com.caltavio.ark.ui.user.adapter;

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
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchingAdapter extends BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound row.
     */
    private MatchingItemVIew pagerItemVIew;
    private List<WeiBoBean.DataBean.ListsBean> data;
    private Date now;

    /**
     * Passed to each MatchingItemVIew at bind time, so a listener set later reaches only rows
     * bound after that.
     */
    private OnLikeStatusChange listener;
    private Activity activity;


    public MatchingAdapter(int layoutResId, List<WeiBoBean.DataBean.ListsBean> data, Activity activity) {
        super(layoutResId,data);
        this.activity = activity;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes every post row its own view type. A holder is then never reused
     * for a different position, at the cost of recycling. The load-more row after the posts keeps
     * its own type, so it is not bound as a post.
     */
    @Override
    public int getItemViewType(int position) {
        return position < getData().size() ? position : super.getItemViewType(position);
    }

    @Subscribe
    public void likeChange(Map<String, Integer> map) {
    }


    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WeiBoBean.DataBean.ListsBean item) {
        // A fresh item view is built per bind; combined with one view type per position, each
        // holder is bound for one post.
        pagerItemVIew = new MatchingItemVIew(helper,activity,item);
        pagerItemVIew.setOnLikeChangeListener(listener);

        // On release, movement of at most 10 px on both axes returns false and leaves the event to
        // the view itself. Larger movement is consumed and forwarded as a row click. For example,
        // down at (100,200) and up at (105,230) moves 30 px vertically, so the row click fires.
        // All other actions are consumed.
        helper.getView(R.id.rv_main_msg_pic).setOnTouchListener(new View.OnTouchListener() {
            private float mDownInScreenX=0;
            private float mDownInScreenY=0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float mCurrentInScreenX = event.getRawX();
                float mCurrentInScreenY=event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownInScreenX=event.getRawX();
                        mDownInScreenY=event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float mUpInScreenX = event.getRawX();
                        if (Math.abs(mDownInScreenX - mCurrentInScreenX) <= 10
                                && Math.abs(mDownInScreenY - mCurrentInScreenY) <= 10) {
                            return false;
                        }
                        helper.getView(R.id.ll_item_pager).performClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        helper.getView(R.id.ll_item_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised and redrawn locally at once, without waiting for the server.
                item.setReadCount(item.getReadCount() + 1);
                ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
                //推送浏览
                final Map<String, Integer> map = new HashMap<>();
                // A view report is sent as type 1, action 1. Both callbacks are empty, so a failed
                // report leaves the raised local count in place.
                map.put("id", item.getId());
                map.put("type", 1);
                map.put("action", 1);
                WeiBoModel weiBoModel = new WeiBoModel();
                weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {

                    }

                    @Override
                    public void fail(String meg) {

                    }
                });


                // Recommended posts (recommend 1) open their url in AgreementActivity with an
                // empty title. All others open the detail screen with the whole post and its id.
                if (item.getRecommend() == 1){
                    Intent intent = new Intent(activity, AgreementActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", "");
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, TweetingDetailActivity.class);
                    intent.putExtra("bean", item);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                }

            }
        });

        helper.getView(R.id.iv_main_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the author's profile also counts as a view locally, but no report is
                // sent from here.
                item.setReadCount(item.getReadCount() + 1);
                ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));

                Intent intent = new Intent(activity, UserDetailActivity.class);
                intent.putExtra("userId",item.getUser().getId());
                // The extra flags that the profile belongs to the logged-in user.
                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id",0)){
                    intent.putExtra("user",true);
                }
                activity.startActivity(intent);
            }
        });

        helper.getView(R.id.ll_go_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logged-in user's own posts cannot start a chat; the stored id falls back to
                // 0 when absent.
                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(activity, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    // The author is added as a contact before the chat screen opens.
                    IMHelper.getIMHelper().addConract(item.getUser().getId() + "", "add");

                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("toUserId", item.getUser().getId() + "");
                    intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                    // The sender avatar comes from stored login data, with "0" as the fallback
                    // when none is saved.
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                    intent.putExtra("avatarFrom", item.getUser().getAvatar());
                    intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", item.getUser().getId());

                    // 上报分享
                    final Map<String, Integer> map = new HashMap<>();
                    // A share report uses type 2, action 1. The same map object is later posted on
                    // the EventBus, so subscribers receive exactly what was reported.
                    map.put("id", item.getId());
                    map.put("type", 2);
                    map.put("action", 1);
                    WeiBoModel weiBoModel = new WeiBoModel();
                    weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {

                        }

                        @Override
                        public void fail(String meg) {

                        }
                    });

                    // 通过EventBus发送此次操作
                    EventBus.getDefault().post(map);
                    // Started after the report and the bus post have been issued, so subscribers
                    // see the share before the chat screen appears.
                    activity.startActivity(intent);
                }
            }
        });
    }
}
