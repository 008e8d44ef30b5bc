/*
 * Shows the home screen's conversation list in a RecyclerView whose first two slots are null
 * entries ahead of the IM conversations, plus header icons that open other screens and badges for
 * praise and care notices. Pull-to-refresh zeroes the static dataListSize and posts an
 * "updateConversation" Message on EventBus. onEvent, the HomeActivity.MessageListener callback,
 * takes a new list and swaps the adapter data. Only when the list size differs from dataListSize
 * does it request user data and group details, whose replies land in userConversation and groupALL
 * for the adapter. onResume also zeroes dataListSize, and the static mFRAGMENT points at the live
 * instance from onCreateView until onDestroy.
 */
package com.caltavio.ark.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.bean.vo.UserConversation;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.MainTablayoutActivity;
import com.caltavio.ark.ui.home.CareActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.RecordActivity;
import com.caltavio.ark.ui.home.WhoLikeMeActivity;
import com.caltavio.ark.ui.home.adapter.MessageAdapter;
import com.caltavio.ark.ui.home.dialog.MessagePopWindow;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessageFragment extends Fragment implements HomeActivity.MessageListener, HomeActivity.OnMyCallBack {


    /**
     * Set in onCreateView and cleared in onDestroy, so any reader must handle null outside that
     * window.
     */
    public static MessageFragment mFRAGMENT;//自身实例

    //适配器
    private Activity context;
    private MessageAdapter messageAdapter;

    //数据
    private GroupALL groupALL;
    /**
     * One instance is handed to the adapter and later filled in place through setData, so a notify
     * is enough to show new user data.
     */
    private UserConversation userConversation = new UserConversation();

    /**
     * Backing list given to the adapter; onEvent clears and refills it instead of replacing the
     * reference.
     */
    private List<EMConversation> mDataList;
    /**
     * Size of the last list handled by onEvent. It is static, so every instance shares it, and
     * setting it to 0 forces the next onEvent to request user and group data again.
     */
    public static int dataListSize = 0;

    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.iv_like_group)
    ImageView ivLikeGroup;
    @BindView(R.id.iv_care)
    ImageView ivCare;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_looked)
    ImageView ivLooked;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        //自身实例
        mFRAGMENT = this;

        // Kept for intents, toasts and the adapter; it is read only once, when the view is
        // created.
        context = getActivity();
        //初始化butterknife - 绑定当前Fragment
        ButterKnife.bind(this, view);

        initView();
        initEventBind();

        return view;
    }

    /**
     * Needs ButterKnife binding to be done first, because every listener here is set on a bound
     * view.
     */
    private void initEventBind() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置长度并通知更新会话
                dataListSize = 0;
                // Zeroing dataListSize before posting means the next list always counts as
                // changed. For example, with 2 placeholders and 3 conversations the last size is
                // 5; after zeroing, a new list of 5 no longer matches 0, so the data is requested
                // again.
                Message message = new Message();
                message.setMessage("updateConversation");
                EventBus.getDefault().post(message);

                // The spinner closes on a fixed 2000 ms delay, not when the new list arrives.
                LogUtil.showELog("main-conversation", "refresh" );

                //延迟2000毫秒结束刷新
                refreshlayout.finishRefresh(2000);
            }
        });
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
        //群聊
        RxView.clicks(ivLikeGroup)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // debounce delivers a click only after 100 ms with no further click, so a
                    // burst of taps opens one screen. debounce emits off the main thread, which is
                    // why observeOn switches back before the activity starts.
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, MainTablayoutActivity.class);
                        startActivity(intent);
                    }
                });
        //关怀消息
        RxView.clicks(ivCare)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, CareActivity.class);
                        startActivity(intent);
                    }
                });
        //赞消息
        RxView.clicks(ivPraise)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, WhoLikeMeActivity.class);
                        startActivity(intent);
                    }
                });
        //浏览记录
        RxView.clicks(ivLooked)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, RecordActivity.class);
                        startActivity(intent);
                    }
                });
        //更多 - 弹出菜单
        ivMore.setOnClickListener(new View.OnClickListener() {
            // A new popup is built on every click and shown anchored below ivMore.
            @Override
            public void onClick(View v) {
                MessagePopWindow messagePopWindow = new MessagePopWindow(getActivity());
                messagePopWindow.showAtBottom(ivMore);
            }
        });
    }

    private void initView() {
        // Slots 0 and 1 hold null, so real conversations start at index 2, the same offset that
        // onEvent's loop skips.
        mDataList = new ArrayList<>();
        mDataList.add(null);
        mDataList.add(null);
        // The adapter built next receives a null groupALL, which is set only by the first
        // group-detail reply.
        mDataList.addAll(IMHelper.getIMHelper().getConversationList());

        //适配器 - 存储会话列表
        messageAdapter = new MessageAdapter(context, mDataList, userConversation, groupALL);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The cast below relies on the RecyclerView still having its default DefaultItemAnimator.
        rvMessage.setLayoutManager(manager);
        //禁止动画 - 不然会闪光
        ((DefaultItemAnimator)rvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMessage.setAdapter(messageAdapter);

        //检测是否收到赞和关怀消息
        if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "praiseTag", 0) == 1) tvGood.setVisibility(View.VISIBLE);
        else tvGood.setVisibility(View.GONE);
        // Flags are stored per user. For stored id 42 the keys are "42_praiseTag" and
        // "42_careTag"; a value of 1 shows the badge, and anything else, including the default 0,
        // hides it.
        if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "careTag", 0) == 1) tvCare.setVisibility(View.VISIBLE);
        else tvCare.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Zeroing before every resume makes the first list after returning trigger fresh user and
        // group requests.
        dataListSize = 0;
        super.onResume();
    }

    @Override
    public void onEvent(final List<EMConversation> dataList) {
        // The work is posted to the UI thread because it touches the adapter and views, and the
        // caller's thread is not assumed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //更新数据
                mDataList.clear();
                // Entries are copied into the adapter's own list, so the adapter keeps the same
                // list object.
                mDataList.addAll(dataList);


                //禁止动画 - 不然会闪光
                ((SimpleItemAnimator)rvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
                // The adapter gets the current userConversation and groupALL right away, so
                // groupALL may still be the previous reply until a new one arrives.
                messageAdapter.setEmConversationList(mDataList, userConversation, groupALL);
                messageAdapter.notifyDataSetChanged();


                //长度变化时重新请求
                if (dataList.size() != dataListSize) {

                    LogUtil.showDLog("main-megFgmt", "update-request" );

                    //会话对应
                    List<Integer> idList = new ArrayList<>();
                    // For example, id "10234" (5 characters) goes into idList as 10234, while a
                    // 15-character id goes into imGroupList.
                    List<String> imGroupList = new ArrayList<>();
                    // Starts at 2 to skip the null placeholders. An id shorter than 10 characters
                    // is treated as a numeric user id, and a longer one as a group id. A short id
                    // that is not numeric is skipped.
                    for (int i = 2; i < dataList.size(); i++) {
                        LogUtil.showELog("main-id", dataList.get(i).conversationId() + "!" );
                        if (dataList.get(i).conversationId().length() < 10) {
                            try {
                                idList.add(Integer.parseInt(dataList.get(i).conversationId()));
                            } catch (NumberFormatException e) {
                                LogUtil.showELog("main-id", "skip " + dataList.get(i).conversationId());
                            }
                        } else imGroupList.add(dataList.get(i).conversationId());
                    }

                    //list2数组
                    final String[] imGroupArr = new String[imGroupList.size()];
                    // The array keeps the order of the groups in dataList, and the group-detail
                    // reply is later matched by the same positions.
                    imGroupList.toArray(imGroupArr);

                    //请求会话列表用户数据
                    new UserModel().requestUserConversationList(idList, new OnBaseDataListener<UserConversation>() {
                        @Override
                        public void success(UserConversation response) {
                            // Replaces the data inside the shared userConversation, which the
                            // adapter already holds.
                            userConversation.setData(response.getData());
                            messageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void fail(String meg) {
                            LogUtil.showELog("main-megFgm", meg + "!");
                            // On failure the server's message is shown as a toast, and the adapter
                            // data stays as it was.
                            Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    //请求会话群详情
                    new ChatModel().requestGroupDetail(imGroupArr, new OnBaseDataListener<GroupALL>() {
                        @Override
                        public void success(final GroupALL response) {
                            //判断集合中是否有群已解散
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Entry i of the reply is paired with imGroupArr[i], so the reply
                                // is expected in request order. A null group info leads IMHelper
                                // to exit and delete that group id; the delete callback ignores
                                // its result.
                                if (response.getData().get(i).getGroupInfo() == null) {//判断群是否已经被解散
                                    IMHelper.getIMHelper().exitGrop(imGroupArr[i]);
                                    IMHelper.getIMHelper().deleteGrop(imGroupArr[i], new IMHelper.OnStringCallBack() {
                                        @Override
                                        public void success(String meg) {
                                        }
                                    });
                                }
                            }
                            // Stored so that later onEvent calls pass these details to the adapter
                            // until the next reply.
                            groupALL = response;
                            messageAdapter.setEmConversationList(dataList, userConversation, response);
                            messageAdapter.notifyDataSetChanged();

                            LogUtil.showELog("main-megFgm", "success");
                        }

                        @Override
                        public void fail(String meg) {
                            LogUtil.showELog("main-megFgm", meg + "!");
                            Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                //更新数据长度
                dataListSize = dataList.size();

                //检测是否收到赞和关怀消息
                if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "praiseTag", 0) == 1) tvGood.setVisibility(View.VISIBLE);
                else tvGood.setVisibility(View.GONE);
                // These checks run on every event, so the badges follow the stored flags even when
                // no request was made.
                if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "careTag", 0) == 1) tvCare.setVisibility(View.VISIBLE);
                else tvCare.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void cllBack(String meg) {
        // Only refreshes the two badges from the stored flags; meg is not used.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //检测是否收到赞和关怀消息
                if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "praiseTag", 0) == 1) tvGood.setVisibility(View.VISIBLE);
                else tvGood.setVisibility(View.GONE);
                if (TokenUtil.getInstance().getInt(TokenUtil.getInstance().getInt("id", 0) + "_" + "careTag", 0) == 1) tvCare.setVisibility(View.VISIBLE);
                else tvCare.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFRAGMENT != null) {//清除静态实例,防止内存泄漏
            mFRAGMENT = null;
        }
    }
}
