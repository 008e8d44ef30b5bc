/*
 * Builds a bottom "more" dialog for either a single post (type 1) or a user card (any other type),
 * inflating its layout once in the constructor and wiring each row to an action. The constructor
 * keeps the Parcelable it is given and pulls a user or post id out of it; the click handlers read
 * those fields later to build share links, launch AddUserActivity for in-app sharing, or open a
 * DeleteWeiBoDialog. A successful delete is broadcast on the default EventBus as a WeiBoID so
 * other screens can drop the post. Font size, refresh and move-to-index rows hand off to methods
 * inherited from BaseAlertDialog.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseAlertDialog;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.WeiBoID;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserMoreDialog extends BaseAlertDialog {
    /**
     * Kept unchanged so the refresh row can hand the same object back to the inherited refresh
     * call.
     */
    private Parcelable  bean;
    /**
     * Target class passed to the inherited refresh and moveToIndex calls; this dialog never starts
     * it directly.
     */
    private Class<?>    cls;
    private Activity    context;
    private LinearLayout deleteLL;
    private LinearLayout block;
    /**
     * Selects the mode: 1 builds post share links from weiboId and listsBean, any other value
     * builds user-card links from userId and userBean.
     */
    int                 type;
    /**
     * Stays 0 unless the constructor received a UserBean.
     */
    private int         userId;
    /**
     * Stays 0 unless type is 1 and the constructor received a ListsBean.
     */
    private int         weiboId;
    /**
     * The isMyself argument, forwarded to refresh.
     */
    private boolean     flag;
    /**
     * Set only when the bean is a UserBean; null otherwise.
     */
    WeiBoBean.DataBean.ListsBean.UserBean userBean;
    /**
     * Set only when type is 1 and the bean is a ListsBean; null otherwise.
     */
    WeiBoBean.DataBean.ListsBean          listsBean;

    /**
     * Casts the bean to whichever model matches the type. For example, type 1 with a ListsBean of
     * id 42 gives listsBean set, weiboId 42, userId 0 and userBean null. Type 2 with a ListsBean
     * matches no branch, so every id stays 0.
     */
    public UserMoreDialog(Activity context, Class<?> cls, Parcelable bean, int type,
                          boolean isMyself) {
        super(context);
        this.context = context;
        // Runs before cls, bean, flag and type are assigned. This works because the listeners read
        // those fields only when a row is tapped, after the constructor has finished.
        initDialog();
        this.cls = cls;
        this.bean = bean;
        this.flag = isMyself;
        this.type = type;
        LogUtil.showELog("main-UserMoreType", "" + type);
        if (type == 1) {
            if (bean instanceof WeiBoBean.DataBean.ListsBean.UserBean) {
                userBean = (WeiBoBean.DataBean.ListsBean.UserBean) bean;
                userId = ((WeiBoBean.DataBean.ListsBean.UserBean) bean).getId();
            } else if (bean instanceof WeiBoBean.DataBean.ListsBean) {
                listsBean = (WeiBoBean.DataBean.ListsBean) bean;
                weiboId = ((WeiBoBean.DataBean.ListsBean) bean).getId();
            }
        } else {
            if (bean instanceof WeiBoBean.DataBean.ListsBean.UserBean) {
                userBean = (WeiBoBean.DataBean.ListsBean.UserBean) bean;
                userId = ((WeiBoBean.DataBean.ListsBean.UserBean) bean).getId();
            }
        }

    }

    /**
     * Shows delete and block as alternatives. Passing View.GONE hides delete and shows block;
     * VISIBLE or INVISIBLE applies that state to delete and hides block. Call it only after
     * construction, since deleteLL is assigned in initDialog.
     */
    public void setDeleteVisible(int status) {
        deleteLL.setVisibility(status);
        block.setVisibility(status == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards to the base class setter under a dialog-specific name; the listener is what the
     * inherited refresh call reports to.
     */
    public void setOnRefreshDialogListener(OnRefreshDialogListener onRefreshListener) {
        super.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setMoveToIndexListener(OnMoveToIndexListener moveToIndexListener) {
        super.setMoveToIndexListener(moveToIndexListener);
    }

    /**
     * Inflates the layout with no parent, installs it as the dialog view, and keeps deleteLL and
     * block in fields so setDeleteVisible can toggle them later.
     */
    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_more, null);
        setView(view);
        block = view.findViewById(R.id.ll_user_block);
        // 取消事件
        LinearLayout llDialogCancel = view.findViewById(R.id.ll_user_dialog_cancel);
        llDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the outer background also dismisses, so the dialog closes on touches outside its
        // panel.
        RelativeLayout rlMoreDialog = view.findViewById(R.id.rl_user_more_dialog);
        rlMoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout llShareFriend = view.findViewById(R.id.ll_user_share_friend);
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post mode needs listsBean's user. If that user is null, the tap does nothing and
                // no activity starts.
                if (type == 1) {
                    if (listsBean.getUser() == null) {
                        return;
                    }
                    LogUtil.showELog("main_userIIDD", "" + listsBean.getUser().getId());
                    Intent intent = new Intent(context, AddUserActivity.class);
                    intent.putExtra("tag", "Share");
                    // The "shareInfo" extra is put twice; the second put below replaces this one,
                    // so the receiver gets a new bean holding only userBean. The full post travels
                    // under the "sharePost" key.
                    intent.putExtra("shareInfo", listsBean);
                    intent.putExtra("sharePost", listsBean);
                    WeiBoBean.DataBean.ListsBean bean1 = new WeiBoBean.DataBean.ListsBean();
                    bean1.setUser(userBean);
                    intent.putExtra("shareInfo", bean1);
                    // An empty-list UserData.DataBean is sent under "bean", so the receiving
                    // screen gets a non-null list to work with.
                    UserData.DataBean bean = new UserData.DataBean();
                    bean.setLists(new ArrayList<>());
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                } else  {
                    // User-card mode sends the tag "ShareCard" and a ListsBean that wraps only
                    // userBean, with no post content.
                    Intent intent = new Intent(context, AddUserActivity.class);
                    intent.putExtra("tag", "ShareCard");
                    WeiBoBean.DataBean.ListsBean bean1 = new WeiBoBean.DataBean.ListsBean();
                    bean1.setUser(userBean);
                    intent.putExtra("shareInfo", bean1);
                    UserData.DataBean bean = new UserData.DataBean();
                    bean.setLists(new ArrayList<>());
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                }

            }
        });
        LinearLayout llShareWeibo = view.findViewById(R.id.ll_user_share_weibo);
        llShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AppUtil.uninstallSoftware returns false for the package, only a long toast is
                // shown and nothing is shared.
                if (!AppUtil.getInstance().uninstallSoftware(context, "com.sina.weibo")) {
                    Toast.makeText(context, "您当前未安装最新版新浪微博，无法分享到微博！", Toast.LENGTH_LONG).show();
                } else {
                    if (type == 1) {
                        // Post share: a web link carrying weiboId, titled with a fixed string,
                        // described by the post content, and using the app icon as thumbnail.
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/active?weiboId=" + weiboId);
                        web.setTitle("我发布了一条的财融圈");//标题
                        web.setDescription(listsBean.getContent());//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();

                    } else {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        // User-card share: a link carrying userId, titled with the user's nickname
                        // read through getUserProfile().
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/index?userId=" + userId);
                        web.setTitle("@" + userBean.getUserProfile().getNickname() + "的信息名片");//标题
                        web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    }

                }
            }
        });
        // Does the same as the Weibo row but checks the WeChat package and targets the WeChat
        // Moments platform.
        LinearLayout llLifeMoments = view.findViewById(R.id.ll_user_moments);
        llLifeMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mm")) {
                    Toast.makeText(context, "您当前未安装最新版微信，无法分享到朋友圈！", Toast.LENGTH_LONG).show();
                } else {
                    if (type == 1) {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/active?weiboId=" + weiboId);
                        web.setTitle("我发布了一条的财融圈");//标题
                        web.setDescription(listsBean.getContent());//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();

                    } else {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/index?userId=" + userId);
                        // The title for this card, and for the WeChat and QQ rows below, differs
                        // slightly from the Weibo row's title.
                        web.setTitle("@" + userBean.getUserProfile().getNickname() + "个人资料名片");//标题
                        web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    }

                }
            }
        });
        // Checks the same package as the Moments row but shares to a WeChat chat
        // (SHARE_MEDIA.WEIXIN) instead.
        LinearLayout llShareWinxin = view.findViewById(R.id.ll_user_share_weixin);
        llShareWinxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mm")) {
                    Toast.makeText(context, "您当前未安装最新版微信，无法分享到微信！", Toast.LENGTH_LONG).show();
                } else {
                    if (type == 1) {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/active?weiboId=" + weiboId);
                        web.setTitle("我发布了一条的财融圈");//标题
                        web.setDescription(listsBean.getContent());//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();

                    } else {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/index?userId=" + userId);
                        web.setTitle("@" + userBean.getUserProfile().getNickname() + "个人资料名片");//标题
                        web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    }
                }
            }
        });
        // Same two link shapes as the other share rows, checked against the QQ package and sent to
        // SHARE_MEDIA.QQ.
        LinearLayout llShareQQ = view.findViewById(R.id.ll_user_share_qq);
        llShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mobileqq")) {
                    Toast.makeText(context, "您当前未安装最新版QQ，无法分享到QQ！", Toast.LENGTH_LONG).show();
                } else {
                    if (type == 1) {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/active?weiboId=" + weiboId);
                        // This post title is worded slightly differently from the other three
                        // platforms.
                        web.setTitle("我发布了一条财融圈");//标题
                        web.setDescription(listsBean.getContent());//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else {
                        UMImage thumb = new UMImage(context, R.drawable.icon_app2); //设置缩略图
                        UMWeb web = new UMWeb("http://pub.share.example/#/pages/index?userId=" + userId);
                        web.setTitle("@" + userBean.getUserProfile().getNickname() + "个人资料名片");//标题
                        web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)   //分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    }
                }
            }
        });
        // Font size handling is inherited; this row only triggers it.
        LinearLayout llFontSize = view.findViewById(R.id.ll_user_font_size);
        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSizeChange();
            }
        });
        // Hands back the constructor's cls, bean and flag so the base class can refresh whatever
        // screen opened the dialog.
        LinearLayout llRefresh = view.findViewById(R.id.ll_user_refresh);
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(cls, bean, flag);
            }
        });
        // Stored in a field, not a local, because setDeleteVisible toggles it after construction.
        deleteLL = view.findViewById(R.id.ll_user_delete);
        deleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog receives weiboId, so in user-card mode it is given 0.
                // This dialog stays open until deletion succeeds.
                DeleteWeiBoDialog deleteDialog = new DeleteWeiBoDialog(context, weiboId, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // A WeiBoID carrying the deleted id is posted on the default EventBus so
                        // subscribers elsewhere can update their lists.
                        WeiBoID weiBoID = new WeiBoID();
                        weiBoID.weiboId = weiboId;
                        EventBus.getDefault().post(weiBoID);
                        // This dismisses only this "more" dialog; the confirmation dialog's own
                        // lifecycle is handled inside DeleteWeiBoDialog.
                        dismiss();
                        // Any host other than HomeActivity or UserDetailActivity is finished,
                        // since the post it showed no longer exists.
                        if (!(context instanceof HomeActivity) && !(context instanceof UserDetailActivity)) {
                            context.finish();
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        // A message containing "Failed to connect" is replaced with a short
                        // network-interrupted notice; any other message is shown as received.
                        if (meg.contains("Failed to connect")) {
                            meg = "网络连接中断，请重试";
                        }
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
                deleteDialog.show();
            }
        });
        // Despite the local name, this row calls the inherited moveToIndex with cls.
        LinearLayout llDownload = view.findViewById(R.id.ll_user_index);
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToIndex(cls);
            }
        });
        // An empty listener still makes the view clickable, so touches on it are consumed there
        // and do not reach the views beneath it, such as the dismissing background.
        View ll_user_more_all = view.findViewById(R.id.ll_user_more_all);
        ll_user_more_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Every callback is empty, so share start, success, failure and cancel are all ignored and the
     * dialog stays in whatever state it was.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
