/*
 * Lists the saved TbAccount rows for switching, plus one trailing row for adding an account. In
 * getView, the account with type 1 is drawn in red and only answers taps with a toast. Any other
 * account can be deleted from a long-press popup, or switched to by a tap. A switch refreshes that
 * account's tokens through LoginModel, logs out of the IM client, saves the new tokens and
 * restarts HomeActivity. The trailing row logs out of IM, clears the stored session and opens
 * LoginActivity. Each path that leaves the screen posts "close" on the EventBus and finishes this
 * activity and any live SettingActivity, so the context must be an Activity.
 */
package com.caltavio.ark.ui.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.ui.settings.SettingActivity;
import com.caltavio.ark.ui.settings.widget.AccountPopWindow;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class ChangeAccountAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The empty list is replaced by the constructor's argument and later by a fresh database read
     * after a deletion.
     */
    private List<TbAccount> tbAccountList = new ArrayList<>();

    public ChangeAccountAdapter(Context context, List<TbAccount> tbAccountList) {
        this.context = context;
        this.tbAccountList = tbAccountList;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One row more than there are accounts: with 3 accounts the count is 4, positions 0 to 2
        // are accounts and position 3 is the add row.
        return tbAccountList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return tbAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated without a parent and reused through the ViewHolder stored as the
            // view's tag.
            convertView = layoutInflater.inflate(R.layout.item_account, null);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions below the list size are accounts; the single remaining position is the add
        // row.
        if (position < tbAccountList.size()) {
            Glide.with(context).load(tbAccountList.get(position).getAvatar()).into(holder.iv_head);
            holder.tv_name.setText(tbAccountList.get(position).getNickName());
            // Type 1 marks the row treated as the signed-in account; it gets no delete popup and
            // no switch.
            if (tbAccountList.get(position).getType() == 1) {
                holder.tv_name.setTextColor(0xffff0000);
                // throttleFirst lets only the first click in each 100 ms window through, so a
                // quick double tap does not fire twice.
                RxView.clicks(holder.ll_content).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Toast.makeText(context, "目前已登录该账号", Toast.LENGTH_SHORT).show();
                    }
                });
                holder.ll_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
            } else {
                holder.tv_name.setTextColor(0xff000000);
                // holder is assigned in two branches and so cannot be captured by the anonymous
                // listener; this final copy can.
                final ViewHolder finalHolder = holder;

                holder.ll_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The popup gets the account's id. When it reports success, the list is
                        // reloaded from every TbAccount row, reversed, and the rows are redrawn.
                        new AccountPopWindow(context, tbAccountList.get(position).getId(), "删除该账号",
                                new AccountPopWindow.OnAccountPopCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        tbAccountList = TbAccount.listAll(TbAccount.class);
                                        Collections.reverse(tbAccountList);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                }).showAtBottom(finalHolder.ll_content);


                        return false;
                    }
                });

                RxView.clicks(holder.ll_content).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The dialog stays up until the IM logout callback hides it. The refresh
                        // is sent with the account's stored username and a header built from its
                        // own refresh token.
                        final WaitingDialog waitingDialog = WaitingDialog.newDialog(context);
                        waitingDialog.show();
                        new LoginModel().requestAccountRefresh(tbAccountList.get(position).getUsername(),
                                HeadersUtil.getInstance().getAccountRefreshHttpHeaders(tbAccountList.get(position).getRefreshToken()),
                                new OnBaseDataListener<Token>() {
                                    @Override
                                    public void success(final Token response) {
                                        // If the IM logout reports an error, the chat session is
                                        // closed without unbinding and the switch goes on as on
                                        // success.
                                        EMClient.getInstance().logout(true, new EMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // The steps run in order: store the new tokens on
                                                // this account's row, copy them to TokenUtil with
                                                // the current time in milliseconds as token_time,
                                                // commit, post "close", then restart HomeActivity
                                                // and finish this screen and any SettingActivity.
                                                ArkApplication.IM_STATUS = true;

                                                waitingDialog.hideWindow();

                                                // The row is fetched again by the bound position
                                                // when the callback runs, not when the tap happened.
                                                TbAccount tag = tbAccountList.get(position);
                                                tag.setRefreshToken(response.getData().refreshToken);
                                                tag.setToken(response.getData().token);

                                                tag.save();

                                                Log.e("ChangeAccount", "save token");
                                                TokenUtil.getInstance().saveString("token", response.getData().token);
                                                TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
                                                TokenUtil.getInstance().saveString("refresh_token", response.getData().refreshToken);
                                                TokenUtil.getInstance().conmit();
                                                EventBus.getDefault().post("close");
                                                if (HomeActivity.activityInstance != null) {
                                                    HomeActivity.activityInstance.finish();
                                                }
                                                // A new HomeActivity is started after any existing
                                                // one is finished, so it is built from the tokens
                                                // just committed.
                                                Intent intent = new Intent(context, HomeActivity.class);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();

                                                if (SettingActivity.activityInstance != null) {
                                                    SettingActivity.activityInstance.finish();
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                EMClient.getInstance().logout(false);
                                                onSuccess();
                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void fail(String meg) {
                                        // When the refresh fails, every stored account whose
                                        // userId equals the saved "id" has its type reset to 0
                                        // before the user is sent to log in again.
                                        List<TbAccount> tag = TbAccount.listAll(TbAccount.class);
                                        for (TbAccount t : tag) {
                                            if (t.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                                                t.setType(0);
                                                t.save();
                                            }
                                        }
                                        Toast.makeText(context, "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
                                        // This logout passes no callback, so the login screen
                                        // opens without waiting for it to end.
                                        EMClient.getInstance().logout(true);
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        // Only token_time and id are reset here; the stored token
                                        // strings keep their values.
                                        TokenUtil.getInstance().saveLong("token_time", 0);
                                        TokenUtil.getInstance().saveInt("id", 0);
                                        TokenUtil.getInstance().conmit();
                                        EventBus.getDefault().post("close");
                                        ((Activity) context).finish();
                                        if (SettingActivity.activityInstance != null) {
                                            SettingActivity.activityInstance.finish();
                                        }
                                    }
                                });


                    }
                });
            }
        } else {

            // The add row shows a bundled icon and a fixed label instead of account data.
            Glide.with(context).load(R.mipmap.icon_add_account).into(holder.iv_head);
            holder.tv_name.setText("添加新的账号");

            RxView.clicks(holder.ll_content).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final WaitingDialog waitingDialog = WaitingDialog.newDialog(context);
                    waitingDialog.show();
                    // Adding an account logs out of IM first. The session keys are cleared once the
                    // logout ends, even with an error, and token is set to the string "0".
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            waitingDialog.hideWindow();

                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);

                            Log.e("ChangeAccount", "save token");
                            // token_time 0, token "0" and id 0 are committed together before
                            // "close" is posted and the screens are finished.
                            TokenUtil.getInstance().saveLong("token_time", 0L);
                            TokenUtil.getInstance().saveString("token", "0");
                            TokenUtil.getInstance().saveInt("id", 0);
                            TokenUtil.getInstance().conmit();
                            EventBus.getDefault().post("close");
                            if (HomeActivity.activityInstance != null) {
                                HomeActivity.activityInstance.finish();
                            }
                            ((Activity) context).finish();
                            if (SettingActivity.activityInstance != null) {
                                SettingActivity.activityInstance.finish();
                            }
                            // The flag is set last here, after the activities have been told to
                            // finish; in the switch path it is set first.
                            ArkApplication.IM_STATUS = true;
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // The chat session is closed without unbinding the push token,
                            // then the switch goes on as on success.
                            EMClient.getInstance().logout(false);
                            onSuccess();
                        }
                    });

                }
            });
        }
        return convertView;
    }


    /**
     * Holds the three views found once per inflated row so that reused rows skip findViewById.
     */
    public class ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private LinearLayout ll_content;
    }
}
