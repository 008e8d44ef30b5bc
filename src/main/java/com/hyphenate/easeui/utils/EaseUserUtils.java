/*
 * Fills avatar image views and nickname text views for chat users from static state that other
 * code sets before these calls: the current user's id and avatar URL, another user's avatar URL,
 * and optionally the current group's data. Each setter first applies the one-to-one result and
 * then, when group data is present, walks the member list and overwrites the view for a matching
 * member, so group data wins. Avatars come from the BitmapUtil disk cache when present. Otherwise
 * Glide loads the URL, and its callback writes the bitmap back to that cache before displaying it.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.library.service.AppService;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupBean;

import io.github.prototypez.appjoint.AppJoint;

public class EaseUserUtils {

    /**
     * Captured once when the class is first loaded; getUserInfo always uses this captured value.
     */
    static EaseUI.EaseUserProfileProvider userProvider;
    /**
     * Group whose member list overrides avatars and nicknames; null means only the one-to-one
     * rules apply.
     */
    public static GroupBean GROUP_BEAN;
    /**
     * Avatar URL used for the user whose id equals MYID.
     */
    public static String AVATAR="";
    /**
     * Avatar URL used for every other user except "admin".
     */
    public static String AVATAR_FORM="";
    /**
     * Current user's id as a string; usernames are compared with it.
     */
    public static String MYID="";
    public static String TOCHAT_USER="";

    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
    }


    /**
     * get EaseUser according username
     *
     * @param username
     * @return the user, or null if there is no profile provider
     */
    public static EaseUser getUserInfo(String username) {
        if (userProvider != null)
            return userProvider.getUser(username);

        return null;
    }

    /**
     * set user avatar
     *
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        getUserInfo(username);
        // Clearing first cancels any pending Glide request on a reused view, so a late load for
        // the previous user cannot overwrite this one.
        Glide.with(context).clear(imageView);
        // The cache name takes Integer.valueOf(username), so a non-numeric username that reaches a
        // load throws NumberFormatException.
        if (username.equals(MYID)) {
            Bitmap bitmap = BitmapUtil.getIconBitmap(AVATAR, Integer.valueOf(username));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }else {
                // The disk cache is tried first. On a miss Glide loads the image and the callback
                // both saves it for next time and shows it. The request is tied to the view, so
                // reusing the view for another user drops it.
                Glide.with(context).asBitmap().load(AVATAR).skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap birmap, Transition<? super Bitmap> transition) {
                        BitmapUtil.saveIconBitmap(birmap,AVATAR, Integer.valueOf(username));
                        super.onResourceReady(birmap, transition);
                    }
                });
            }
        } else if (!username.equals("admin")){
            Bitmap bitmap = BitmapUtil.getIconBitmap(AVATAR_FORM, Integer.valueOf(username));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }else {
                Glide.with(context).asBitmap().load(AVATAR_FORM).skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap birmap, Transition<? super Bitmap> transition) {
                        BitmapUtil.saveIconBitmap(birmap,AVATAR_FORM, Integer.valueOf(username));
                        super.onResourceReady(birmap, transition);
                    }
                });
            }
        }


        // Without group data the method ends with the one-to-one result.
        if (GROUP_BEAN == null)return;
        for (int i = 0; i < GROUP_BEAN.getData().getMemberList().size(); i++) {
            // This test does not depend on i: when the current user owns the group, every member
            // is shown with the real avatar URL.
            if (MYID.equals(GROUP_BEAN.getData().getGroupInfo().getOwner())) {
                if (username.equals(GROUP_BEAN.getData().getMemberList().get(i).getUserId() + "")) {
                    Bitmap bitmap = BitmapUtil.getIconBitmap(GROUP_BEAN.getData().getMemberList().get(i).getRealUrl(), Integer.valueOf(username));
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }else {
                        // Copied into a final local so the anonymous callback can read the index
                        // after the loop has moved on.
                        final int finalI = i;
                        Glide.with(context).asBitmap().load(GROUP_BEAN.getData().getMemberList().get(i).getRealUrl()).skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(Bitmap birmap, Transition<? super Bitmap> transition) {
                                BitmapUtil.saveIconBitmap(birmap,GROUP_BEAN.getData().getMemberList().get(finalI).getRealUrl(), Integer.valueOf(username));
                                super.onResourceReady(birmap, transition);
                            }
                        });
                    }
                }
                // Set on every iteration whether or not the member matches, so for an owner viewer
                // the avatar gets a click handler that does nothing, replacing any earlier
                // listener.
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                // For a viewer who is not the owner, only the member with role "OWNER" shows the
                // real avatar and opens a chat on click; other members show the alias avatar.
                if (username.equals(GROUP_BEAN.getData().getMemberList().get(i).getUserId() + "")) {
                    if (GROUP_BEAN.getData().getMemberList().get(i).getUserRole().equals("OWNER")) {
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Starts a one-to-one chat with the group owner through
                                // AppService, passing the owner's id, real nickname and real
                                // avatar URL.
                                AppService appService = AppJoint.service(AppService.class);
                                appService.startChat(context, GROUP_BEAN.getData().getMemberList().get(finalI).getUserId(), GROUP_BEAN.getData().getMemberList().get(finalI).getRealNickname(), GROUP_BEAN.getData().getMemberList().get(finalI).getRealUrl());
                            }
                        });
                        Bitmap bitmap = BitmapUtil.getIconBitmap(GROUP_BEAN.getData().getMemberList().get(i).getRealUrl(), Integer.valueOf(username));
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }else {
                            final int finalI1 = i;
                            Glide.with(context).asBitmap().load(GROUP_BEAN.getData().getMemberList().get(i).getRealUrl()).skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(Bitmap birmap, Transition<? super Bitmap> transition) {
                                    BitmapUtil.saveIconBitmap(birmap,GROUP_BEAN.getData().getMemberList().get(finalI1).getRealUrl(), Integer.valueOf(username));
                                    super.onResourceReady(birmap, transition);
                                }
                            });
                        }
                    } else {
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                            }
                        });
                        // The alias avatar is cached under getFakeFileName, whose fallback
                        // includes the group id, so one member can have a distinct alias avatar in
                        // each group.
                        Bitmap bitmap = BitmapUtil.getFakeIconBitmap(GROUP_BEAN.getData().getMemberList().get(i).getUnrealUrl(), GROUP_BEAN.getData().getGroupInfo().getGroupId(), Integer.valueOf(username));
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }else {
                            final int finalI2 = i;
                            Glide.with(context).asBitmap().load(GROUP_BEAN.getData().getMemberList().get(i).getUnrealUrl()).skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(Bitmap birmap, Transition<? super Bitmap> transition) {
                                    // Saved with the same url, group and user, so the next
                                    // getFakeIconBitmap call finds it in the cache.
                                    BitmapUtil.saveFakeIconBitmap(birmap,GROUP_BEAN.getData().getMemberList().get(finalI2).getUnrealUrl(), GROUP_BEAN.getData().getGroupInfo().getGroupId(),Integer.valueOf(username));
                                    super.onResourceReady(birmap, transition);
                                }
                            });
                        }
                    }
                }
            }
        }

    }

    /**
     *
     * set user's nickname
     */
    public static void setUserNick(String username, TextView textView) {
        // The profile nickname comes first; "admin" shows its raw name, and anyone else without a
        // nickname gets a loading placeholder.
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            if (user != null && user.getNickname() != null) {
                textView.setText(user.getNickname());
            } else {
                if (username.equals("admin")){
                    textView.setText(username);
                }else {
                    textView.setText("（正在加载中···）");
                }
            }
        }

        // Group data, when present, overrides the text for the matching member, using the same
        // owner and role rules as setUserAvatar.
        if (GROUP_BEAN == null || textView == null)return;
        for (int i = 0; i < GROUP_BEAN.getData().getMemberList().size(); i++) {
            if (MYID.equals(GROUP_BEAN.getData().getGroupInfo().getOwner())) {
                if (username.equals(GROUP_BEAN.getData().getMemberList().get(i).getUserId() + "")) {
                    // A null real nickname falls back to "UUID" followed by the id, e.g. "UUID42".
                    textView.setText(GROUP_BEAN.getData().getMemberList().get(i).getRealNickname() == null ? "UUID" + GROUP_BEAN.getData().getMemberList().get(i).getUserId() : GROUP_BEAN.getData().getMemberList().get(i).getRealNickname());
                }
            } else {
                if (username.equals(GROUP_BEAN.getData().getMemberList().get(i).getUserId() + "")) {
                    if (GROUP_BEAN.getData().getMemberList().get(i).getUserRole().equals("OWNER")) {
                        textView.setText(GROUP_BEAN.getData().getMemberList().get(i).getRealNickname() == null ? "UUID" + GROUP_BEAN.getData().getMemberList().get(i).getUserId() : GROUP_BEAN.getData().getMemberList().get(i).getRealNickname());
                    } else {
                        // Members other than the owner show their alias name, matching the alias
                        // avatar chosen in setUserAvatar.
                        textView.setText(GROUP_BEAN.getData().getMemberList().get(i).getUnrealname());
                    }
                }
            }
        }

    }
}
