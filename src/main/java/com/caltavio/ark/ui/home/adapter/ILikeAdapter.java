/*
 * Binds the rows of a liked-posts list, where each row wraps a post from getFinanceWeibo, and
 * wires up their taps. convert builds a LikeItemVIew for the row and hands it the listener set
 * through setOnLikeChangeListener. It then attaches four handlers. A touch handler on the picture
 * area can forward to the row's click. The row click bumps the shown read count, reports the view
 * to the server and opens a web page or the post detail. The avatar click opens the author's
 * profile, and the chat click opens a one-to-one chat unless the author is the logged-in user.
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
import com.caltavio.ark.bean.MyLike;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.LikeItemVIew;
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

public class ILikeAdapter extends BaseQuickAdapter<MyLike.DataBean.ListsBean, BaseViewHolder> {
    /**
     * Replaced on every convert call, so it only ever refers to the helper view of the most
     * recently bound row.
     */
    private LikeItemVIew pagerItemVIew;
    private List<MyLike.DataBean.ListsBean> data;
    private OnLikeStatusChange listener;

    private Date now;
    private Activity activity;

    /**
     * Keeps the same list instance that is given to the base adapter, then refreshes so the rows
     * bind at once.
     */
    public ILikeAdapter(int layoutResId, List<MyLike.DataBean.ListsBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
        notifyDataSetChanged();

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Subscribe
    public void likeChange(Map<String, Integer> map) {

    }

    /**
     * The listener is passed to each row's LikeItemVIew inside convert, so rows bound before this
     * call keep whatever listener was set at that time.
     */
    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyLike.DataBean.ListsBean item) {

        pagerItemVIew = new LikeItemVIew(helper, activity, item);
        pagerItemVIew.setOnLikeChangeListener(listener);


        // On ACTION_DOWN this records the raw screen position. On ACTION_UP, if the finger moved
        // at most 10 px on both axes, it returns false and leaves the event unconsumed; otherwise
        // it fires the row container's click. Example: down at (100,200) and up at (104,207)
        // returns false, while up at (130,200) gives dx 30 and performs the click. Every other
        // action returns true.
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

                        // Only X is read again here; Y already holds the raw Y that was read at
                        // the top of onTouch for this same event.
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

        helper.getView(R.id.ll_item_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The read count is raised in memory and shown at once, without waiting for the
                // server's answer.
                item.getFinanceWeibo().setReadCount(item.getFinanceWeibo().getReadCount() + 1);
                ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getFinanceWeibo().getReadCount()));

                // Reports a view using the like record's own id with type 1 and action 1. Both
                // callbacks ignore the outcome, so navigation goes ahead whether or not the
                // request succeeds.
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


                    // A recommend flag of 1 sends the post's url to AgreementActivity with an
                    // empty title; any other value opens TweetingDetailActivity with the whole
                    // post bean and its id.
                    if (item.getFinanceWeibo().getRecommend() == 1) {
                        Intent intent = new Intent(activity, AgreementActivity.class);
                        intent.putExtra("url", item.getFinanceWeibo().getUrl());
                        intent.putExtra("title", "");
                        activity.startActivity(intent);

                    } else {
                        Intent intent = new Intent(activity, TweetingDetailActivity.class);
                        intent.putExtra("bean", item.getFinanceWeibo());
                        intent.putExtra("id", item.getFinanceWeibo().getId());
                        activity.startActivity(intent);

                }
            }
        });

        // An avatar tap also counts as a read before the author's profile opens. The "user" extra
        // is added only when the author id equals the stored login id, and the default 0 is
        // compared when no id is stored.
        helper.getView(R.id.iv_main_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.getFinanceWeibo().setReadCount(item.getFinanceWeibo().getReadCount()+1);
                ((TextView)helper.getView(R.id.tv_main_views_num)).setText( StringUtil.formatViewLikeCommentCount(item.getFinanceWeibo().getReadCount()));
                Intent intent = new Intent(activity, UserDetailActivity.class);

                intent.putExtra("userId", item.getFinanceWeibo().getUser().getId());

                //作者 用户id==登录账号id
                if (item.getFinanceWeibo().getUser().getId() == TokenUtil.getInstance().getInt("id", 0))
                    intent.putExtra("user", true);

                activity.startActivity(intent);

            }
        });
        // A chat with oneself is refused with a toast. Otherwise the author is added as a contact,
        // the view is reported and the chat screen opens.
        helper.getView(R.id.ll_go_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发起单聊
                if (item.getFinanceWeibo().getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(activity, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();

                }else {
                    IMHelper.getIMHelper().addConract("" + item.getFinanceWeibo().getUser().getId(), "add");
                Intent intent = new Intent(activity, ChatActivity.class);
                // The extras carry the author id as a string under toUserId and as an int under
                // uid. They also carry the display name from RemarksUtil, the logged-in user's
                // stored avatar (default "0") and id, the author's avatar, and chat type 1.
                intent.putExtra("toUserId", "" + item.getFinanceWeibo().getUser().getId());
                intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getFinanceWeibo().getUser()));
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", item.getFinanceWeibo().getUser().getAvatar());
                intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                intent.putExtra("chatType", 1);
                intent.putExtra("uid",item.getFinanceWeibo().getUser().getId());

                // Unlike the row click, this report uses the post's own id with type 2. The same
                // map instance goes both to the server request and onto the default EventBus, so
                // any Map<String, Integer> subscriber receives it.
                Map<String, Integer> parameters = new HashMap<>();
                parameters.put("id", item.getFinanceWeibo().getId());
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

                //id,2,1
                EventBus.getDefault().post(parameters);

                activity.startActivity(intent);
            }
            }
        });

    }


}
