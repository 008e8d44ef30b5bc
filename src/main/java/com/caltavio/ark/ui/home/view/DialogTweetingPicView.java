package com.caltavio.ark.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseAlertDialog;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.adapter.ViewPagerPicAdapter;
import com.caltavio.ark.ui.home.dialog.PicSaveDialog;
import com.caltavio.ark.ui.home.dialog.TweetingMoreDialog;
import com.caltavio.ark.ui.home.dialog.UserMoreDialog;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.wx.goodview.GoodView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen viewer that pages through a post's pictures, starting at position (0-based; the
 * labels are 1-based), with the post's text and author, a like button, a chat button and the
 * post's "more" menu. A picture can be saved by long-pressing it. A like is sent to the server
 * and then reported to the OnLikeStatusChange; the like count is left to the caller.
 */
public class DialogTweetingPicView extends AlertDialog implements View.OnClickListener {

    private final Activity context;
    private final WeiBoBean.DataBean.ListsBean bean;
    private final List<String> imageList;
    private final int position;
    private ImageView ivLikeDialog;
    private View llLikeDialog;
    private OnLikeStatusChange listener;
    private BaseAlertDialog dialog;

    public DialogTweetingPicView(Activity context, WeiBoBean.DataBean.ListsBean bean, List<String> imageList,
                                 int position) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.imageList = imageList;
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tweeting_pic_view, null);
        setView(view);
        initDialog(view);
    }

    public void setOnLikeStatusChange(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    private void initDialog(View view) {
        final TextView tvIndex = view.findViewById(R.id.tv_tweeting_pic_index);
        ((TextView) view.findViewById(R.id.tv_tweeting_pic_count)).setText(String.valueOf(imageList.size()));
        tvIndex.setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_tweeting_pic_detail)).setText(bean.getContent());
        ((TextView) view.findViewById(R.id.tv_tweeting_user_name)).setText(RemarksUtil.getUsernameText(bean.getUser()));
        final HeadPortraitView ivPortrait = view.findViewById(R.id.iv_tweeting_pic_portrait);
        Glide.with(context).asBitmap().load(bean.getUser().getAvatar()).skipMemoryCache(false)
                .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivPortrait.setBitmap(resource);
                    }
                });

        // One page per picture, in list order.
        List<View> viewList = new ArrayList<>();
        for (String url : imageList) {
            View page = LayoutInflater.from(context).inflate(R.layout.item_vp_pic, null);
            loadPicture((ImageViewTouch) page.findViewById(R.id.iv_vp_item), url);
            viewList.add(page);
        }
        ViewPager vpTweetingPic = view.findViewById(R.id.vp_tweeting_pic);
        vpTweetingPic.setAdapter(new ViewPagerPicAdapter(viewList));
        vpTweetingPic.setCurrentItem(position);
        vpTweetingPic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText(String.valueOf(position + 1));
            }
        });

        ivLikeDialog = view.findViewById(R.id.iv_like_dialog);
        ivLikeDialog.setImageResource(bean.getHasLike() == 1 ? R.mipmap.icon_like_clicked : R.mipmap.icon_like_dialog);
        llLikeDialog = view.findViewById(R.id.ll_like_dialog);
        llLikeDialog.setOnClickListener(this);
        view.findViewById(R.id.ll_comment_dialog).setOnClickListener(this);
        view.findViewById(R.id.iv_tweeting_pic_more).setOnClickListener(this);
    }

    /**
     * Pictures wider than 2160 px are scaled down to that width. Once loaded, a long press offers
     * to save the original bitmap to the gallery.
     */
    private void loadPicture(final ImageViewTouch iv, String url) {
        Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource.getWidth() > 2160) {
                            double scale = (double) 2160 / resource.getWidth();
                            iv.setImageBitmap(Bitmap.createScaledBitmap(resource, 2160,
                                    (int) (resource.getHeight() * scale), false));
                        } else {
                            iv.setImageBitmap(resource);
                        }
                        iv.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new PicSaveDialog(context, new PicSaveDialog.OnSavePicCallback() {
                                    @Override
                                    public void onSave() {
                                        if (BitmapUtil.saveImageToGallery(context, resource) == 2) {
                                            Toast.makeText(context, "已保存到相册!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).show();
                                return false;
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like_dialog:
                likeClick();
                break;
            case R.id.ll_comment_dialog:
                startChat();
                break;
            case R.id.iv_tweeting_pic_more:
                showMoreDialog();
                break;
        }
    }

    /**
     * Sends the opposite of the current like state. On success the post's like state flips, the
     * icon follows and the listener gets (false, post id, new state).
     */
    private void likeClick() {
        final int action = bean.getHasLike() == 1 ? 0 : 1;
        Map<String, Integer> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("type", 0);
        map.put("same", 0);
        map.put("action", action);
        llLikeDialog.setEnabled(false);
        new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                llLikeDialog.setEnabled(true);
                bean.setHasLike(action);
                if (action == 1) {
                    ivLikeDialog.setImageResource(R.mipmap.icon_like_clicked);
                    GoodView goodView = new GoodView(context);
                    goodView.setImage(R.mipmap.icon_like_clicked);
                    goodView.show(ivLikeDialog);
                } else {
                    ivLikeDialog.setImageResource(R.mipmap.icon_like_dialog);
                }
                if (listener != null) {
                    listener.likeStatusChange(false, bean.getId(), action);
                }
            }

            @Override
            public void fail(String meg) {
                llLikeDialog.setEnabled(true);
                Toast.makeText(context, action == 1 ? "点赞失败" : "取消点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a one-to-one chat with the post's author; chatting with oneself is refused.
     */
    private void startChat() {
        int userId = bean.getUser().getId();
        if (userId == TokenUtil.getInstance().getInt("id", 0)) {
            Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
            return;
        }
        IMHelper.getIMHelper().addConract(userId + "", "add");
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("toUserId", userId + "");
        intent.putExtra("nickName", RemarksUtil.getUsernameText(bean.getUser()));
        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
        intent.putExtra("avatarFrom", bean.getUser().getAvatar());
        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
        intent.putExtra("chatType", 1);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    /**
     * The author gets UserMoreDialog and everyone else TweetingMoreDialog. Passing this class lets
     * them close this viewer instead of leaving the screen, or reopen it after a change.
     */
    private void showMoreDialog() {
        if (bean.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
            dialog = new UserMoreDialog(context, DialogTweetingPicView.class, bean, 1, true);
        } else {
            dialog = new TweetingMoreDialog(context, DialogTweetingPicView.class, bean, 1, false);
        }
        dialog.setMoveToIndexListener(new BaseAlertDialog.OnMoveToIndexListener() {
            @Override
            public void closePicDialog() {
                dismiss();
            }
        });
        dialog.setOnRefreshListener(new BaseAlertDialog.OnRefreshDialogListener() {
            @Override
            public void refresh() {
                dismiss();
                show();
            }
        });
        dialog.show();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.black);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width,
                WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
        StatusBarUtil.setStatusBarColor(context, 0xff000000);
        StatusBarUtil.setRootViewFitsSystemWindows(context, true);
    }

    @Override
    public void dismiss() {
        StatusBarUtil.setStatusBarColor(context, Color.parseColor("#ffffff"));
        StatusBarUtil.setRootViewFitsSystemWindows(context, false);
        super.dismiss();
    }
}
