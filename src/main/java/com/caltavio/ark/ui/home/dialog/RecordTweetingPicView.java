/*
 * Shows a full-window dialog for browsing one post's pictures: a ViewPager of zoomable images that
 * starts at the given index, along with the post text, the poster's avatar and name, a like button
 * and a comment entry. The constructor inflates the layout and binds views through ButterKnife.
 * initDialog then fills the views and starts one Glide load per image, and initEvent wires the
 * comment area to open ChatActivity. Liking flips the hasLike flag on the shared TbWeiBoContent
 * and reports it to an optional OnLikeStatusChange listener. The more button rebuilds the post as
 * a WeiBoBean ListsBean for a follow-up dialog, and show and dismiss switch the host activity's
 * status bar between black and white.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseAlertDialog;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.adapter.ViewPagerPicAdapter;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.wx.goodview.GoodView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

public class RecordTweetingPicView extends AlertDialog {

    //图片查看器
    @BindView(R.id.vp_tweeting_pic)
    ViewPager vpTweetingPic;
    //图片的索引
    @BindView(R.id.tv_tweeting_pic_index)
    TextView tvTweetingPicIndex;
    //图片的总数
    @BindView(R.id.tv_tweeting_pic_count)
    TextView tvTweetingPicCount;
    //图片的描述
    @BindView(R.id.tv_tweeting_pic_detail)
    TextView tvTweetingPicDetail;
    //用户头像
    @BindView(R.id.iv_tweeting_pic_portrait)
    HeadPortraitView ivTweetingPicPortrait;
    @BindView(R.id.tv_tweeting_user_name)
    TextView tvTweetingUserName;
    @BindView(R.id.rl_tweeting_pic_bar)
    RelativeLayout rlTweetingPicBar;
    //整个container
    @BindView(R.id.ll_tweeting_pic_content)
    LinearLayout llTweetingPicContent;
    //点赞按钮
    @BindView(R.id.iv_like_dialog)
    ImageView ivLikeDialog;
    @BindView(R.id.ll_comment_dialog)
    LinearLayout llCommentDialog;

    /**
     * Zero-based index of the picture shown first; it also drives the initial page counter, which
     * shows position + 1.
     */
    private int position;
    private Activity context;
    //dialog的view
    private View view;
    //viewpager的view
    private List<View> viewList;
    //imageviewtouch数组
    private List<ImageViewTouch> ivList;
    /**
     * Image URLs in page order; its size is the count shown in the counter label, and one page is
     * inflated per entry.
     */
    private List<String> imageList;
    private WeiBoModel model;
    /**
     * Post being viewed; likeClick writes hasLike back into this same object, so whoever holds it
     * sees the change.
     */
    private TbWeiBoContent content;
    private ViewPagerPicAdapter adapter;
    /**
     * Optional; likeClick checks it for null before calling, so it may be set after construction
     * or never.
     */
    private OnLikeStatusChange listener;
    //该dialog产生的自己的dialog
    private BaseAlertDialog dialog;

    /**
     * 动弹查看多图的dialog
     */
    public RecordTweetingPicView(Activity context, TbWeiBoContent content, List<String> imageList,
                                 int position) {
        super(context);
        this.context = context;
        this.content = content;
        this.imageList = imageList;
        this.position = position;
        viewList = new ArrayList<>();
        ivList = new ArrayList<>();
        model = new WeiBoModel();
        // Inflated with a null parent because the dialog has no root yet; setView then makes it
        // the dialog content.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_tweeting_pic_view, null);
        setView(view);

        // Binding must come before initDialog and initEvent, which read the bound fields; the
        // generated binding also attaches its own click listener to every OnClick id.
        ButterKnife.bind(this, view);

        initDialog();
        // Runs after binding, so the listener it sets on the comment area replaces the one
        // ButterKnife attached there.
        initEvent();
    }

    private void initDialog() {
        tvTweetingPicCount.setText(String.valueOf(imageList.size()));
        tvTweetingPicIndex.setText(String.valueOf(position + 1));
        tvTweetingPicDetail.setText(content.getContent());
        // Placeholder text is set first and overwritten only when a nickname exists; for example,
        // user id 42 with no nickname shows UUID42.
        tvTweetingUserName.setText("UUID" + content.getUserId());
        if (content.getNickname() != null) {
            tvTweetingUserName.setText(content.getNickname());
        }
        // The avatar is loaded into a SimpleTarget, so the decoded bitmap is handed to
        // HeadPortraitView.setBitmap rather than set by Glide.
        Glide.with(context).asBitmap().load(content.getAvatar()).skipMemoryCache(false)
                .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<
                            ? super Bitmap> transition) {
                        ivTweetingPicPortrait.setBitmap(resource);
                    }
                });

        //初始化viewpager的view集合
        for (int i = 0; i < imageList.size(); i++) {
            // This local view shadows the dialog's own view field; each page gets a freshly
            // inflated item layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_vp_pic, null);
            final ImageViewTouch iv = (ImageViewTouch) view.findViewById(R.id.iv_vp_item);
            ivList.add(iv);
            viewList.add(view);
            final String url = imageList.get(i);
            // Memory caching is turned off for these pictures, and the disk cache keeps only the
            // decoded resource rather than the original source data.
            Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<
                                ? super Bitmap> transition) {
                            //判断图片是否满足对屏幕所规定的像素
                            if (resource.getWidth() > 2160) {
                                //缩放比例
                                double scale = (double) 2160 / resource.getWidth();
                                Bitmap bitmapLimit =
                                        Bitmap.createScaledBitmap(resource, 2160,
                                                (int) (resource.getHeight() * scale), false);
                                iv.setImageBitmap(bitmapLimit);
                            } else {
                                iv.setImageBitmap(resource);
                            }

                            // The long-press save option is attached only once the bitmap has
                            // arrived, so a page whose load has not finished offers no save. The
                            // saved bitmap is the unscaled resource, not the capped copy on
                            // screen.
                            iv.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    PicSaveDialog dialog = new PicSaveDialog(context,
                                            new PicSaveDialog.OnSavePicCallback() {
                                        @Override
                                        public void onSave() {
                                            int save = BitmapUtil.saveImageToGallery(context,
                                                    resource);
                                            // Only a result of 2 from saveImageToGallery produces
                                            // the confirmation toast; other results show nothing.
                                            if (save == 2) {
                                                Toast.makeText(context, "已保存到相册!", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    });
                                    dialog.show();
                                    // Returning false reports the long press as not consumed.
                                    return false;
                                }
                            });
                        }
                    });
        }

        adapter = new ViewPagerPicAdapter(viewList);
        vpTweetingPic.setAdapter(adapter);
        // setCurrentItem comes after setAdapter, since the pager has no pages to move to before an
        // adapter is set.
        vpTweetingPic.setCurrentItem(position);
        //页码改变
        vpTweetingPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based, so page 0 shows 1, matching the one-based count
                // label.
                tvTweetingPicIndex.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点赞按钮状态
        if (content.getHasLike() == 0) {
            ivLikeDialog.setImageResource(R.mipmap.icon_like_dialog);
        } else {
            ivLikeDialog.setImageResource(R.mipmap.icon_like_clicked);
        }
    }

    private void initEvent() {
        llCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post author's user id is compared with the logged-in user's id from
                // TokenUtil. If they match, the chat is refused.
                if (content.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The contact is added before ChatActivity starts, using the same user id string
                // that is passed as toUserId.
                IMHelper.getIMHelper().addConract(content.getUserId() + "", "add");
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("toUserId", content.getUserId() + "");
                intent.putExtra("nickName", content.getNickname());
                // avatar carries the logged-in user's avatar from TokenUtil, or "0" when none is
                // stored, while avatarFrom carries the poster's avatar.
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", content.getAvatar());
                // userName is the logged-in user's numeric id as text, or 0 if no id is stored.
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                // uid passes the poster's id as returned by getUserId, alongside the string form
                // already sent in toUserId.
                intent.putExtra("uid", content.getUserId());
                context.startActivity(intent);
            }
        });
    }

    public void setOnLikeStatusChange(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_tweeting_pic_more, R.id.ll_tweeting_pic_visible, R.id.ll_like_dialog, R.id
            .ll_comment_dialog, R.id.ll_share_dialog, R.id.iv_tweeting_pic_portrait})
    public void OnClick(View view) {
        // Only the more button and the like button have cases here; the comment area's clicks go
        // through the listener set in initEvent.
        switch (view.getId()) {
            case R.id.iv_tweeting_pic_more:
                showMoreDialog();
                break;
            case R.id.ll_like_dialog:
                likeClick();
                break;
        }
    }

    /**
     * 点赞
     */
    private void likeClick() {
        // Any nonzero hasLike becomes 0 and 0 becomes 1, so a second click undoes the first. The
        // new value is stored on content before the icon is chosen.
        content.setHasLike(content.getHasLike() == 0 ? 1 : 0);
        if (content.getHasLike() == 0) {
            ivLikeDialog.setImageResource(R.mipmap.icon_like_dialog);
        } else {
            ivLikeDialog.setImageResource(R.mipmap.icon_like_clicked);
            // The floating GoodView effect plays only when the post becomes liked, not when the
            // like is removed.
            GoodView goodView = new GoodView(context);
            goodView.setImage(R.mipmap.icon_like_clicked);
            //在点赞按钮处产生特效
            goodView.show(ivLikeDialog);
        }
        if (listener != null) {
            // The listener receives false, the post wid and the new hasLike value; the icon has
            // already changed by then, so nothing here waits on the listener.
            listener.likeStatusChange(false, content.getWid(), content.getHasLike());
        }
    }

    private void showMoreDialog() {
        // The TbWeiBoContent row is copied field by field into a fresh ListsBean tree (post, user,
        // profile and both medal beans), because the more dialogs take that bean type.
        WeiBoBean.DataBean.ListsBean contentBean = new WeiBoBean.DataBean.ListsBean();
        WeiBoBean.DataBean.ListsBean.UserBean user = new WeiBoBean.DataBean.ListsBean.UserBean();
        WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean userProfileBean = new WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean();
        WeiBoBean.DataBean.ListsBean.UserBean.NickMedalInfluenceBean nickMedalInfluenceBean = new WeiBoBean.DataBean.ListsBean.UserBean.NickMedalInfluenceBean();
        WeiBoBean.DataBean.ListsBean.UserBean.NickMedalSpecialBean nickMedalSpecialBean = new WeiBoBean.DataBean.ListsBean.UserBean.NickMedalSpecialBean();
        contentBean.setId(content.getWid());
        contentBean.setContent(content.getContent());
        contentBean.setReadCount(content.getReadCount());
        contentBean.setCommentCount(content.getCommentCount());
        contentBean.setLikeCount(content.getLikeCount());
        contentBean.setAddrName(content.getAddrName());
        contentBean.setHasLike(content.getHasLike());
        contentBean.setCreateTime(content.getCreateTime());
        List<WeiBoBean.DataBean.ListsBean.WeiboResourcesBean> weiboResourcesBeans = new ArrayList<>();
        // weiBoURL holds all picture URLs in one non-null string separated by the 、 character.
        // Each piece becomes one WeiboResourcesBean, in order; for example, a string with two
        // separators yields three resources.
        String[] s = content.getWeiBoURL().split("、");
        for (int i = 0; i < s.length; i++) {
            WeiBoBean.DataBean.ListsBean.WeiboResourcesBean weiboResourcesBean = new WeiBoBean.DataBean.ListsBean.WeiboResourcesBean();
            weiboResourcesBean.setUrl(s[i]);
            weiboResourcesBeans.add(weiboResourcesBean);
        }
        contentBean.setWeiboResources(weiboResourcesBeans);
        user.setId(content.getUserId());
        user.setUsername(content.getUsername());
        user.setAvatar(content.getAvatar());
        userProfileBean.setNickname(content.getNickname());
        userProfileBean.setInfluenceNum(content.getInfluenceNum());
        userProfileBean.setAuthStatus(content.getAuthStatus());
        nickMedalInfluenceBean.setName(content.getInfluence_name());
        nickMedalInfluenceBean.setUrl(content.getInfluence_url());
        nickMedalSpecialBean.setUrl(content.getSpecial_url());
        user.setUserProfile(userProfileBean);
        user.setNickMedalInfluence(nickMedalInfluenceBean);
        user.setNickMedalSpecial(nickMedalSpecialBean);
        contentBean.setUser(user);
        // Compares the poster's id with the logged-in id from TokenUtil (0 if unset). Own posts
        // get UserMoreDialog with true and others get TweetingMoreDialog with false; both receive
        // DialogTweetingPicView.class and 1.
        if (content.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
            dialog = new UserMoreDialog(context, DialogTweetingPicView.class,
                    contentBean, 1, true);
        } else {
            dialog = new TweetingMoreDialog(context, DialogTweetingPicView.class,
                    contentBean, 1, false);

        }
        // Lets the child dialog close this viewer as well.
        dialog.setMoveToIndexListener(new BaseAlertDialog.OnMoveToIndexListener() {
            @Override
            public void closePicDialog() {
                dismiss();
            }
        });
        dialog.setOnRefreshListener(new BaseAlertDialog.OnRefreshDialogListener() {
            @Override
            public void refresh() {
                // Calling dismiss then show reopens the viewer and runs the window and status bar
                // setup again, after dismiss has briefly restored the white status bar.
                dismiss();
                show();
            }
        });
        dialog.show();
    }

    @Override
    public void show() {
        // Window background and size are set after super.show, once the dialog window has been
        // shown.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.black);
        // Width is the full screen width and height leaves out the status bar; for example, screen
        // height 2340 with a status bar of 80 gives 2260.
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width,
                WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
        // While the viewer is open, the host activity's status bar turns opaque black and its root
        // view fits system windows; dismiss reverses both.
        StatusBarUtil.setStatusBarColor(context,0xff000000);
        StatusBarUtil.setRootViewFitsSystemWindows(context,true);
    }

    @Override
    public void dismiss() {
        // Status bar settings are restored before super.dismiss. They always go back to white with
        // no system window fitting, whatever the activity used before.
        StatusBarUtil.setStatusBarColor(context, Color.parseColor("#ffffff"));
        StatusBarUtil.setRootViewFitsSystemWindows(context,false);
        super.dismiss();
    }
}
