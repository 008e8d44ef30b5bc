/*
 * Lists another user's follows or fans and lets each row be followed or unfollowed. initInject
 * sets the title, list and adapter, then asks FriendsPresenter for one of the two lists; the
 * presenter answers through followers or fans, which both refill the shared dataList. Row actions
 * travel from the adapter over EventBus to onEvent, then to the presenter, and come back as one of
 * the change callbacks that patch a single row. The activity registers on the bus in initInject
 * and must unregister in onDestroy.
 */
package com.caltavio.ark.ui.user;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.eventbus.EventFriends;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.user.adapter.IFriendsAdapter;
import com.caltavio.ark.ui.user.contract.FriendsContract;
import com.caltavio.ark.ui.user.presenter.FriendsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Another user's follows ("type" follower) or fans ("type" fans); the user comes as "id". Each
 * row can be followed or unfollowed: the adapter posts EventFriends and this screen sends it.
 */
public class FriendsActivity extends BaseActivity<FriendsPresenter> implements FriendsContract.View {

    /**
     * This is the same list object given to the adapter. It is cleared and refilled in place so
     * the adapter keeps seeing the current rows.
     */
    private List<UserData.DataBean.ListsBean> dataList = new ArrayList<>();
    private IFriendsAdapter adapter;
    private TextView tvNone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initInject() {
        presenter = new FriendsPresenter();
        EventBus.getDefault().register(this);
        // Missing extras give id 0 and a null type. A null type is not "fans", so the follower
        // list is shown.
        int id = getIntent().getIntExtra("id", 0);
        String type = getIntent().getStringExtra("type");
        boolean isFans = "fans".equals(type);

        ((TextView) findViewById(R.id.tv_friends_title)).setText(isFans ? "他的粉丝" : "他的关注");
        tvNone = findViewById(R.id.tv_friends_none);
        findViewById(R.id.iv_friends_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets the list kind matching the title, so its rows post events with the type
        // that onEvent routes back to the same kind of request.
        adapter = new IFriendsAdapter(R.layout.item_friends, this, dataList, isFans ? "fans" : "follower", null);
        RecyclerView rvFriends = findViewById(R.id.rv_friends);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(adapter);

        // The loading indicator stays up until followers or fans arrives; a failed list load
        // reaches showError, which only toasts and rebinds.
        showLoading();
        if (isFans) {
            presenter.requestFansList(id);
        } else {
            presenter.requestFollowerList(id);
        }
    }

    /**
     * Sent by a row's follow button: type 0 from the follower list, 2 from the fans list; the map
     * holds the user id and the wanted action (1 follow, 0 unfollow).
     */
    @Subscribe
    public void onEvent(EventFriends event) {
        // The map must hold Integer values under "action" and "id"; a missing key fails the
        // unboxing here.
        int action = (Integer) event.map.get("action");
        int id = (Integer) event.map.get("id");
        // Type 2 goes to the fans request; every other type, including 0, goes to the follower
        // request. Both get the row's index, the wanted action and the user id.
        if (event.type == 2) {
            presenter.requestUserFans(event.index, action, id);
        } else {
            presenter.requestUserFollower(event.index, action, id);
        }
    }

    @Override
    public void followers(List<UserData.DataBean.ListsBean> lists) {
        showList(lists);
    }

    @Override
    public void fans(List<UserData.DataBean.ListsBean> lists) {
        showList(lists);
    }

    private void showList(List<UserData.DataBean.ListsBean> lists) {
        hideLoading();
        dataList.clear();
        for (UserData.DataBean.ListsBean bean : lists) {
            // Every row starts with its view enabled, whatever state a previous load left it in.
            bean.setViewEnabled(true);
            dataList.add(bean);
        }
        // An empty response shows the "none" text in place of the list. For example, 0 rows gives
        // VISIBLE and 3 rows gives GONE.
        tvNone.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void followerChange(int position, int status, int id) {
        updateSubscribe(position, status, id);
    }

    @Override
    public void fansChange(int position, int status) {
        // fansChange carries no id, so the user id is read from the row itself. position must
        // still be a valid index into dataList.
        updateSubscribe(position, status, dataList.get(position).getUser().getId());
    }

    @Override
    public void commonFollowerChange(int position, int status, int id) {
        updateSubscribe(position, status, id);
    }

    private void updateSubscribe(int position, int status, int id) {
        // The row keeps the new follow status, and notifyItemChanged redraws only that row.
        dataList.get(position).getUser().setSubscribe(status);
        // Only a new follow (status 1) adds the user as an IM contact; an unfollow changes the row
        // alone.
        if (status == 1) {
            IMHelper.getIMHelper().addConract(id + "", "add");
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * A failed follow change is reported here; rebinding enables the row's button again.
     */
    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference, so no EventFriends is delivered to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
