/*
 * Lets the user choose who may see a post: everyone (type 0), only selected users (type 5) or
 * everyone except selected users (type 4), and returns that choice to the caller. Intent extras
 * seed a WeiBoSendInfo.VisiableBean and, optionally, a FansVisibleCache of earlier selections;
 * initView then wires two ProjectUserAdapter lists and applies the incoming type. Each side keeps
 * two parallel lists: canSeeList and noSeeList hold the user rows on screen, while listV and listN
 * hold ID entries built from those rows, and the mode switches hand these ID lists to the bean.
 * Users are picked in MyGroupActivity and arrive through onActivityResult, and the confirm button
 * returns the bean together with a new cache.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.FansVisibleCache;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.ui.home.adapter.ProjectUserAdapter;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FansVisibleActivity extends BaseActivity {
    @BindView(R.id.rb_fans_open)
    RadioButton rbOpen;
    @BindView(R.id.rb_fans_can_see)
    RadioButton rbCanSee;
    @BindView(R.id.rb_fans_no_see)
    RadioButton rbNoSee;
    @BindView(R.id.ll_can_see_select)
    LinearLayout llCanSee;
    @BindView(R.id.ll_no_see_select)
    LinearLayout llNoSee;
    @BindView(R.id.rv_fans_can_see)
    RecyclerView rvCanSee;
    @BindView(R.id.rv_fans_no_see)
    RecyclerView rvNoSee;
    @BindView(R.id.v_tag1)
    View v1;
    @BindView(R.id.v_tag2)
    View v2;
    /**
     * Outgoing visibility setting; never null after initInject, because a missing "type" extra is
     * replaced by a fresh bean.
     */
    private WeiBoSendInfo.VisiableBean visiableBean;
    private ProjectUserAdapter canSeeAdapter;
    private ProjectUserAdapter noSeeAdapter;
    /**
     * ID entries for the "no see" users, rebuilt from noSeeList whenever that list changes; listV
     * below does the same for canSeeList.
     */
    private List<WeiBoSendInfo.VisiableBean.ListBean> listN;
    private List<WeiBoSendInfo.VisiableBean.ListBean> listV;
    /**
     * Rows backing the two adapters; after initView they are only changed in place, since each
     * adapter was built around these exact list objects.
     */
    private List<UserData.DataBean.ListsBean> canSeeList;
    private List<UserData.DataBean.ListsBean> noSeeList;
    /**
     * Distinct request codes let onActivityResult tell which picker returned.
     */
    private final int REQUEST_CANSEE = 1000;
    private final int REQUEST_NOSEE = 10001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_visible;
    }

    @Override
    protected void initInject() {
        // Empty defaults, replaced below when a cache extra is present.
        canSeeList = new ArrayList<>();
        noSeeList = new ArrayList<>();
        listN = new ArrayList<>();
        listV = new ArrayList<>();
        visiableBean = getIntent().getParcelableExtra("type");
        if (visiableBean == null)
            visiableBean = new WeiBoSendInfo.VisiableBean();
        // The cache restores selections from an earlier visit; it must be applied before initView,
        // because the adapters are built around whatever list objects these fields hold at that
        // moment.
        FansVisibleCache cache = getIntent().getParcelableExtra("cache");
        if (cache != null) {
            canSeeList = cache.getCanSeeList();
            noSeeList = cache.getNoSeeList();
            listV = cache.getListV();
            listN = cache.getListN();
        }
        initView();
    }

    private void initView() {
        // The remove callbacks drop the display entry and rebuild listV or listN from the entries
        // that remain, so a removed user is neither counted nor sent.
        canSeeAdapter = new ProjectUserAdapter(this, canSeeList, "visible", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                canSeeList.remove(position);
                rebuildIds(canSeeList, listV);
                canSeeAdapter.notifyDataSetChanged();
            }
        });
        noSeeAdapter = new ProjectUserAdapter(this, noSeeList, "visible", new ProjectUserAdapter.OnRemoveProjectUserListener() {
            @Override
            public void removeUser(int position) {
                noSeeList.remove(position);
                rebuildIds(noSeeList, listN);
                noSeeAdapter.notifyDataSetChanged();
            }
        });
        // A layout manager can be attached to only one RecyclerView, so a second instance is built
        // for rvNoSee.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rvCanSee.setLayoutManager(manager);
        manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rvNoSee.setLayoutManager(manager);
        rvNoSee.setAdapter(noSeeAdapter);
        rvCanSee.setAdapter(canSeeAdapter);
        // Maps the incoming type to a mode: 0 is open to all, 4 shows the no-see picker and 5 the
        // can-see picker; any other value leaves the radio buttons and sections as the layout sets
        // them.
        if (visiableBean != null) {
            if (visiableBean.getType() == 0)
                changeOpenType();
            else if (visiableBean.getType() == 4)
                changeNoSeeType();
            else if (visiableBean.getType() == 5)
                changeCanSeeType();
        }
    }

    /**
     * Clears and refills ids in place rather than assigning a new list, so every holder of that
     * list object sees the new IDs. It adds one entry per user, and contains skips any entry equal
     * to one already added.
     */
    private void rebuildIds(List<UserData.DataBean.ListsBean> users, List<WeiBoSendInfo.VisiableBean.ListBean> ids) {
        ids.clear();
        for (UserData.DataBean.ListsBean b : users) {
            WeiBoSendInfo.VisiableBean.ListBean lb = new WeiBoSendInfo.VisiableBean.ListBean();
            lb.setId(b.getUser().getId());
            if (!ids.contains(lb))
                ids.add(lb);
        }
    }

    /**
     * One handler serves every bound click; each option's row and its radio button lead to the
     * same mode switch.
     */
    @OnClick({R.id.iv_cancel_select, R.id.ll_fans_open, R.id.ll_fans_can_see, R.id.rb_fans_open, R.id.rb_fans_can_see,
            R.id.rb_fans_no_see, R.id.ll_fans_no_see, R.id.btn_select, R.id.iv_add_can_see, R.id.iv_add_no_see})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_select:
                finish();
                break;
            case R.id.ll_fans_open:
            case R.id.rb_fans_open:
                changeOpenType();
                break;
            case R.id.ll_fans_can_see:
            case R.id.rb_fans_can_see:
                changeCanSeeType();
                break;
            case R.id.ll_fans_no_see:
            case R.id.rb_fans_no_see:
                changeNoSeeType();
                break;
            case R.id.btn_select:
                // Confirming a partial mode with no IDs selected shows a long toast and keeps the
                // screen open; the check reads the ID lists, not the display rows.
                if (rbCanSee.isChecked() && listV.size() == 0) {
                    Toast.makeText(this, "部分可见至少需要选择一人！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (rbNoSee.isChecked() && listN.size() == 0) {
                    Toast.makeText(this, "不给谁看至少需要选择一人！", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("visible", visiableBean);
                // The cache is returned under the same "cache" key that initInject reads, so
                // passing it to the next launch restores both pickers.
                FansVisibleCache cache = new FansVisibleCache();
                cache.setListN(listN);
                cache.setListV(listV);
                cache.setCanSeeList(canSeeList);
                cache.setNoSeeList(noSeeList);
                intent.putExtra("cache", cache);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_add_can_see:
                // The current rows go to the picker wrapped in a DataBean, so it can start from
                // the present selection; its result comes back to onActivityResult under
                // REQUEST_CANSEE.
                Intent intent1 = new Intent(this, MyGroupActivity.class);
                UserData.DataBean bean = new UserData.DataBean();
                bean.setLists(canSeeList);
                intent1.putExtra("tag", "fans");
                intent1.putExtra("bean", bean);
                startActivityForResult(intent1, REQUEST_CANSEE);
                break;
            case R.id.iv_add_no_see:
                Intent intent2 = new Intent(this, MyGroupActivity.class);
                UserData.DataBean bean2 = new UserData.DataBean();
                bean2.setLists(noSeeList);
                intent2.putExtra("tag", "fans");
                intent2.putExtra("bean", bean2);
                startActivityForResult(intent2, REQUEST_NOSEE);
                break;
        }
    }

    /**
     * Open mode hides both pickers and gives the bean a new empty list, so no IDs go with it;
     * listV and listN are left untouched, so switching back to a partial mode brings them back.
     */
    private void changeOpenType() {
        llCanSee.setVisibility(View.GONE);
        llNoSee.setVisibility(View.GONE);
        rbOpen.setChecked(true);
        rbCanSee.setChecked(false);
        rbNoSee.setChecked(false);
        if (visiableBean != null) {
            visiableBean.setType(0);
            visiableBean.setList(new ArrayList<WeiBoSendInfo.VisiableBean.ListBean>());
        }
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.VISIBLE);
    }

    /**
     * The three change methods are mutually exclusive: each checks one radio button, unchecks the
     * other two, shows only its own picker section, and sets the bean's type and list for that
     * mode.
     */
    private void changeNoSeeType() {
        llCanSee.setVisibility(View.GONE);
        llNoSee.setVisibility(View.VISIBLE);
        rbOpen.setChecked(false);
        rbCanSee.setChecked(false);
        rbNoSee.setChecked(true);
        if (visiableBean != null) {
            visiableBean.setType(4);
            visiableBean.setList(listN);
        }
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
    }

    private void changeCanSeeType() {
        llCanSee.setVisibility(View.VISIBLE);
        llNoSee.setVisibility(View.GONE);
        rbOpen.setChecked(false);
        rbCanSee.setChecked(true);
        rbNoSee.setChecked(false);
        if (visiableBean != null) {
            visiableBean.setType(5);
            visiableBean.setList(listV);
        }
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces one side's selection with the picked rows, then derives ID entries the same way
     * rebuildIds does. Example: if two returned users give equal ListBean entries, canSeeList
     * shows both rows while listV keeps only the first entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
            if (requestCode == REQUEST_CANSEE && data != null) {
                UserData.DataBean bean = data.getParcelableExtra("select_list");
                // Clearing instead of reassigning keeps canSeeList the same object the adapter was
                // built with, so notifyDataSetChanged shows the new rows.
                canSeeList.clear();
                listV.clear();
                canSeeList.addAll(bean.getLists());
                for (UserData.DataBean.ListsBean b : bean.getLists()) {
                    WeiBoSendInfo.VisiableBean.ListBean lb = new WeiBoSendInfo.VisiableBean.ListBean();
                    lb.setId(b.getUser().getId());
                    if (!listV.contains(lb))
                        listV.add(lb);
                }
                canSeeAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_NOSEE && data != null) {
                UserData.DataBean bean = data.getParcelableExtra("select_list");
                noSeeList.clear();
                listN.clear();
                noSeeList.addAll(bean.getLists());
                for (UserData.DataBean.ListsBean b : bean.getLists()) {
                    WeiBoSendInfo.VisiableBean.ListBean lb = new WeiBoSendInfo.VisiableBean.ListBean();
                    lb.setId(b.getUser().getId());
                    if (!listN.contains(lb))
                        listN.add(lb);
                }
                noSeeAdapter.notifyDataSetChanged();
            }
    }
}
