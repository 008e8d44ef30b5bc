/*
 * Loads one post by id over the network and shows it in a full-screen dialog with its author,
 * text, counts, medals and pictures, and lets the user follow, like, open details or start a chat
 * with the author. The constructor inflates and binds the views, then calls requestGetWeiBo. On
 * success the response goes into singleWeiBo, picture URLs are joined into weiBoURL on the UI
 * thread, and initView runs initMsgInfo, initResource and initBind in that order. Every fill and
 * click method reads singleWeiBo, so none of them may run before the request succeeds. Like,
 * follow-state and share changes are posted as maps on the default EventBus so other screens can
 * update.
 */
package com.caltavio.ark.ui.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.adapter.ShareWeiBoAdapter;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The context passed in must be an Activity, because the network callbacks and the picture viewer
 * cast it to one.
 */
public class ShareDialog extends AlertDialog {
    private TextView tvMainUsername; //用户名
    private TextView tvMainMsgText; //内容
    private TextView tvMainMsgTime; //时间
    private TextView tvMainViewsNum; //关注
    private TextView tvMainCommentNum; //评论数
    private TextView tvMainLikeNum; //点赞数
    private TextView tvMainMsgAddress; //地址
    private TextView tvMainTag1; //标签1
    private TextView tvMainTag2; //标签2
    private HeadPortraitView ivMainUserIcon; //用户头像

    private RecyclerView rvMainMsgPic; //image布局
    private ImageView ivSinglePic; //单张Image 动态

    private ImageView ivMainMedal1; //勋章1
    private ImageView ivMainMedal2; //勋章2
    private ImageView ivMainLikeNum; //点赞星星
    private ImageView ivMainVerifyed; //认证
    private ImageView ivMainViewsNum; //关注星星

    private LinearLayout llShareDialog;
    private LinearLayout llFollow;
    private LinearLayout llDismiss;
    private LinearLayout llMainMsgAddress; //有地址才显示。
    private LinearLayout llItemPager; //显示最下面的 模块
    private LinearLayout llLikeGood; //点赞模块
    private LinearLayout ll_go_chat;

    /**
     * Kept for starting activities, loading images with Glide and posting to the UI thread through
     * the Activity cast.
     */
    private Context context;
    /**
     * Id of the post requested in the constructor.
     */
    private int wid;

    /**
     * Picture URLs of the post, each followed by the separator "、", for example "a、b、" for two
     * resources. It stays "" when the post has no resources, and initResource reads it to choose a
     * layout.
     */
    private String weiBoURL="";

    /**
     * Null until the request succeeds. The like handlers change its hasLike flag and like count in
     * place.
     */
    private SingleWeiBo singleWeiBo;

    /**
     * Starts the network load at once, so the views are filled some time after construction,
     * possibly after show() is called.
     */
    public ShareDialog(Context context, int wid) {
        super(context);
        this.context = context;
        this.wid = wid;
        //初始化dialog就加载网络
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because initViewInflate hands the view to setView as the dialog
        // content.
        view = inflater.inflate(R.layout.dialog_share_view, null);
        //布局填充
        initViewInflate(view);

        //得到微头条信息
        new WeiBoModel().requestGetWeiBo(wid, new OnBaseDataListener<SingleWeiBo>() {
            @Override
            public void success(final SingleWeiBo response) {
                // Assigned on the callback thread before the UI work is posted, so initView sees
                // it when the Runnable runs.
                singleWeiBo = response;
                //得到图片列表。
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the fill if the host activity is finishing or destroyed, so no
                        // views of a closing screen are touched.
                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                            return;
                        }
                        StringBuffer sb = new StringBuffer();
                        if (response.getData().getWeiboResources() != null) {
                            for (int i = 0; i < response.getData().getWeiboResources().size(); i++) {
                                // Each URL gets a trailing separator; resources "a" and "b"
                                // produce "a、b、".
                                sb.append(response.getData().getWeiboResources().get(i).getUrl() + "、");
                            }
                            if (sb.length() != 0) {
                                // A substring over the full length copies the text unchanged, so
                                // the trailing separator remains. The later split in initResource
                                // drops the trailing empty piece.
                                String url = sb.substring(0, sb.length());
                                weiBoURL = url;
                                LogUtil.showELog("main-url-weibo-1", url);
                            }
                        }
                        // Runs after weiBoURL is set, because initResource uses it to decide
                        // between the list and the single image.
                        initView();
                    }
                });
            }

            @Override
            public void fail(String meg) {
                // Only a failure message with this not-found prefix logs, shows a long toast and
                // closes the dialog. Any other failure is ignored and the dialog keeps its
                // unfilled layout.
                if (meg.startsWith("未找到Id")) {
                    LogUtil.showELog("main-meg", meg);
                    Toast.makeText(context, "该财融圈消息已被删除", Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
        });
    }


    /**
     * Fills the header (name, address, influence tag), sets the detail and avatar taps, and then
     * delegates to the other init methods.
     */
    private void initView() {
        tvMainUsername.setText(RemarksUtil.getUsernameText(singleWeiBo.getData().getUser()));
        // The address row is hidden for a null or empty address name and shown with the text
        // otherwise.
        if (singleWeiBo.getData().getAddrName() == null || singleWeiBo.getData().getAddrName().isEmpty()) {
            llMainMsgAddress.setVisibility(View.GONE);
        } else {
            llMainMsgAddress.setVisibility(View.VISIBLE);
            tvMainMsgAddress.setText(singleWeiBo.getData().getAddrName());
        }
        // Both branches show the influence number as text; a value of 0 shows "0".
        if (singleWeiBo.getData().getUser().getUserProfile().getInfluenceNum() != 0) {
            tvMainTag1.setText(String.valueOf(singleWeiBo.getData().getUser().getUserProfile().getInfluenceNum()));
        } else {
            tvMainTag1.setText(String.valueOf(0));
        }

        //点击微头条 进入微头条信息界面。
        llShareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the post id under the "id" extra.
                Intent intent = new Intent(context, TweetingDetailActivity.class);
                intent.putExtra("id", singleWeiBo.getData().getId());
                context.startActivity(intent);
            }
        });

        //用户头像点击事件
        ivMainUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人信息界面。
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", singleWeiBo.getData().getUser().getId());
                // The "user" extra is true when the author's id equals the signed-in id stored in
                // TokenUtil, which defaults to 0 when absent.
                intent.putExtra("user", singleWeiBo.getData().getUser().getId() == TokenUtil.getInstance().getInt("id", 0));
                context.startActivity(intent);
            }
        });

        // Order matters only for click wiring. Each of these methods reads singleWeiBo, and
        // initResource also reads weiBoURL.
        initMsgInfo();
        initResource();
        initBind();
    }

    /**
     * 长文本折叠显示：点击查看更多展开全文，再点收起恢复折叠。
     * */
    private void initContent() {
        // Requires content longer than 62 characters, or substring throws. initMsgInfo checks this
        // before calling, and the collapse span calls back in with the same content. The collapsed
        // text is the first 62 characters plus a space, and all of it is clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(singleWeiBo.getData().getContent().substring(0, 62));
        ssb.append(" ");
        //给 查看更多 前的文字加上点击事件。
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the clickable body text dark grey with no underline, so it looks like
                // plain text.
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Fires llItemPager's own click handling before opening the detail screen for this
                // post.
                llItemPager.performClick();
                Intent intent = new Intent(context, TweetingDetailActivity.class);
                intent.putExtra("id", singleWeiBo.getData().getId());
                context.startActivity(intent);
            }

        }, 0, ssb.length(), 0);
        //创造 查看更多 文字
        ssb.append("查看更多");
        //把 查看更多 文字加事件。
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Rebuilds the same builder in place with the full text. setText is then called
                // again so the TextView shows the rebuilt content.
                ssb.clear();
                ssb.append(singleWeiBo.getData().getContent());
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#333333"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        llItemPager.performClick();
                        Intent intent = new Intent(context, TweetingDetailActivity.class);
                        intent.putExtra("id", singleWeiBo.getData().getId());
                        context.startActivity(intent);
                    }

                }, 0, ssb.length(), 0);
                // Appends a space and a two-character collapse label. The span below covers only
                // the last 2 characters, so the space is not clickable. For 80-character content
                // the body span is 0..80 and the label span is 81..83.
                ssb.append(" 收起");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Rebuilds a fresh collapsed builder and sets it, which restores the
                        // 62-character view.
                        initContent();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link-style blue for the expand and collapse labels, with no underline.
                        ds.setColor(Color.parseColor("#2B8AFF"));
                        ds.setUnderlineText(false);
                    }
                }, ssb.length() - 2, ssb.length(), 0);
                tvMainMsgText.setText(ssb);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }
        }, ssb.length() - 4, ssb.length(), 0);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvMainMsgText.setMovementMethod(LinkMovementMethod.getInstance());
        tvMainMsgText.setText(ssb);
    }

    private void initMsgInfo() {
        //内容
        if (singleWeiBo.getData().getContent().length() > 62) { //文字超过62的时候显示 查看更多。
            // The 62-character threshold matches the substring length in initContent, so
            // collapsing never cuts beyond the content.
            initContent();
        } else {
            tvMainMsgText.setText(singleWeiBo.getData().getContent());
        }
        //关注 未关注0 关注1
        if (singleWeiBo.getData().getUser().getSubscribe() == 1) {
            // Subscribe 1 means already followed: the follow icon is hidden and the followed label
            // is shown.
            ivMainViewsNum.setVisibility(View.GONE);
            tvMainViewsNum.setText("已关注");
            //点击
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消关注
                    UserModel model = new UserModel();
                    // Request for the author: type 0, with action 0 to unfollow here and action 1
                    // in the branch below.
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", singleWeiBo.getData().getUser().getId());
                    map.put("type", 0);
                    map.put("action", 0);
                    // On success the icon and label flip on the UI thread. A failure leaves the
                    // display unchanged.
                    model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(final BaseBean response) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivMainViewsNum.setVisibility(View.VISIBLE);
                                    tvMainViewsNum.setText("关注");
                                }
                            });
                        }

                        @Override
                        public void fail(String meg) {

                        }
                    });
                }
            });

        } else {
            // Not followed: the follow icon and follow label are shown, and a tap sends a follow
            // request.
            ivMainViewsNum.setVisibility(View.VISIBLE);
            tvMainViewsNum.setText("关注");
            LogUtil.showELog("initMsgInfo", "关注" + singleWeiBo.getData().getUser().getSubscribe());
            //点击
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关注用户
                    UserModel model = new UserModel();
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", singleWeiBo.getData().getUser().getId());
                    map.put("type", 0);
                    map.put("action", 1);
                    model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(final BaseBean response) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivMainViewsNum.setVisibility(View.GONE);
                                    tvMainViewsNum.setText("已关注");
                                }
                            });
                        }

                        @Override
                        public void fail(String meg) {

                        }
                    });
                }
            });
        }
        //评论数
        tvMainCommentNum.setText(StringUtil.formatViewLikeCommentCount(singleWeiBo.getData().getCommentCount()));
        //点赞数
        tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(singleWeiBo.getData().getLikeCount()));
        //日期时间
        if (singleWeiBo.getData().getCreateTime() == null) {
            if (singleWeiBo.getData().getCreateTime() != null) {
                long ct = singleWeiBo.getData().getCreateTime();
                tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail2(ct));
            }
        } else {
            // A non-null create time is unboxed to long and shown as a relative time by
            // DataTimeUtil.
            long ct = singleWeiBo.getData().getCreateTime();
            tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail2(ct));
        }
        //点赞状态 需要数据
        if (singleWeiBo.getData().getHasLike() == 1) {
            // hasLike 1 shows the filled icon and 0 the empty one. Any other value keeps the
            // layout's default image.
            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        } else if (singleWeiBo.getData().getHasLike() == 0) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
        }
        llLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞 需要参数联网。
                Map<String, Integer> map = new HashMap<>();
                // The request map carries the post id and type 0. The action is added below, after
                // the current state is read.
                map.put("id", singleWeiBo.getData().getId());
                map.put("type", 0);
                //判断 是从哪儿来的。  1:精选
                if (context instanceof GoodChoiceActivity) {
                    // "from" is 1 when the host is GoodChoiceActivity and 0 for
                    // UserDetailActivity. Any other host sends no "from" key.
                    map.put("from", 1);
                } else if (context instanceof UserDetailActivity) {
                    map.put("from", 0);
                }


                // The flag and count change before the request is sent, so the tap shows at once.
                // For example, liked with 10 likes becomes unliked with 9.
                if (singleWeiBo.getData().getHasLike() == 1) { //1 已赞 取消点赞
                    singleWeiBo.getData().setHasLike(0);
                    //取消点赞 需要向后台发送状态。
                    map.put("action", 0);
                    singleWeiBo.getData().setLikeCount(singleWeiBo.getData().getLikeCount() - 1);
                    tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(singleWeiBo.getData().getLikeCount()));
                    ivMainLikeNum.setImageResource(R.mipmap.icon_like);

                } else if (singleWeiBo.getData().getHasLike() == 0) {
                    singleWeiBo.getData().setHasLike(1);
                    //点赞 需要向后台发送状态。
                    map.put("action", 1);
                    singleWeiBo.getData().setLikeCount(singleWeiBo.getData().getLikeCount() + 1);
                    ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                    tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(singleWeiBo.getData().getLikeCount()));
                    // Plays the GoodView pop animation anchored on the like icon, only when a like
                    // is added.
                    GoodView goodView = new GoodView(context);
                    goodView.setImage(R.mipmap.icon_like_clicked);
                    goodView.show(ivMainLikeNum);
                }
                WeiBoModel weiBoModel = new WeiBoModel();
                // After the server accepts the change, the same map (id, type, from, action) is
                // posted on EventBus so parent screens can mirror it.
                weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        //需要通过eventbus把改动反馈给父界面。
                        EventBus.getDefault().post(map);
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
            }
        });
        // setOnClickListener makes a view clickable, so this must come after the listener was set.
        // When the author is the signed-in user, the follow row is disabled for their own post.
        if (singleWeiBo.getData().getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
            llFollow.setClickable(false);
        }
    }


    /**
     * Fills the avatar, verified badge, medal images and tag, and picks the picture layout from
     * weiBoURL.
     */
    private void initResource() {
        //用户头像
        Bitmap bitmap = BitmapUtil.getIconBitmap(singleWeiBo.getData().getUser().getAvatar(), singleWeiBo.getData().getUser().getId());
        // A bitmap returned by BitmapUtil for this avatar and user id is used directly. Otherwise
        // Glide loads it from the network.
        if (bitmap != null) {
            ivMainUserIcon.setBitmap(bitmap);
        } else {
            // Loads as a Bitmap and passes it to setBitmap in onResourceReady, using the app's
            // configured disk cache strategy.
            Glide.with(context).asBitmap().load(singleWeiBo.getData().getUser().getAvatar())
                    .skipMemoryCache(false)//开启内存缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ivMainUserIcon.setBitmap(resource);
                }
            });
        }
        //蓝V
        if (singleWeiBo.getData().getUser().getUserProfile().getAuthStatus() == 2) {
            // Auth status 2 shows the verified badge. Every other status hides it.
            ivMainVerifyed.setVisibility(View.VISIBLE);
        } else {
            ivMainVerifyed.setVisibility(View.GONE);
        }

        //昵称标签显示
        if (singleWeiBo.getData().getUser().getNickMedalInfluence() != null) {
            // The tag text and medal 1 both depend on the same influence medal object being
            // present.
            tvMainTag2.setVisibility(View.VISIBLE);
            tvMainTag2.setText(singleWeiBo.getData().getUser().getNickMedalInfluence().getName());
        } else {
            tvMainTag2.setVisibility(View.GONE);
        }

        //昵称勋章1点击
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //勋章1显示H5网页
                Intent intent = new Intent(context, AgreementActivity.class);
                // Opens the in-app web page with the author's influence number as a query
                // parameter.
                intent.putExtra("url", "http://pub.app.example/#/pages/integral?Influence=" + singleWeiBo.getData().getUser().getUserProfile().getInfluenceNum());
                context.startActivity(intent);
            }
        });
        //昵称勋章2点击
        ivMainMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //昵称勋章
        if (singleWeiBo.getData().getUser().getNickMedalInfluence() != null) {
            // Medal images load through Glide only when the matching medal object exists;
            // otherwise they are hidden.
            ivMainMedal1.setVisibility(View.VISIBLE);
            Glide.with(context).load(singleWeiBo.getData().getUser().getNickMedalInfluence().getUrl()).into(ivMainMedal1);
        } else {
            ivMainMedal1.setVisibility(View.GONE);
        }

        if (singleWeiBo.getData().getUser().getNickMedalSpecial() != null) {
            ivMainMedal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(singleWeiBo.getData().getUser().getNickMedalSpecial().getUrl()).into(ivMainMedal2);
        } else {
            ivMainMedal2.setVisibility(View.GONE);
        }

        //图片 URL需要再动态显示。
        if (weiBoURL == null) {
            // A null or empty weiBoURL means no pictures, so both picture views are hidden.
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        } else if (weiBoURL.equals("")) {
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        } else {
            // split drops trailing empty strings, so "a、b、" gives 2 entries and "a、" gives 1.
            String[] arrURL = weiBoURL.split("、");
            LogUtil.showELog("arrUrl_size", arrURL.length + " " + arrURL[0]);
            // More than one URL uses the RecyclerView list; exactly one uses the single ImageView.
            if (arrURL.length > 1) {
                rvMainMsgPic.setVisibility(View.VISIBLE);
                ivSinglePic.setVisibility(View.GONE);
                ShareWeiBoAdapter adapter = new ShareWeiBoAdapter();
                adapter.setOnLikeStatusChange(new OnLikeStatusChange() {
                    @Override
                    public void likeStatusChange(boolean same, int id, int like) {
                        // Like 1 marks the post liked and adds one to the count; any other value
                        // unlikes it and subtracts one. The posted map has no "from" key.
                        if (like == 1) {
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            singleWeiBo.getData().setHasLike(1);
                            singleWeiBo.getData().setLikeCount(singleWeiBo.getData().getLikeCount() + 1);
                        } else {
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                            singleWeiBo.getData().setHasLike(0);
                            singleWeiBo.getData().setLikeCount(singleWeiBo.getData().getLikeCount() - 1);
                        }
                        //把map发送到EvenetBus
                        Map<String, Integer> map = new HashMap<>();
                        map.put("id", id);
                        map.put("type", 0);
                        map.put("action", like);
                        EventBus.getDefault().post(map);
                    }
                });
                //图片数据传入
                adapter.setImageData(StringUtil.getPicUrl(singleWeiBo.getData()), singleWeiBo.getData());
                // Vertical FullyLinearLayoutManager set before the adapter, so the list has a
                // layout manager when it first binds.
                FullyLinearLayoutManager lm = new FullyLinearLayoutManager(context);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                rvMainMsgPic.setLayoutManager(lm);
                rvMainMsgPic.setAdapter(adapter);
            } else if (arrURL.length == 1) {
                rvMainMsgPic.setVisibility(View.GONE);
                ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivSinglePic.setVisibility(View.VISIBLE);
                String url = arrURL[0];
                // A URL containing this substring, or an empty one, is replaced by a fixed
                // fallback image.
                if (url.contains("www.res") || url.isEmpty()) {
                    url = "https://weiliicimg6.pstatp.com/weili/l/260832058292830416.webp";
                }
                // Appends a resize query asking the image server for a version fitted within 500
                // by 500, with the app's cache strategy.
                Glide.with(context).load(url + "?x-oss-process=image/resize,"
                        + "lfit,h_500,w_500,limit_0").skipMemoryCache(false) //开启内存缓存
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivSinglePic);
                // The viewer receives a one-element list and starts at index 0.
                List<String> list = new ArrayList<>();
                list.add(url);
                ivSinglePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTweetingPicView dialog = new DialogTweetingPicView((Activity) context,
                                singleWeiBo.getData(), list, 0);
                        dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                            @Override
                            public void likeStatusChange(boolean same, int id, int like) {
                                if (like == 1) {
                                    ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                                } else {
                                    ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                                }
                                // Reads the count from singleWeiBo's data, the same object handed
                                // to the viewer, and shows it with String.valueOf rather than the
                                // count formatter.
                                tvMainLikeNum.setText(String.valueOf(singleWeiBo.getData().getLikeCount()));

                                //把map发送到EvenetBus
                                Map<String, Integer> map = new HashMap<>();
                                map.put("id", id);
                                map.put("type", 0);
                                map.put("action", like);
                                // Mirrors the viewer's like change to other screens with the id,
                                // type 0 and the new like value.
                                EventBus.getDefault().post(map);
                            }
                        });
                        dialog.show();
                    }
                });
            } else { //没有图片 则进行可见设置。
                rvMainMsgPic.setVisibility(View.GONE);
                ivSinglePic.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Binds every view field from the inflated layout. It must run before any init method uses the
     * fields.
     */
    private void initViewInflate(View view) {
        llDismiss = (LinearLayout) view.findViewById(R.id.ll_dismiss);
        ivMainUserIcon = (HeadPortraitView) view.findViewById(R.id.iv_main_user_icon);
        tvMainUsername = (TextView) view.findViewById(R.id.tv_main_user_name);
        ivMainMedal1 = (ImageView) view.findViewById(R.id.iv_main_medal1);
        ivMainMedal2 = (ImageView) view.findViewById(R.id.iv_main_medal2);
        tvMainTag1 = (TextView) view.findViewById(R.id.tv_main_tag1);
        tvMainTag2 = (TextView) view.findViewById(R.id.tv_main_tag2);
        tvMainMsgText = (TextView) view.findViewById(R.id.tv_main_msg_text);
        tvMainMsgTime = (TextView) view.findViewById(R.id.tv_main_msg_time);
        rvMainMsgPic = (RecyclerView) view.findViewById(R.id.rv_main_msg_pic);
        ivSinglePic = (ImageView) view.findViewById(R.id.iv_single_pic);

        llMainMsgAddress = (LinearLayout) view.findViewById(R.id.ll_main_msg_address);
        tvMainMsgAddress = (TextView) view.findViewById(R.id.tv_main_msg_address);
        tvMainViewsNum = (TextView) view.findViewById(R.id.tv_main_views_num);
        tvMainCommentNum = (TextView) view.findViewById(R.id.tv_main_comment_num);
        tvMainLikeNum = (TextView) view.findViewById(R.id.tv_main_like_num);
        ivMainLikeNum = (ImageView) view.findViewById(R.id.iv_main_like_num);
        llLikeGood = (LinearLayout) view.findViewById(R.id.ll_like_good);
        llFollow = (LinearLayout) view.findViewById(R.id.ll_follow);

        ivMainVerifyed = (ImageView) view.findViewById(R.id.iv_main_verifyed);
        ivMainViewsNum = (ImageView) view.findViewById(R.id.iv_main_views_num);
        llShareDialog = (LinearLayout) view.findViewById(R.id.ll_share_dialog);
        llItemPager = (LinearLayout) view.findViewById(R.id.ll_item_pager);
        //发送聊天
        ll_go_chat = (LinearLayout) view.findViewById(R.id.ll_go_chat);
        // Sets the inflated layout as the dialog content. This must happen before show(), which
        // the constructor does.
        setView(view);
    }


    @Override
    public void show() {
        super.show();
        // Makes the window background transparent so only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Sizes the window to the screen width and the screen height minus the status bar. It is
        // applied after super.show(), once the window is set up.
        Window window = getWindow();
        //设置窗口宽高
        window.setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
    }
    /**
     * Wires the close row and the chat row; called last from initView.
     */
    private void initBind(){
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //跳转到聊天模块。
        ll_go_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chat is refused when the author's id equals the signed-in id.
                if (singleWeiBo.getData().getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    //添加联系人后跳转到聊天页。
                    IMHelper.getIMHelper().addConract("" + singleWeiBo.getData().getUser().getId(), "add");
                    // The author is added as a contact through IMHelper before the chat opens. The
                    // extras carry the author's id as a string and as an int, the display name,
                    // both avatars, the signed-in id as a string, and chat type 1.
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("toUserId", "" + singleWeiBo.getData().getUser().getId());

                    intent.putExtra("nickName", RemarksUtil.getUsernameText(singleWeiBo.getData().getUser()));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));

                    intent.putExtra("avatarFrom", singleWeiBo.getData().getUser().getAvatar());
                    intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));

                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", singleWeiBo.getData().getUser().getId());
                    //通过EventBus通知分享操作。
                    Map<String, Integer> map = new HashMap<>();
                    // Share event for this post: type 2 and action 1, posted before the chat
                    // opens.
                    map.put("id", singleWeiBo.getData().getId());
                    map.put("type", 2);
                    map.put("action", 1);
                    EventBus.getDefault().post(map);
                    // A running ChatActivity held in its static field is finished first, so the
                    // new chat replaces it.
                    if (ChatActivity.activityInstance != null) {
                        ChatActivity.activityInstance.finish();
                    }
                    context.startActivity(intent);
                    // Closes the dialog after the chat activity is started.
                    dismiss();
                }
            }
        });
    }
}
