/*
 * Lists the stored TbCareMe rows that belong to the signed-in user and lets the user delete
 * selected rows or all of them. Opening the screen zeroes the user's "_careTag" counter, posts a
 * PushMeg event, then loads the rows whose token matches the user id, reversed from query order. A
 * menu button toggles the adapter's selection mode. The ids to remove are held in deleteID, which
 * is set through setDeleteID. Both delete buttons confirm through a ToastDialog before removing
 * rows and rebuilding the adapter. A public static field exposes the live instance; it is set in
 * initView and cleared in onDestroy.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.PushMeg;
import com.caltavio.ark.database.tb.TbCareMe;
import com.caltavio.ark.ui.home.adapter.CareAdapter;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CareActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_care)
    RecyclerView rvCare;
    @BindView(R.id.tv_menu_more)
    TextView tvMenuMore;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    @BindView(R.id.tv_delete_size)
    TextView tvDeleteSize;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_delete_all)
    LinearLayout llDeleteAll;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Rows shown on first load, in reversed query order. Delete-selected reloads its rows from the
     * database rather than from this list.
     */
    private List<TbCareMe> tbCareMeList = new ArrayList<>();
    private CareAdapter careAdapter;
    /**
     * Ids of the rows chosen for deletion; setDeleteID replaces this list as a whole.
     */
    private List<Long> deleteID = new ArrayList<>();
    /**
     * Records whether selection mode is on, so the menu button knows which way to toggle.
     */
    private boolean showMenu = false;
    /**
     * Reference to the live activity that other classes can read while it exists; onDestroy sets
     * it back to null.
     */
    public static CareActivity activityInstance; // 提供一个静态变量


    @Override
    protected int getLayoutId() {
        return R.layout.activity_care;
    }

    @Override
    protected void initInject() {
        // initView must run first, because the listeners bound in initBind use the adapter it
        // creates.
        initView();
        initBind();
    }

    private void initView() {
        activityInstance = this;
        // The key joins the user id with "_careTag", e.g. user 17 gives "17_careTag". It is zeroed
        // and committed before the PushMeg event is posted.
        TokenUtil.getInstance().saveInt(TokenUtil.getInstance().getInt("id", 0) + "_careTag", 0);
        TokenUtil.getInstance().conmit();
        EventBus.getDefault().post(new PushMeg("tag"));
        // The where clause binds the user id as text, so only this user's rows are loaded.
        tbCareMeList = TbCareMe.find(TbCareMe.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
        // Reverses the list in place before the adapter receives it.
        Collections.reverse(tbCareMeList);
        // With no rows, the empty-state layout and default image are shown and the list is hidden.
        if (tbCareMeList.size() == 0) {
            llNetworkError.setVisibility(View.VISIBLE);
            rvCare.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.icon_default);
        }
        careAdapter = new CareAdapter(this, tbCareMeList);

        LogUtil.showELog("main-care", tbCareMeList.size() + "_");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCare.setLayoutManager(layoutManager);
        rvCare.setAdapter(careAdapter);
    }

    private void initBind() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvMenuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips selection mode. Turning it on shows the bottom menu and the
                // dismiss button and hides this button; turning it off reverses all three.
                if (showMenu) {
                    careAdapter.setShowMenu(false);
                    showMenu = false;
                    llBottomMenu.setVisibility(View.GONE);
                    tvDismiss.setVisibility(View.GONE);
                    tvMenuMore.setVisibility(View.VISIBLE);
                } else {
                    careAdapter.setShowMenu(true);
                    showMenu = true;
                    llBottomMenu.setVisibility(View.VISIBLE);
                    tvDismiss.setVisibility(View.VISIBLE);
                    tvMenuMore.setVisibility(View.GONE);
                }
            }
        });

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMenuMore.setVisibility(View.VISIBLE);
                tvDismiss.setVisibility(View.GONE);
                llBottomMenu.setVisibility(View.GONE);
                // Dismiss also unchecks every row, which the menu toggle does not do.
                careAdapter.setAllCheck(false);
                careAdapter.setShowMenu(false);
                showMenu = false;
            }
        });

        //防点击穿透的
        RxView.clicks(llDelete).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {

                // Nothing happens when no row is selected, so no confirmation dialog appears for
                // an empty selection.
                if (deleteID != null && deleteID.size() > 0) {
                    ToastDialog toastDialog = new ToastDialog(CareActivity.this, "提示", "是否删除所选内容！",
                            "删除", "取消",
                            new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean checked) {
                                    if (checked) {
                                        for (int i = 0; i < deleteID.size(); i++) {
                                            // Each selected id is looked up and deleted with its
                                            // own database call.
                                            TbCareMe tbCareMe = TbCareMe.findById(TbCareMe.class, deleteID.get(i));
                                            tbCareMe.delete();
                                        }
                                        careAdapter.setShowMenu(false);
                                        showMenu = false;
                                        llBottomMenu.setVisibility(View.GONE);
                                        deleteID.clear();
                                        // A fresh empty list is passed to setDeleteID so the
                                        // button label returns to the plain delete text.
                                        deleteID = new ArrayList<>();
                                        setDeleteID(deleteID);
                                        // runOnUiThread runs the block at once when already on the
                                        // main thread and posts it there otherwise, so the views
                                        // are always touched on the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rebuilds the adapter from a fresh query for the
                                                // same token, so the list shows only the rows that
                                                // remain.
                                                List<TbCareMe> praises = TbCareMe.find(TbCareMe.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                                                careAdapter = new CareAdapter(CareActivity.this, praises);
                                                rvCare.setAdapter(careAdapter);
                                                tvDismiss.setVisibility(View.GONE);
                                                tvMenuMore.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }
                            });
                    toastDialog.show();
                }
            }
        });

        //防点击穿透的
        RxView.clicks(llDeleteAll).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (tbCareMeList != null && tbCareMeList.size() > 0) {
                    // Every row is marked checked before the dialog opens, so the user can see
                    // what delete-all covers.
                    careAdapter.setAllCheck(true);
                    ToastDialog toastDialog = new ToastDialog(CareActivity.this, "提示", "是否删除所有记录！",
                            "删除", "取消",
                            new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean checked) {
                                    if (checked) {
                                        // Removes the current user's TbCareMe rows only.
                                        TbCareMe.deleteAll(TbCareMe.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                                        careAdapter.setShowMenu(false);
                                        showMenu = false;
                                        llBottomMenu.setVisibility(View.GONE);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The adapter is rebuilt on an empty list without
                                                // querying again. deleteID and tbCareMeList are both
                                                // emptied, so a later tap on either delete button
                                                // finds nothing and does nothing.
                                                List<TbCareMe> praises = new ArrayList<>();
                                                deleteID.clear();
                                                deleteID = new ArrayList<>();
                                                setDeleteID(deleteID);
                                                tbCareMeList.clear();
                                                tbCareMeList = new ArrayList<>();
                                                careAdapter = new CareAdapter(CareActivity.this, praises);
                                                careAdapter.setAllCheck(false);
                                                rvCare.setAdapter(careAdapter);
                                                tvDismiss.setVisibility(View.GONE);
                                                tvMenuMore.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }
                            });
                    toastDialog.show();
                }
            }
        });
    }

    /**
     * Shows the count in the delete label, e.g. 3 gives 删除（3）.
     */
    public void setDeleteNum(int num) {
        tvDeleteSize.setText("删除（" + num + "）");
    }

    /**
     * Replaces the selection list and relabels the button. An empty list shows the plain label,
     * while two ids show 删除（2）.
     */
    public void setDeleteID(List<Long> ID) {
        this.deleteID = ID;
        if (ID.size() == 0) {
            tvDeleteSize.setText("删除");
        } else {
            tvDeleteSize.setText("删除（" + ID.size() + "）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from pointing at a destroyed activity.
        activityInstance = null;
    }
}
