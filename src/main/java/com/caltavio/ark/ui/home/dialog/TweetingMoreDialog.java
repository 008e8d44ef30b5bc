/*
 * Builds a "more actions" dialog for either a post or a user profile, chosen by the runtime type
 * of the Parcelable passed in and by the type flag. The constructor sorts that bean into listsBean
 * and weiboId, or userBean and userId, and only then calls initDialog, which inflates the layout
 * and wires each row's click handler; the handlers read those fields when clicked. Share rows
 * check for the target app's package, then build a Umeng web link to a post or a user card and
 * send it to Sina Weibo, WeChat Moments, WeChat or QQ, while the friend row hands the same data to
 * AddUserActivity. Block, report, refresh and go-home rows call WeiBoModel, start other
 * activities, or use methods inherited from BaseAlertDialog, and a successful block also stores a
 * local flag and posts an EventBus event.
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
import com.caltavio.ark.bean.eventbus.EventBlackList;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.ReportActivity;
import com.caltavio.ark.ui.user.UserReportActivity;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog whose rows act on one post or one user; every action depends on the bean, type, cls and
 * flag given to the constructor.
 */
public class TweetingMoreDialog extends BaseAlertDialog {

  private Activity context;
  /**
   * Passed unchanged to the inherited refresh and moveToIndex calls.
   */
  private Class<?> cls;
  /**
   * Used only as the last argument of the inherited refresh call.
   */
  private boolean flag;
  /**
   * The original object is kept because the block, report and visibility code re-check its runtime
   * type instead of using the sorted fields.
   */
  private Parcelable bean;
  /**
   * Non-null only when type is 1 and the bean is a post; the share handlers test it to choose
   * between a post link and a user card.
   */
  private WeiBoBean.DataBean.ListsBean listsBean;
  private OnDialogRefreshListener listener;
  /**
   * Stays 0 unless listsBean is set; it is the post id put into the post share link.
   */
  private int weiboId;
  /**
   * A value of 1 is the only one that lets a post bean fill listsBean; any other value accepts
   * only a user bean.
   */
  private int type;
  private int userId;
  /**
   * Set whenever the bean is a user, whatever the type; for a post bean it stays null.
   */
  WeiBoBean.DataBean.ListsBean.UserBean userBean;

  public TweetingMoreDialog(
      Activity context, Class<?> cls, Parcelable bean, int type, boolean flag) {
    super(context);
    this.context = context;
    this.cls = cls;
    this.bean = bean;
    this.flag = flag;
    this.type = type;
    LogUtil.showELog("main-TweeType", type + "");

    // Example: type 1 with a post sets listsBean and weiboId to the post id; type 2 with a post
    // sets nothing, leaving both beans null and both ids 0.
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

    // Must come last, since the visibility check inside initDialog reads userBean and the handlers
    // read the fields sorted above.
    initDialog();
  }

  /**
   * The listener is called only by the refresh row, and only when the host activity is a
   * GoodChoiceActivity; leaving it unset is allowed and that row then just dismisses.
   */
  public void setRefreshListener(OnDialogRefreshListener listener) {
    this.listener = listener;
  }

  /**
   * Forwards straight to the setter inherited from BaseAlertDialog; it does not touch the listener
   * field above.
   */
  public void setOnRefreshDialogListener(OnRefreshDialogListener listener) {
    super.setOnRefreshListener(listener);
  }

  /**
   * Inflates the layout with no parent, installs it as the dialog view, and attaches one click
   * handler per row; none of the share or block work happens until a row is tapped.
   */
  private void initDialog() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_tweeting_more, null);
    setView(view);

    // Both the cancel row and rl_more_dialog only close the dialog.
    LinearLayout llDialogCancel = view.findViewById(R.id.ll_dialog_cancel);
    llDialogCancel.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });

    RelativeLayout rlMoreDialog = view.findViewById(R.id.rl_more_dialog);
    rlMoreDialog.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });

    // 分享朋友
    LinearLayout llShareFriend = view.findViewById(R.id.ll_share_friend);
    llShareFriend.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Post branch: sends tag "Share" and the full post under "sharePost"; it quits without
            // closing the dialog when the post has no user.
            if (type == 1 && listsBean != null) {
              LogUtil.showELog("main-TweeType", type + "ss");
              if (listsBean.getUser() == null) return;
              LogUtil.showELog("main_userIIDD", listsBean.getUser().getId() + "");
              Intent intent = new Intent(context, AddUserActivity.class);
              intent.putExtra("tag", "Share");
              // shareInfo is put twice. The second put, a fresh bean carrying only userBean,
              // overwrites the post, so only the "sharePost" extra still holds the full post.
              intent.putExtra("shareInfo", listsBean);
              intent.putExtra("sharePost", listsBean);
              WeiBoBean.DataBean.ListsBean data = new WeiBoBean.DataBean.ListsBean();
              data.setUser(userBean);
              intent.putExtra("shareInfo", data);
              UserData.DataBean dataBean = new UserData.DataBean();
              dataBean.setLists(new ArrayList<>());
              // Both branches send an empty UserData list under "bean".
              intent.putExtra("bean", dataBean);
              context.startActivity(intent);

            } else {
              // Card branch: tag "ShareCard" and a bean holding only userBean, which is null when
              // the dialog was built from a post.
              LogUtil.showELog("main-TweeType", type + "ss");
              Intent intent = new Intent(context, AddUserActivity.class);
              intent.putExtra("tag", "ShareCard");
              WeiBoBean.DataBean.ListsBean data = new WeiBoBean.DataBean.ListsBean();
              data.setUser(userBean);
              intent.putExtra("shareInfo", data);
              UserData.DataBean dataBean = new UserData.DataBean();
              dataBean.setLists(new ArrayList<>());
              intent.putExtra("bean", dataBean);
              context.startActivity(intent);
            }
          }
        });

    // 分享微博
    LinearLayout llShareWeibo = view.findViewById(R.id.ll_share_weibo);
    llShareWeibo.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The result is used as is: false shows a long toast and returns before any share
            // object is built.
            boolean installSoftware =
                AppUtil.getInstance().uninstallSoftware(context, "com.sina.weibo");

            if (!installSoftware) {
              Toast.makeText(context, "您当前未安装最新版新浪微博，无法分享到微博！", Toast.LENGTH_LONG)
                  .show();
              return;
            }
            // A post context shares a link keyed by weiboId, titled with the author's nickname and
            // described with the post text. Anything else shares a user card link keyed by
            // userId.
            if (type == 1 && listsBean != null) {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              // Example: weiboId 123 gives ".../pages/active?weiboId=123"; the trailing + "" only
              // forces string concatenation.
              UMWeb web =
                  new UMWeb("http://share.example/#/pages/active?weiboId=" + weiboId + "");
              // Title takes the nickname from the post author's profile; the description is the
              // post's own content.
              web.setTitle("分享@" + listsBean.getUser().getUserProfile().getNickname()+" 发布的财融圈");
              web.setDescription(listsBean.getContent());
              web.setThumb(image);
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.SINA)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            } else {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              // Example: userId 42 gives ".../pages/index?userId=42"; title and description come
              // from userBean and fixed text.
              UMWeb web = new UMWeb("http://share.example/#/pages/index?userId=" + userId + "");
              web.setTitle("@" + userBean.getUserProfile().getNickname() + "的信息名片");
              web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");
              web.setThumb(image);
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.SINA)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            }
          }
        });

    // 分享微信朋友圈
    LinearLayout llLifeMoments = view.findViewById(R.id.ll_moments);
    llLifeMoments.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The Moments row and the WeChat row check the same package, so both give up together
            // when it is missing.
            boolean installSoftware =
                AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mm");
            if (!installSoftware) {
              Toast.makeText(context, "您当前未安装最新版微信，无法分享到朋友圈！", Toast.LENGTH_LONG)
                  .show();
              return;
            }
            // Same post-or-card choice as the Weibo row; only the SHARE_MEDIA platform differs.
            if (type == 1 && listsBean != null) {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web =
                  new UMWeb("http://share.example/#/pages/active?weiboId=" + weiboId + "");
              web.setTitle("分享@" + listsBean.getUser().getUserProfile().getNickname()+" 发布的财融圈");
              web.setDescription(listsBean.getContent());
              web.setThumb(image);
              // The result goes to shareListener, whose callbacks are all empty, so success, error
              // and cancel look the same to the user.
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            } else {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web = new UMWeb("http://share.example/#/pages/index?userId=" + userId + "");
              web.setTitle("@" + userBean.getUserProfile().getNickname() + "的信息名片");
              web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");
              web.setThumb(image);
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            }
          }
        });
    // 分享微信
    LinearLayout llShareWinxin = view.findViewById(R.id.ll_share_weixin);
    llShareWinxin.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            boolean installSoftware =
                AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mm");
            if (!installSoftware) {
              Toast.makeText(context, "您当前未安装最新版微信，无法分享到微信！", Toast.LENGTH_LONG)
                  .show();
              return;
            }


            // Same link building as above, sent to WeChat chat instead of Moments.
            if (type == 1 && listsBean != null) {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web =
                  new UMWeb("http://share.example/#/pages/active?weiboId=" + weiboId + "");
              web.setTitle("分享@" + listsBean.getUser().getUserProfile().getNickname()+" 发布的财融圈");
              web.setDescription(listsBean.getContent());
              web.setThumb(image);
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.WEIXIN)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            } else {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web = new UMWeb("http://share.example/#/pages/index?userId=" + userId + "");
              web.setTitle("@" + userBean.getUserProfile().getNickname() + "的信息名片");
              web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");
              web.setThumb(image);
              new ShareAction(context)
                  .setPlatform(SHARE_MEDIA.WEIXIN)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();
            }
          }
        });
    // 分享QQ
    LinearLayout llShareQQ = view.findViewById(R.id.ll_share_qq);
    llShareQQ.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            boolean installSoftware =
                AppUtil.getInstance().uninstallSoftware(context, "com.tencent.mobileqq");

            if (!installSoftware) {
              Toast.makeText(context, "您当前未安装最新版QQ，无法分享到QQ！", Toast.LENGTH_LONG).show();
              return;
            }

            // Same post-or-card choice once more, this time sent to QQ.
            if (type == 1 && listsBean != null) {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web =
                  new UMWeb("http://share.example/#/pages/active?weiboId=" + weiboId + "");
              web.setTitle("分享@" + listsBean.getUser().getUserProfile().getNickname()+" 发布的财融圈");
              web.setDescription(listsBean.getContent());
              web.setThumb(image);
              new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            } else {
              UMImage image = new UMImage(context, R.drawable.icon_app2);
              UMWeb web = new UMWeb("http://share.example/#/pages/index?userId=" + userId + "");
              web.setTitle("@" + userBean.getUserProfile().getNickname() + "的信息名片");
              web.setDescription("他/她的财融巴巴个人资料卡片！~快来加入财融巴巴平台吧。");
              web.setThumb(image);
              new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            }
          }
        });

    // 修改字号
    LinearLayout llFontSize = view.findViewById(R.id.ll_font_size);
    llFontSize.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Toast.makeText(context, "修改字号", Toast.LENGTH_SHORT).show();
            // The toast is shown first, then the inherited fontSizeChange does the work.
            fontSizeChange();
          }
        });

    // 刷新
    LinearLayout llRefresh = view.findViewById(R.id.ll_refresh);
    llRefresh.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // In GoodChoiceActivity the refresh is handed to the listener and the dialog closes;
            // elsewhere the inherited refresh gets cls, bean and flag and this handler does not
            // dismiss.
            if (context instanceof GoodChoiceActivity) {
              if (listener != null) {
                listener.refresh();
              }
              dismiss();
            } else {
              refresh(cls, bean, flag);
            }
          }
        });
    // 拉黑
    LinearLayout llCopyLink = view.findViewById(R.id.ll_blacklist);
    llCopyLink.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Stays 0 if the bean is neither a user nor a post; a user bean gives its own id, a
            // post gives its author's userId.
            int id = 0;
            if (bean instanceof WeiBoBean.DataBean.ListsBean.UserBean)
              id = ((WeiBoBean.DataBean.ListsBean.UserBean) bean).getId();
            else if (bean instanceof WeiBoBean.DataBean.ListsBean)
              id = ((WeiBoBean.DataBean.ListsBean) bean).getUserId();
            // Request body has three integer entries; only id varies, while type and action are
            // always 1 here.
            Map<String, Integer> map = new HashMap<>();
            map.put("id", id);
            map.put("type", 1);
            map.put("action", 1);
            // The copy exists because id is reassigned above and so is not effectively final,
            // which the anonymous listener below needs in order to capture it.
            int temp = id;
            new WeiBoModel()
                .requestUserOperate(
                    map,
                    new OnBaseDataListener<BaseBean>() {
                      @Override
                      public void success(BaseBean response) {
                        showMsg("拉黑成功");
                        // Key joins the stored own "id" (default 0) with the blocked id, for
                        // example own id 7 and target 42 give "7_42_disturb", stored as "1".
                        TokenUtil.getInstance()
                            .saveString(
                                TokenUtil.getInstance().getInt("id", 0) + "_" + temp + "_disturb",
                                "1");
                        // Called right after saveString so the new key is handled before the
                        // dialog closes.
                        TokenUtil.getInstance().conmit();
                        dismiss();
                        // Posted after dismiss so that other subscribers can react to the block.
                        EventBus.getDefault().post(new EventBlackList());
                      }

                      @Override
                      public void fail(String meg) {
                        // Only messages containing "Failed to connect" are replaced with the
                        // network hint; every other failure text is shown as is, and the dialog
                        // stays open.
                        if (meg.contains("Failed to connect")) meg = "网络连接中断，请重试";
                        showMsg(meg);
                      }
                    });
          }
        });

    // 回到首页
    LinearLayout llDownload = view.findViewById(R.id.ll_index);
    llDownload.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Delegates to the inherited moveToIndex with the class given to the constructor.
            moveToIndex(cls);
          }
        });

    // 举报
    LinearLayout llReport = view.findViewById(R.id.ll_report);
    llReport.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A user opens UserReportActivity and a post opens ReportActivity, each with the bean
            // under "bean"; any other type does nothing and leaves the dialog open.
            if (bean instanceof WeiBoBean.DataBean.ListsBean.UserBean) {
              Intent intent = new Intent(context, UserReportActivity.class);
              intent.putExtra("bean", bean);
              context.startActivity(intent);
              dismiss();
            } else if (bean instanceof WeiBoBean.DataBean.ListsBean) {
              Intent intent = new Intent(context, ReportActivity.class);
              intent.putExtra("bean", bean);
              context.startActivity(intent);
              dismiss();
            }
          }
        });

    // 已拉黑或对方未关注我时，显示 ll_block 并隐藏拉黑项
    if (bean instanceof WeiBoBean.DataBean.ListsBean.UserBean) {
      // Evaluated once while building the dialog; example: blackRelation 0 and otherSubscribeMe 1
      // keep the layout's default rows, and a later successful block does not re-run this check.
      if (userBean.getBlackRelation() == 1 || userBean.getOtherSubscribeMe() == 0) {
        LinearLayout ll_block = view.findViewById(R.id.ll_block);
        ll_block.setVisibility(View.VISIBLE);
        llCopyLink.setVisibility(View.GONE);
      }
    } else if (bean instanceof WeiBoBean.DataBean.ListsBean) {
      // For a post the same two fields are read from the post's user object.
      if (((WeiBoBean.DataBean.ListsBean) bean).getUser().getBlackRelation() == 1
          || ((WeiBoBean.DataBean.ListsBean) bean).getUser().getOtherSubscribeMe() == 0) {
        LinearLayout ll_block = view.findViewById(R.id.ll_block);
        ll_block.setVisibility(View.VISIBLE);
        llCopyLink.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Field initializers run after super(context) returns and before the constructor body, so this
   * listener is already set when initDialog wires the rows; all four callbacks are left empty.
   */
  private UMShareListener shareListener =
      new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        @Override
        public void onResult(SHARE_MEDIA share_media) {}

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {}

        @Override
        public void onCancel(SHARE_MEDIA share_media) {}
      };
}
