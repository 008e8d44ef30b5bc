/*
 * Chat settings screen for a one-to-one conversation. It reads the peer's numeric uid and chat
 * name from the launching intent and fetches the peer's profile through WeiBoModel. Only after
 * that response arrives does it fill in the avatar, nickname, badge and tags and attach every
 * click and switch listener. Mute and pin states are kept as "1"/"0" strings in TokenUtil, under
 * keys that join the logged-in user's id with the peer's uid, and each switch change writes and
 * commits those keys. Muting goes through IMHelper's blacklist; unmuting first calls
 * requestUserOperate and removes the blacklist entry only after that succeeds.
 */
package com.caltavio.ark.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.user.UserReportActivity;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

public class ChatConfigActivity extends BaseActivity {
    // 返回按钮
    @BindView(R.id.iv_back)
    ImageView ivBack;
    // 头像面板
    @BindView(R.id.iv_head)
    HeadPortraitView ivHead;
    // 认证标志
    @BindView(R.id.iv_verifyed)
    ImageView ivVerifyed;
    // 用户昵称
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    // 用户经验
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    // 用户勋章
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    // 聊天清空
    @BindView(R.id.rl_chat_clean)
    RelativeLayout rlChatClean;
    // 用户资料框
    @BindView(R.id.rl_user_detail)
    RelativeLayout rlUserDetail;
    // 聊天置顶
    @BindView(R.id.sw_chat_top)
    Switch swChatTop;
    // 消息免打扰
    @BindView(R.id.sw_chat_shield)
    Switch swChatShield;
    // 用户ID
    private int uid = 0;
    // 环信ID
    private String toChatUsername = "0";
    // 用户信息
    private WeiBoBean.DataBean.ListsBean.UserBean userDetails;
    // 网络模块
    private WeiBoModel model = new WeiBoModel();
    // 网络错误控件
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    /**
     * Report row. It has no click handler until the profile request succeeds and initView attaches
     * one.
     */
    @BindView(R.id.rl_report_user)
    RelativeLayout mRlReportUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_config;
    }

    @Override
    protected void initInject() {
        // The launching intent must carry an extras bundle, or getExtras returns null and this
        // line throws. A missing "uid" yields 0, and a missing "toChatUsername" replaces the "0"
        // default with null.
        uid = getIntent().getExtras().getInt("uid");
        toChatUsername = getIntent().getExtras().getString("toChatUsername");
        // Views are filled only once the request answers, so until then they keep their layout
        // defaults and respond to no taps.
        initData();
    }

    // 加载用户网络数据
    private void initData() {
        model.requestUserInfo(uid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object responses) {
                // The response arrives as an untyped Object, so it is turned back into JSON text
                // with toString and parsed by Gson into the user bean. initView runs only after
                // userDetails is assigned.
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(responses.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                userDetails = userDetail;
                initView();
            }

            @Override
            public void fail(String meg) {
                // Failures are told apart by substring match on the message text. Connection or
                // server messages reveal the inline error panel, and any other message becomes a
                // toast while the screen stays unfilled.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ChatConfigActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 加载布局
    private void initView() {
        // The avatar is loaded as a raw Bitmap into a custom target because HeadPortraitView
        // receives it through setBitmap. The grey border is applied only after the bitmap is set.
        Glide.with(this).asBitmap().load(userDetails.getAvatar()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 设置头像
                ivHead.setBitmap(resource);
                ivHead.setBorder(1, Color.parseColor("#eeeeee"));
            }
        });
        // The nickname is set inside the null check below.
        // 判断认证标识是否显示
        if (userDetails.getUserProfile() != null) {
            tvNickName.setText(userDetails.getUserProfile().getNickname());
            // Only auth status 2 shows the verified badge; every other value hides it.
            if (userDetails.getUserProfile().getAuthStatus() == 2) {
                ivVerifyed.setVisibility(View.VISIBLE);
            } else {
                ivVerifyed.setVisibility(View.GONE);
            }
        }
        // 判断勋章是否显示
        if (userDetails.getNickMedalInfluence() != null) {
            tvTag2.setVisibility(View.VISIBLE);
            tvTag2.setText(userDetails.getNickMedalInfluence().getName());
        } else {
            tvTag2.setVisibility(View.GONE);
        }
        // 显示经验
        if (userDetails.getUserProfile() != null && userDetails.getUserProfile().getInfluenceNum() != 0) {
            tvTag1.setText(String.valueOf(userDetails.getUserProfile().getInfluenceNum()));
        } else {
            tvTag1.setText(String.valueOf(0));
        }
        // 清空聊天记录按钮
        rlChatClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion runs only when the dialog callback passes true. The conversation is
                // addressed by the stringified numeric uid, and the true argument also deletes its
                // stored messages.
                new ToastDialog(ChatConfigActivity.this, "提示", "是否清空所有聊天记录", "清除", "不清除", new ToastDialog.DialogCallBackListner() {
                    @Override
                    public void onCallBack(boolean re) {
                        if (re) {
                            EMClient.getInstance().chatManager().deleteConversation("" + uid, true);
                            Toast.makeText(ChatConfigActivity.this, "已清空聊天记录", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
            }
        });
        // 点击资料框按钮
        rlUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is fetched again on every tap instead of reusing userDetails, and
                // the id from the fresh response is passed on. "user" is true when uid equals the
                // stored login id (default 0). Failures are ignored, so a failed tap does nothing.
                model.requestUserInfo(uid, new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object responses) {
                        WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(responses.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                        Intent intent = new Intent(ChatConfigActivity.this, UserDetailActivity.class);
                        intent.putExtra("userId", userDetail.getId());
                        intent.putExtra("user", uid == TokenUtil.getInstance().getInt("id", 0));
                        startActivity(intent);
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
            }
        });
        // 点击返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 检测免打扰
        if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_disturb", "0").equals("1")) {
            swChatShield.setChecked(true);
        } else {
            swChatShield.setChecked(false);
        }

        // 检测置顶聊天
        if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_topchat", "0").equals("1")) {
            swChatTop.setChecked(true);
        } else {
            swChatTop.setChecked(false);
        }

        // 免打扰开关
        swChatShield.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning mute on blacklists the peer through IMHelper. The flag is stored as "1"
                // only when the callback message is exactly "success"; any other message shows a
                // failure toast. Both outcomes are posted with runOnUiThread before touching
                // TokenUtil or showing a toast.
                if (isChecked) {
                    IMHelper.getIMHelper().addUserToBlack("" + uid, new IMHelper.OnStringCallBack() {
                        @Override
                        public void success(String meg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (meg.equals("success")) {
                                        TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_disturb", "1");
                                        TokenUtil.getInstance().conmit();
                                        Toast.makeText(ChatConfigActivity.this, "已屏蔽该联系人，将不再接收对方信息", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ChatConfigActivity.this, "拉黑失败！请重试。", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Turning mute off sends the operation map {id: uid, type: 1, action: 0} to
                    // the server first. The blacklist entry is removed only after that request
                    // succeeds.
                    Map<String, Integer> map = new HashMap<>();
                    map.put("id", uid);
                    map.put("type", 1);
                    map.put("action", 0);
                    model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {
                            IMHelper.getIMHelper().removeUserFromBlack("" + uid, new IMHelper.OnStringCallBack() {
                                @Override
                                public void success(String meg) {
                                    // Any message other than "success" from removeUserFromBlack
                                    // leaves the stored flag unchanged and shows nothing.
                                    if (meg.equals("success")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_disturb", "0");
                                                TokenUtil.getInstance().conmit();
                                                Toast.makeText(ChatConfigActivity.this, "已解除屏蔽", Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(String meg) {
                            Toast.makeText(ChatConfigActivity.this, "移除拉黑失败！请重试", Toast.LENGTH_SHORT).show();
                            // On server failure the stored flag is rewritten to "1", so the next
                            // visit restores the switch as muted.
                            TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_disturb", "1");
                            TokenUtil.getInstance().conmit();
                        }
                    });

                }

            }
        });

        // 置顶聊天开关
        swChatTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Pinning is purely local: only the "<loginId>_<uid>_topchat" key is written and
                // committed, with no IM or server call.
                if (isChecked) {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_topchat", "1");
                    TokenUtil.getInstance().conmit();
                } else {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + uid + "_topchat", "0");
                    TokenUtil.getInstance().conmit();
                }
            }
        });

        mRlReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean already loaded for this screen is passed whole as the "bean" extra.
                // Nothing opens when it is null.
                WeiBoBean.DataBean.ListsBean.UserBean infoBean = userDetails;

                if (infoBean != null) {
                    Intent intent = new Intent(ChatConfigActivity.this, UserReportActivity.class);
                    intent.putExtra("bean", infoBean);
                    startActivity(intent);
                }
            }
        });
    }

}
