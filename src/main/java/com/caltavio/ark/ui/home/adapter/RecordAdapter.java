/*
 * Binds stored posts (TbWeiBoContent rows) into a list with two modes, chosen by showMenu. In
 * normal mode, tapping a row opens the post detail and raises its read count. In selection mode,
 * tapping a row toggles a check box. Each row's content is drawn by a RecordItemView, while this
 * adapter wires the clicks: chatting with the author, forwarding taps from the picture strip, and
 * selection. Selected ids collect in deleteID, which all rows share and which is pushed to the
 * static RecordActivity.activityInstance on each change. setShowMenu and setAllCheck redraw every
 * row so that convert applies the new mode.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.caltavio.ark.ui.home.RecordActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.view.RecordItemView;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class RecordAdapter extends BaseQuickAdapter<TbWeiBoContent, BaseViewHolder> {

    private Activity activity;
    /**
     * Compared only with DETAIL_TYPE; in that mode each row's bottom block is shrunk to 2 pixels.
     */
    private int type;
    /**
     * Holds only the RecordItemView of the most recently bound row; each bind replaces it.
     */
    private RecordItemView pagerItemVIew;
    private final int MAIN_TYPE = 0;
    private final int DETAIL_TYPE = 1;
    private List<TbWeiBoContent> data;
    /**
     * True while the selection column (ll_left) is shown. The row click handler reads that
     * column's visibility rather than this flag.
     */
    private boolean showMenu = false;
    /**
     * Select-all mode: every bound check box starts ticked, and any box change reports the full
     * list size as the delete count.
     */
    private boolean allCheck = false;
    /**
     * Ids of rows the user ticked, shared by every row's check box listener; the whole list is
     * passed to RecordActivity after each add or remove.
     */
    private List<Long> deleteID = new ArrayList<>();
    private OnLikeStatusChange listener;

    public RecordAdapter(int layoutResId, List<TbWeiBoContent> data, Activity activity, int type) {
        super(layoutResId, data);
        this.activity = activity;
        // The base adapter renders its own list, while this field backs indexOf and size;
        // setDataList hands the same list to both.
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setDataList(List<TbWeiBoContent> tbWeiBoContentList) {
        this.data = tbWeiBoContentList;
        setNewData(tbWeiBoContentList);
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
        notifyDataSetChanged();
    }

    @Subscribe
    public void likeChange(Map<String, Integer> map) {
    }


    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TbWeiBoContent item) {

        // Top block and item bar are hidden for every row of this list.
        helper.getView(R.id.v_top_block).setVisibility(View.GONE);
        helper.getView(R.id.rl_pager_item_bar).setVisibility(View.GONE);

        if (type == DETAIL_TYPE) {
            helper.getView(R.id.view_bottom_block).getLayoutParams().height = 2;
        }

        // A fresh RecordItemView per bind draws the row's content and gets the like listener, so
        // rows bound before setOnLikeChangeListener keep the earlier listener until they are bound
        // again.
        pagerItemVIew = new RecordItemView(helper, activity, item);
        pagerItemVIew.setOnLikeChangeListener(listener);
        // A release more than 10 raw pixels from the press on either axis counts as a tap on the
        // whole row: it clicks ll_item_pager and consumes the event. For example, down at (100,
        // 200) and up at (104, 215) moves 15 on Y, so the row click fires; up at (104, 206)
        // returns false and leaves the event to the picture list. Every other action returns true.
        helper.getView(R.id.rv_main_msg_pic).setOnTouchListener(new View.OnTouchListener() {
            private float mDownInScreenX = 0;
            private float mDownInScreenY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The down coordinates are fields of this listener, so they survive between
                // events. The distance check on ACTION_UP measures against the earlier
                // ACTION_DOWN.
                float mCurrentInScreenX = event.getRawX();
                float mCurrentInScreenY = event.getRawY();
                switch (event.getAction()) {
                    //用户按下
                    case MotionEvent.ACTION_DOWN:
                        mDownInScreenX = event.getRawX();
                        mDownInScreenY = event.getRawY();

                        break;
                    //用户离开
                    case MotionEvent.ACTION_UP:
                        //判断计算位移
                        if (Math.abs(mDownInScreenX - mCurrentInScreenX) <= 10 &&
                                Math.abs(mDownInScreenY - mCurrentInScreenY) <= 10) {
                            return false;
                        }
                        helper.getView(R.id.ll_item_pager).performClick();
                }
                return true;
            }
        });


        // The position is found by equality in the data field, so with five items the one at index
        // 4 hides its bottom block; other rows leave that block's visibility as it is.
        int index = data.indexOf(item);

        if (index == data.size() - 1) {
            helper.getView(R.id.view_bottom_block).setVisibility(View.GONE);
        }


        helper.getView(R.id.ll_go_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The post's author is compared with the stored "id" of the current user.
                if (item.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {

                    Toast.makeText(activity, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The author is added as a contact before the chat screen opens. The extras pair
                // the current user's stored id and avatar (default "0") with the author's id,
                // nickname and avatar, and chatType is fixed at 1.
                IMHelper.getIMHelper().addConract(item.getUserId() + "", "add");
                Intent chatIntent = new Intent(activity, ChatActivity.class);
                chatIntent.putExtra("toUserId", "" + item.getUserId());
                chatIntent.putExtra("nickName", item.getNickname());
                chatIntent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                chatIntent.putExtra("avatarFrom", item.getAvatar());
                chatIntent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                chatIntent.putExtra("chatType", 1);
                chatIntent.putExtra("uid", item.getUserId());
                activity.startActivity(chatIntent);
            }
        });

        if (showMenu) {
            helper.getView(R.id.ll_left).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_left).setVisibility(View.GONE);
        }

        CheckBox checkBox = helper.getView(R.id.cb_record);

        // The box takes its row's state before the listener is attached, so binding a recycled
        // box changes no selection: ticked in select-all mode or when deleteID holds the id.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
        if (allCheck) {
            checkBox.setChecked(true);
        }
        for (int i = 0; i < deleteID.size(); i++) {
            if (Objects.equals(deleteID.get(i), item.getId())) {
                checkBox.setChecked(true);
            }
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    // On tick, the id is added only when the activity exists and its own
                    // deleteWeiboID does not hold it yet, which keeps a second tick from adding a
                    // duplicate.
                    if (RecordActivity.activityInstance != null && !RecordActivity.activityInstance.deleteWeiboID.contains(item.getId())) {
                        deleteID.add(item.getId());
                        RecordActivity.activityInstance.setDeleteWeiboID(deleteID);
                    }
                } else {
                    // Untick removes the id and pushes the shortened list.
                    deleteID.remove(item.getId());
                    RecordActivity.activityInstance.setDeleteWeiboID(deleteID);
                }

                // In select-all mode the count shown is the full data size rather than deleteID's
                // size.
                if (RecordActivity.activityInstance != null && allCheck) {
                    RecordActivity.activityInstance.setDeleteNum(data.size());
                }
            }
        });

        helper.getView(R.id.ll_item_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selection mode is detected from the column's visibility. Toggling the box here
                // goes through the listener above, so a row tap and a tap on the box itself update
                // deleteID the same way.
                if (helper.getView(R.id.ll_left).getVisibility() == View.VISIBLE) {

                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                } else {
                    //点击进入评论详情
                    WeiBoBean.DataBean.ListsBean bean = new WeiBoBean.DataBean.ListsBean();
                    WeiBoBean.DataBean.ListsBean.UserBean userBean = new WeiBoBean.DataBean.ListsBean.UserBean();
                    WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean userProfileBean = new WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean();
                    WeiBoBean.DataBean.ListsBean.UserBean.NickMedalInfluenceBean nickMedalInfluenceBean = new WeiBoBean.DataBean.ListsBean.UserBean.NickMedalInfluenceBean();
                    WeiBoBean.DataBean.ListsBean.UserBean.NickMedalSpecialBean nickMedalSpecialBean = new WeiBoBean.DataBean.ListsBean.UserBean.NickMedalSpecialBean();

                    bean.setId(item.getWid());
                    bean.setContent(item.getContent());
                    bean.setReadCount(item.getReadCount());
                    bean.setCommentCount(item.getCommentCount());
                    bean.setLikeCount(item.getLikeCount());
                    bean.setAddrName(item.getAddrName());
                    bean.setHasLike(item.getHasLike());
                    bean.setCreateTime(item.getCreateTime());

                    List<WeiBoBean.DataBean.ListsBean.WeiboResourcesBean> weiboResourcesBeanList = new ArrayList<>();

                    if (item.getWeiBoURL() != null) {
                        // Stored picture URLs are joined by "、": "a、b" becomes two resources, and
                        // a value with no separator becomes one.
                        String[] urls = item.getWeiBoURL().split("、");
                        WeiBoBean.DataBean.ListsBean.WeiboResourcesBean weiboResourcesBean;
                        for (int j = 0; j < urls.length; j++) {

                            weiboResourcesBean = new WeiBoBean.DataBean.ListsBean.WeiboResourcesBean();
                            weiboResourcesBean.setUrl(urls[j]);
                            weiboResourcesBeanList.add(weiboResourcesBean);
                        }
                    }

                    bean.setWeiboResources(weiboResourcesBeanList);

                    userBean.setId(item.getUserId());
                    userBean.setUsername(item.getUsername());
                    userBean.setAvatar(item.getAvatar());


                    userProfileBean.setNickname(item.getNickname());
                    userProfileBean.setInfluenceNum(item.getInfluenceNum());
                    userProfileBean.setAuthStatus(item.getAuthStatus());
                    nickMedalInfluenceBean.setName(item.getInfluence_name());
                    nickMedalInfluenceBean.setUrl(item.getInfluence_url());
                    nickMedalSpecialBean.setUrl(item.getSpecial_url());


                    userBean.setUserProfile(userProfileBean);
                    userBean.setNickMedalInfluence(nickMedalInfluenceBean);
                    userBean.setNickMedalSpecial(nickMedalSpecialBean);

                    bean.setUser(userBean);
                    // The read count is raised locally and shown at once, before the detail screen
                    // opens, so the list reflects the view without waiting for the server.
                    item.setReadCount(item.getReadCount() + 1);

                    helper.<TextView>getView(R.id.tv_main_views_num).
                            setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));

                    Intent intent = new Intent(activity, TweetingDetailActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("id", bean.getId());
                    activity.startActivity(intent);

                    // The server is told of the view with the post's wid and the fixed values type
                    // 1 and action 1. Both callbacks are empty, so the reply leaves the row as it
                    // is.
                    Map<String, Integer> map = new HashMap<>();
                    map.put("id", item.getWid());
                    map.put("type", 1);
                    map.put("action", 1);


                    new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {

                        }

                        @Override
                        public void fail(String meg) {

                        }
                    });

                }
            }

        });
    }


}
