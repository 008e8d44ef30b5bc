/*
 * Message list screen that loads the TbPush rows saved for the user id held by TokenUtil and shows
 * them, plus a fixed welcome entry, through SecretaryAdapter. The user can delete selected rows or
 * all rows. initInject builds the list, sets the status bar, marks every unread row as read and
 * then calls initBind, which wires the menu toggle, the dismiss button and the two throttled
 * delete actions. The selection lives in deleteID, which setDeleteID replaces and which also
 * drives the delete label, and showMenu tracks whether the selection menu is open. After each
 * deletion the adapter is rebuilt from the database on the UI thread, and on destroy an
 * "updateConversation" Message is posted on EventBus.
 */
package com.caltavio.ark.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.ui.home.adapter.SecretaryAdapter;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SecretaryActivity extends BaseActivity {

    /**
     * Static handle to the live screen, set in initInject and cleared in onDestroy.
     */
    public static SecretaryActivity activityInstance = null;

    @BindView(R.id.lv_secretary)
    ListView lvSecretary;
    @BindView(R.id.iv_secreatary_back)
    ImageView ivSecreataryBack;
    private SecretaryAdapter secretaryAdapter;
    @BindView(R.id.tv_menu_more)
    TextView tvMenuMore;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    /**
     * True while the selection menu and bottom delete bar are showing; the more and dismiss
     * buttons flip it, and each deletion resets it.
     */
    private boolean showMenu = false;
    @BindView(R.id.tv_delete_size)
    TextView tvDeleteSize;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Ids of the rows chosen for deletion; setDeleteID swaps in a new list and updates the delete
     * label from its size.
     */
    private List<Long> deleteID = new ArrayList<>();
    @BindView(R.id.ll_delete_all)
    LinearLayout llDeleteAll;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;

    private List<TbPush> pushList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secretary;
    }

    @Override
    protected void initInject() {
        activityInstance = this;

        // Rows are filtered by the "token" column matching the user id as a string, with 0 used
        // when no id is stored.
        pushList = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");

                TbPush push = new TbPush();
                push.setTitle("星河消息");
                push.setContent("欢迎加入星河平台~");
                push.setType("欢迎");
                // The welcome entry is not saved; it is inserted at the front and the reverse then
                // puts it last. For example, rows [A, B] become [W, A, B] and then [B, A, W].
                pushList.add(0, push);
                Collections.reverse(pushList);

        secretaryAdapter = new SecretaryAdapter(this, pushList);
        lvSecretary.setAdapter(secretaryAdapter);
        ivSecreataryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // setStatusBarDarkTheme reports whether dark status-bar content could be applied; if it
        // fails, the white colour is replaced by the fallback colour.
        boolean setSuc = StatusBarUtil.setStatusBarDarkTheme(this, true);
        if (!setSuc) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // Re-queries the same rows to mark them read: each row with isRead 0 is set to 1 and
        // saved, and rows already read are left alone, so the read state is stored in the
        // database.
        List<TbPush> pushs = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
        if (pushs != null) {
            for (TbPush push1 : pushs) {
                if (push1.getIsRead() == 0) {
                    push1.setIsRead(1);
                    push1.save();
                }
            }
        }
        initBind();
    }

    private void initBind() {
        tvMenuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an open menu is closed and the more button comes back; a closed menu is
                // opened and the dismiss button takes the place of more.
                if (showMenu) {
                    secretaryAdapter.setShowMenu(false);
                    showMenu = false;
                    llBottomMenu.setVisibility(View.GONE);
                    tvDismiss.setVisibility(View.GONE);
                    tvMenuMore.setVisibility(View.VISIBLE);
                } else {
                    secretaryAdapter.setShowMenu(true);
                    showMenu = true;
                    llBottomMenu.setVisibility(View.VISIBLE);
                    tvDismiss.setVisibility(View.VISIBLE);
                    tvMenuMore.setVisibility(View.GONE);
                }
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    tvMenuMore.setVisibility(View.VISIBLE);
                    tvDismiss.setVisibility(View.GONE);
                    llBottomMenu.setVisibility(View.GONE);
                    // Dismiss also clears every check mark before it hides the selection UI.
                    secretaryAdapter.setAllCheck(false);
                    secretaryAdapter.setShowMenu(false);
                    showMenu = false;
            }
        });

        // throttleFirst passes the first click in each 200 ms window and drops the rest, so a
        // quick burst of taps opens one dialog.
        RxView.clicks(llDelete)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no row selected nothing happens; the dialog only asks about a
                        // non-empty selection.
                        if (deleteID != null && deleteID.size() > 0) {

                            new ToastDialog(SecretaryActivity.this, "提示", "是否删除所选内容！", "删除", "取消", new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean isOk) {
                                    if (isOk) {
                                        for (int i = 0; i < deleteID.size(); i++) {
                                            // Each selected id is looked up and deleted one at a
                                            // time.
                                            TbPush push = TbPush.findById(TbPush.class, deleteID.get(i));
                                            push.delete();
                                        }

                                        secretaryAdapter.setShowMenu(false);
                                        showMenu = false;
                                        llBottomMenu.setVisibility(View.GONE);
                                        // A new empty list is swapped in through setDeleteID,
                                        // which also resets the label to plain "删除".
                                        deleteID.clear();
                                        deleteID = new ArrayList<>();
                                        setDeleteID(deleteID);

                                        // runOnUiThread runs the rebuild at once when already on
                                        // the UI thread and otherwise posts it. The list is
                                        // re-read from the database and gets the same welcome
                                        // entry and reverse as in initInject. A new adapter then
                                        // replaces the old one, which drops the old selection
                                        // state.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<TbPush> pushList = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                                                TbPush push = new TbPush();
                                                push.setTitle("星河消息");
                                                push.setContent("欢迎加入星河平台~");
                                                push.setType("欢迎");
                                                pushList.add(0, push);
                                                Collections.reverse(pushList);

                                                secretaryAdapter = new SecretaryAdapter(SecretaryActivity.this, pushList);
                                                lvSecretary.setAdapter(secretaryAdapter);
                                                tvDismiss.setVisibility(View.GONE);
                                                tvMenuMore.setVisibility(View.VISIBLE);

                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    }
                });

        RxView.clicks(llDeleteAll)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (pushList != null && pushList.size() > 0) {
                            // All rows are shown as checked while the confirmation dialog is open.
                            secretaryAdapter.setAllCheck(true);

                            new ToastDialog(SecretaryActivity.this, "提示", "是否删除所有记录！", "删除", "取消", new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean isOk) {
                                    if (isOk) {
                                        // Deletes the TbPush rows stored for the current token.
                                        TbPush.deleteAll(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");

                                        secretaryAdapter.setShowMenu(false);
                                        showMenu = false;
                                        llBottomMenu.setVisibility(View.GONE);

                                        // After the bulk delete, the selection and the pushList
                                        // field are emptied, and the new adapter shows only the
                                        // welcome entry, with all checks cleared.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                List<TbPush> tbPushes = new ArrayList<>();
                                                deleteID.clear();
                                                deleteID = new ArrayList<>();
                                                setDeleteID(deleteID);
                                                pushList.clear();
                                                pushList = new ArrayList<>();

                                                TbPush push = new TbPush();
                                                push.setTitle("星河消息");
                                                push.setContent("欢迎加入星河平台~");
                                                push.setType("欢迎");
                                                tbPushes.add(0, push);
                                                Collections.reverse(tbPushes);

                                                secretaryAdapter = new SecretaryAdapter(SecretaryActivity.this, tbPushes);
                                                secretaryAdapter.setAllCheck(false);
                                                lvSecretary.setAdapter(secretaryAdapter);
                                                tvDismiss.setVisibility(View.GONE);
                                                tvMenuMore.setVisibility(View.VISIBLE);

                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    }
                });
    }


    /**
     * Sets the label to "删除（n）", so 2 gives "删除（2）"; unlike setDeleteID, it leaves deleteID
     * unchanged.
     */
    public void setDeleteNum(int num) {
        tvDeleteSize.setText("删除（" + num + "）");
    }


    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes show up in
     * deleteID. An empty list shows "删除", and three ids show "删除（3）".
     */
    public void setDeleteID(List<Long> deleteID) {
        this.deleteID = deleteID;
        if (deleteID.size() == 0) {
            tvDeleteSize.setText("删除");
        } else {
            tvDeleteSize.setText("删除（" + deleteID.size() + "）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared on destroy so the static field no longer points at this closed screen.
        if (activityInstance != null) {
            activityInstance = null;
        }

        // Posts an "updateConversation" Message on EventBus so any subscriber can respond to the
        // changed read and delete state.
        Message message = new Message();
        message.setMessage("updateConversation");
        EventBus.getDefault().post(message);
    }
}
