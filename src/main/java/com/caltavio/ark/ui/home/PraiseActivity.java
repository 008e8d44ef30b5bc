/*
 * Lists the current user's stored praise records, which are the TbWeiBoPraise rows whose token
 * column equals the user id kept in TokenUtil, and lets the user delete selected ones or all of
 * them. Opening the screen resets the per-user "_praiseTag" value to 0 and posts a PushMeg on
 * EventBus. A toggle puts the list into selection mode, and deleteID holds the ids of the rows
 * chosen for deletion. setDeleteID and setDeleteNum are public so code holding the static instance
 * can update the selection and its label. After each delete the list is redrawn by building a new
 * adapter rather than by changing the old one.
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
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.ui.home.adapter.PraiseAdapter;
import com.caltavio.ark.ui.home.contract.PraiseContract;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.presenter.PraisePresenter;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PraiseActivity extends BaseActivity<PraisePresenter> implements PraiseContract.View {
    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;
    @BindView(R.id.iv_praise_back)
    ImageView ivPraiseBack;
    private PraiseAdapter praiseAdapter;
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
    //是否显示菜单
    private boolean showMenu = false;
    /**
     * Loaded once in initInject and only replaced by delete-all; the delete-all guard reads it, so
     * after a delete-all further taps do nothing until the screen is reopened.
     */
    private List<TbWeiBoPraise> tbWeiBoPraiseList = new ArrayList<>();
    //这是将要删除的点赞
    private List<Long> deleteID = new ArrayList<>();
    //如果为空,就显示没有网络的界面
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    /**
     * Set in initInject and cleared in onDestroy, so callers must check for null before using it.
     */
    public static PraiseActivity activityInstance;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise;
    }

    @Override
    protected void initInject() {
        activityInstance=this;
        // The key joins the user id and a suffix, e.g. id 42 gives "42_praiseTag"; when no id is
        // stored the default 0 is used and the key becomes "0_praiseTag".
        TokenUtil.getInstance().saveInt(TokenUtil.getInstance().getInt("id", 0) + "_praiseTag", 0);
        TokenUtil.getInstance().conmit();
        EventBus.getDefault().post(new PushMeg("tag"));
        presenter = new PraisePresenter();

        // The token column is matched against the user id as a string, using the same default 0 as
        // above.
        tbWeiBoPraiseList = TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");

        // Reversing puts the rows the query returns last at the top of the list.
        Collections.reverse(tbWeiBoPraiseList);
        // With no rows, the empty-state layout and default image are shown instead of the list.
        // Nothing later in this class switches them back.
        if (tbWeiBoPraiseList.size() == 0) {
            llNetworkError.setVisibility(View.VISIBLE);
            rvPraise.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.icon_default);
        }
        praiseAdapter = new PraiseAdapter(this, tbWeiBoPraiseList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPraise.setLayoutManager(manager);
        rvPraise.setAdapter(praiseAdapter);
        initViewBind();
        initData();
    }

    private void initData() {

    }

    private void initViewBind() {
        ivPraiseBack.setOnClickListener(v -> finish());
        // showMenu mirrors the adapter's menu state; the more and dismiss buttons swap visibility
        // so only one of them shows at a time.
        tvMenuMore.setOnClickListener(v -> {
            if (showMenu) {
                praiseAdapter.setShowMenu(false);
                showMenu = false;
                llBottomMenu.setVisibility(View.GONE);
                tvDismiss.setVisibility(View.GONE);
                tvMenuMore.setVisibility(View.VISIBLE);
            } else {
                praiseAdapter.setShowMenu(true);
                showMenu = true;
                llBottomMenu.setVisibility(View.VISIBLE);
                tvDismiss.setVisibility(View.VISIBLE);
                tvMenuMore.setVisibility(View.GONE);
            }
        });
        // Unlike the toggle, dismissing also clears every check box before leaving selection mode.
        tvDismiss.setOnClickListener(v -> {
            tvMenuMore.setVisibility(View.VISIBLE);
            tvDismiss.setVisibility(View.GONE);
            llBottomMenu.setVisibility(View.GONE);
            praiseAdapter.setAllCheck(false);
            praiseAdapter.setShowMenu(false);
            showMenu = false;

        });
        // Throttled to one tap per 200 ms, and it only asks for confirmation when at least one id
        // is selected.
        RxView.clicks(llDelete)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (deleteID != null && deleteID.size() > 0) {
                        new ToastDialog(PraiseActivity.this, "提示", "是否删除所选内容！", "删除", "取消", new ToastDialog.DialogCallBackListner() {
                            @Override
                            public void onCallBack(boolean bool) {
                                if (bool) {
                                    for (int i = 0; i < deleteID.size(); i++) {
                                        // Each selected id is looked up and deleted one row at a
                                        // time.
                                        TbWeiBoPraise c = TbWeiBoPraise.findById(TbWeiBoPraise.class, deleteID.get(i));
                                        c.delete();
                                    }
                                    praiseAdapter.setShowMenu(false);
                                    showMenu = false;
                                    llBottomMenu.setVisibility(View.GONE);
                                    deleteID.clear();
                                    // Passing an empty list through setDeleteID also resets the
                                    // label to the plain text without a count.
                                    deleteID = new ArrayList<>();
                                    setDeleteID(deleteID);
                                    // Re-queries the table and swaps in a new adapter, which also
                                    // drops the old adapter's menu and check state.
                                    PraiseActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<TbWeiBoPraise> tbWeiBoContentList = TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                                            praiseAdapter = new PraiseAdapter(PraiseActivity.this, tbWeiBoContentList);
                                            rvPraise.setAdapter(praiseAdapter);
                                            tvDismiss.setVisibility(View.GONE);
                                            tvMenuMore.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }).show();
                    }
                });
        RxView.clicks(llDeleteAll)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // All items are checked before the dialog opens, so the list shows what will
                    // be removed.
                    if (tbWeiBoPraiseList != null && tbWeiBoPraiseList.size() > 0) {
                        praiseAdapter.setAllCheck(true);
                        new ToastDialog(PraiseActivity.this, "提示", "是否删除所有记录！", "删除", "取消", new ToastDialog.DialogCallBackListner() {
                            @Override
                            public void onCallBack(boolean bool) {
                                if (bool) {
                                    // deleteAll removes only the TbWeiBoPraise rows matching the
                                    // current user's token.
                                    TbWeiBoPraise.deleteAll(TbWeiBoPraise.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                                    praiseAdapter.setShowMenu(false);
                                    showMenu = false;
                                    llBottomMenu.setVisibility(View.GONE);
                                    PraiseActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty list is shown instead of a new query, since
                                            // every row for this token was just deleted.
                                            List<TbWeiBoPraise> praises = new ArrayList<>();
                                            deleteID.clear();
                                            deleteID = new ArrayList<Long>();
                                            setDeleteID(deleteID);
                                            tbWeiBoPraiseList.clear();
                                            tbWeiBoPraiseList = new ArrayList<TbWeiBoPraise>();
                                            praiseAdapter = new PraiseAdapter(PraiseActivity.this, praises);
                                            praiseAdapter.setAllCheck(false);
                                            rvPraise.setAdapter(praiseAdapter);
                                            tvDismiss.setVisibility(View.GONE);
                                            tvMenuMore.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                            }
                        }).show();
                    }


                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance=null;
    }

    /**
     * Changes only the label; deleteID is left as it is.
     */
    public void setDeleteNum(int deleteNum) {
        tvDeleteSize.setText("删除（" + deleteNum + "）");
    }

    /**
     * Replaces the selection list reference and shows its size, e.g. 3 ids give "删除（3）" and 0 ids
     * give "删除".
     */
    public void setDeleteID(List<Long> deleteID) {
        this.deleteID = deleteID;
        if (deleteID.size() == 0) {
            tvDeleteSize.setText("删除");
        } else
            tvDeleteSize.setText("删除（" + deleteID.size() + "）");
    }
}
