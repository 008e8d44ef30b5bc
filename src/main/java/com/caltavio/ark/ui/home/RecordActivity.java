/*
 * Lists this user's browsing records from the local TbWeiBoContent table and lets the user delete
 * them. State is held between this activity and RecordAdapter. The static activityInstance lets
 * the adapter call setDeleteWeiboID with its tick list. The allCheck flag, set by the select-all
 * box, chooses between deleting every row of this user and deleting only the ticked ids. After
 * each delete, loadData rereads the table, and setShowMenu(false) clears the selection and the
 * check box.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.ui.home.adapter.RecordAdapter;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 浏览记录: the posts this user opened, read from the local TbWeiBoContent rows (newest first).
 * "管理" shows the row check boxes and the bottom bar; the selected rows, or all of them with
 * "全选", are deleted from the local table. RecordAdapter reports the selection through
 * activityInstance.
 */
public class RecordActivity extends BaseActivity {

    /**
     * Set in initInject and cleared in onDestroy; outside that span it is null, so callers must
     * check before use.
     */
    public static RecordActivity activityInstance;

    /**
     * Row ids (TbWeiBoContent.getId()) ticked for deletion; after the first tick this is the
     * adapter's own list.
     */
    public List<Long> deleteWeiboID = new ArrayList<>();

    private final int MAIN_TYPE = 0;
    private List<TbWeiBoContent> dataList = new ArrayList<>();
    private RecordAdapter adapter;
    private TextView tvManage;
    private TextView tvEmpty;
    private TextView tvDelete;
    private CheckBox cbAll;
    private View llBottom;
    private boolean showMenu = false;
    private boolean allCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initInject() {
        activityInstance = this;
        tvManage = findViewById(R.id.tv_record_manage);
        tvEmpty = findViewById(R.id.tv_record_empty);
        tvDelete = findViewById(R.id.tv_record_delete);
        cbAll = findViewById(R.id.cb_record_all);
        llBottom = findViewById(R.id.ll_record_bottom);
        RecyclerView rvRecord = findViewById(R.id.rv_record);

        // The adapter shares dataList, so loadData refreshes it in place and then only needs a
        // notify.
        adapter = new RecordAdapter(R.layout.item_record, dataList, this, MAIN_TYPE);
        // Likes made here are passed on like in the other lists, so open lists stay in step.
        adapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean isLike, int weiBoId, int action) {
                // The map carries the post id, type 0 and the action; every EventBus subscriber
                // for Map receives it.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", weiBoId);
                map.put("type", 0);
                map.put("action", action);
                EventBus.getDefault().post(map);
            }
        });
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles management mode; leaving it through "完成" clears any selection.
                setShowMenu(!showMenu);
            }
        });
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allCheck = isChecked;
                adapter.setAllCheck(isChecked);
                // With select-all on, the count is every loaded row. When it is turned off, the
                // count falls back to the ticked ids.
                setDeleteNum(isChecked ? dataList.size() : deleteWeiboID.size());
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        loadData();
    }

    private void loadData() {
        dataList.clear();
        // Rows are matched on the token column equal to the user id as text, and ordered by id
        // descending, so the newest comes first.
        dataList.addAll(TbWeiBoContent.find(TbWeiBoContent.class, "token=?",
                new String[]{String.valueOf(TokenUtil.getInstance().getInt("id", 0))}, null, "id desc", null));
        adapter.notifyDataSetChanged();
        // With no rows, the empty text shows and the manage entry is hidden, so management cannot
        // be opened on an empty list.
        tvEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        tvManage.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setShowMenu(boolean show) {
        showMenu = show;
        tvManage.setText(show ? "完成" : "管理");
        llBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            // Clearing here also clears the adapter's list once the two share it.
            deleteWeiboID.clear();
            // Unchecking the box runs its listener only when the state changes; that listener
            // resets allCheck and the adapter's select-all.
            cbAll.setChecked(false);
        }
        setDeleteNum(deleteWeiboID.size());
        adapter.setShowMenu(show);
    }

    private void deleteSelected() {
        // Select-all deletes every row of this user in one statement, ticked ids or not.
        if (allCheck) {
            TbWeiBoContent.deleteAll(TbWeiBoContent.class, "token=?", String.valueOf(TokenUtil.getInstance().getInt("id", 0)));
        } else {
            // An empty selection without select-all shows an error and leaves management mode
            // open.
            if (deleteWeiboID.isEmpty()) {
                showError("请选择要删除的记录");
                return;
            }
            for (Long id : deleteWeiboID) {
                // One delete per ticked id: three ticks run three deletes.
                TbWeiBoContent.deleteAll(TbWeiBoContent.class, "id=?", String.valueOf(id));
            }
        }
        // The list is reloaded first, and management mode is closed second, which also resets the
        // selection and the check box.
        loadData();
        setShowMenu(false);
    }

    /**
     * Called by RecordAdapter with its list of ticked row ids.
     */
    public void setDeleteWeiboID(List<Long> deleteWeiboID) {
        // The list is kept by reference and not copied, so later ticks in the adapter are seen
        // here without another call.
        this.deleteWeiboID = deleteWeiboID;
        // While select-all is on, the label keeps the full row count.
        if (!allCheck) {
            setDeleteNum(deleteWeiboID.size());
        }
    }

    /**
     * Shows how many rows the delete button will remove.
     */
    public void setDeleteNum(int num) {
        // Zero rows gives plain "删除"; 3 gives "删除(3)".
        tvDelete.setText(num > 0 ? "删除(" + num + ")" : "删除");
    }

    @Override
    protected void onDestroy() {
        // The static reference is dropped before the activity goes, so the adapter cannot reach a
        // destroyed screen through it.
        activityInstance = null;
        super.onDestroy();
    }
}
