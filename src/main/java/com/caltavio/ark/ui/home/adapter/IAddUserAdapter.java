/*
 * Binds the rows of a contact picker whose behaviour is chosen by the tag string passed in:
 * multi-select with checkboxes, opening a chat, sharing a card or a post as an instant message, or
 * adding and removing group members. The constructor and notifyDataSetChange both rebuild
 * indexArray, which holds the first list position of each initial letter, and convert reads it so
 * that a letter header shows only above that row. Selection state comes from the hosting
 * AddUserActivity's getUserId_2 list, and changes go out through OnAddUserSelectListener. Avatars
 * come from the item's cached Bitmap first, then BitmapUtil, then a Glide download that fills both
 * caches.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.PinYinUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;

import java.util.List;

/**
 * BaseQuickAdapter calls convert once per bound row, with the item for that row.
 */
public class IAddUserAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {

    private Context context;
    /**
     * Same list reference that is given to the superclass, so initFirstIndex and the indexOf
     * checks in convert read the rows being shown.
     */
    private List<UserData.DataBean.ListsBean> dataList;
    private OnAddUserSelectListener listener;
    private WeiBoBean.DataBean.ListsBean shareInfo;
    /**
     * Mode selector compared with equals in initFirstIndex and convert; it must not be null, or
     * the first comparison throws.
     */
    private String tag;
    /**
     * The context cast once in the constructor; convert asks it for the ids that should appear
     * checked.
     */
    private AddUserActivity addUserActivity;
    /**
     * Only read in AddGroupMembers mode, where its member list marks the users already in the
     * group.
     */
    private GroupBean groupMember;

    // 26 letters plus one slot for "#"
    private int[] indexArray = {-1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1};

    /**
     * The context must be an AddUserActivity, or the cast throws ClassCastException. indexArray is
     * filled before the first bind so headers are right on the first layout pass.
     */
    public IAddUserAdapter(int layoutResId, List<UserData.DataBean.ListsBean> dataList, Context context, String tag, WeiBoBean.DataBean.ListsBean shareInfo, GroupBean groupMember, OnAddUserSelectListener listener) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.groupMember = groupMember;
        this.listener = listener;
        this.shareInfo = shareInfo;
        this.tag = tag;
        this.addUserActivity = (AddUserActivity) context;

        initFirstIndex();

    }

    /**
     * Records, for each initial letter, the lowest dataList index whose display name starts with
     * it, and uses slot 26 for names whose first character is not a letter. Rows before temp are
     * skipped: two in GroupChat, none in deleteGroupMembers, one otherwise, matching the fixed
     * entry rows convert draws at the top in those modes. Example: names at indexes 1, 2 and 3
     * starting with A, B and B give A's slot 1 and B's slot 2; index 3 is ignored because B's slot
     * is already set.
     */
    private void initFirstIndex() {
        int temp = 1;
        if (tag.equals("GroupChat")) {
            temp = 2;
        }
        if (tag.equals("deleteGroupMembers")) {
            temp = 0;
        }
        // Resets every slot so that letters missing from the new data do not keep a position from
        // the previous build.
        for (int i = 0; i < 27; i++) {
            indexArray[i] = -1;
        }
        for (int i = temp; i < dataList.size(); i++) {
            String name = RemarksUtil.getUsernameText(dataList.get(i).getUser());
            // The initial comes from the pinyin of the displayed name, so each name must yield a
            // non-empty pinyin string, or substring(0, 1) throws.
            char letter = PinYinUtil.getPinYin(name).substring(0, 1).toUpperCase().charAt(0);
            int charIndex = StringUtil.getLetterIndex(letter);
            // All non-letters share slot 26, which is drawn as the '#' header; only the first such
            // index is kept.
            if (!PinYinUtil.isCase(String.valueOf(letter))) {
                if (indexArray[26] == -1) {
                    indexArray[26] = i;
                }
                LogUtil.showELog("letter_name", letter + " " + name + i);
            } else if (indexArray[charIndex] == -1) {
                indexArray[charIndex] = i;
            }
        }
        LogUtil.showELog("dataListSize", dataList.size() + "");
    }

    /**
     * Callers that change dataList should use this rather than notifyDataSetChanged alone, so
     * header positions are recomputed before rows rebind.
     */
    public void notifyDataSetChange() {
        initFirstIndex();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id belongs to a row slot, not to a user.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserData.DataBean.ListsBean item) {
        final LinearLayout llAll = helper.itemView.findViewById(R.id.ll_add_item_all);
        final ImageView ivIcon = helper.itemView.findViewById(R.id.iv_add_item_icon);
        // Tags the icon view with the item it now shows, so the asynchronous Glide callback below
        // can tell whether the view was recycled for another user before the bitmap arrived.
        ivIcon.setTag(R.id.iv_add_item_icon, item);
        final TextView tvName = helper.itemView.findViewById(R.id.tv_add_item_name);
        final TextView tvType = helper.itemView.findViewById(R.id.tv_add_item_type);
        final CheckBox cbAdd = helper.itemView.findViewById(R.id.cb_add_item_more);
        final LinearLayout llTop = helper.itemView.findViewById(R.id.ll_add_item_top);
        TextView tvIndex = helper.itemView.findViewById(R.id.tv_add_item_index);

        // Plain multi-select modes: every row has a visible checkbox and there is no fixed entry
        // row.
        if (tag.equals("Capital") || tag.equals("Blacklist") || tag.equals("Manager") || tag.equals("Project")) {

            // Tapping the row only ever checks the box; unchecking has to go through the checkbox
            // itself.
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.showELog("item_name", item.getUser().getUsername());
                    ((CheckBox) helper.getView(R.id.cb_add_item_more)).setChecked(true);
                }
            });

            cbAdd.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so a recycled checkbox reports the item now
            // bound. It is set before setChecked below, so restoring the state can already call
            // userSelect when the recycled box held the other value.
            cbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.userSelect(isChecked, item, cbAdd.isEnabled());
                    }
                }
            });

            // Re-derives the selected flag from the activity's id list on every bind. The loop
            // stops at the first match with true; without a match the last pass leaves false; an
            // empty list leaves the item's earlier flag unchanged. Example: ids [5, 9] and user id
            // 9 give false on the first pass, then true.
            List<Integer> userIdList = addUserActivity.getUserId_2();

            if (userIdList != null) {
                for (int i = 0; i < userIdList.size(); i++) {
                    if (item.getUser() != null) {
                        if (item.getUser().getId() == userIdList.get(i)) {
                            item.setSelected(true);
                            break;
                        } else {
                            item.setSelected(false);
                        }
                    }

                }
            }
            cbAdd.setChecked(item.isSelected());
        }

        // GroupChat keeps two fixed entry rows at list positions 0 and 1, which is why
        // initFirstIndex skips two.
        if (tag.equals("GroupChat")) {
            // indexOf uses the item's equals, so this finds the first equal entry in the list
            // rather than the bound position.
            if (dataList.indexOf(item) == 0) {
                llTop.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.icon_private_chat);
                tvType.setVisibility(View.GONE);
                tvName.setText("我的私密群聊");
                llTop.setVisibility(View.GONE);
                cbAdd.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.gotoChatGroupActivity();
                        }

                    }
                });
                // Returning skips the avatar, name and header code below, which would otherwise
                // read this entry row's user.
                return;
            } else if (dataList.indexOf(item) == 1) {
                llTop.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.icon_group);
                tvType.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                tvName.setText("我的分组");
                cbAdd.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.moveToGroupActivity();
                        }
                    }
                });
                return;
            } else {
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.showELog("item_name", item.getUser().getUsername());
                        ((CheckBox) helper.getView(R.id.cb_add_item_more)).setChecked(true);
                    }
                });

                cbAdd.setVisibility(View.VISIBLE);
                cbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null) {
                            listener.userSelect(isChecked, item, cbAdd.isEnabled());
                        }
                    }
                });

                // Same restore rule as in the multi-select block, but without the null-user check,
                // so every row past index 1 needs a user.
                List<Integer> userIdList = addUserActivity.getUserId_2();

                if (userIdList != null) {
                    for (int i = 0; i < addUserActivity.getUserId_2().size(); i++) {
                        if (item.getUser().getId() == userIdList.get(i)) {
                            item.setSelected(true);
                            break;
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
                cbAdd.setChecked(item.isSelected());

            }
        }

        // Chat mode: one fixed entry row at index 0 leads to the groups screen; every other row
        // opens a chat with that user and shows no checkbox.
        if (tag.equals("Chat")) {

            if (dataList.indexOf(item) == 0) {
                ivIcon.setImageResource(R.mipmap.icon_group);
                tvType.setVisibility(View.GONE);
                tvName.setText("我的分组");
                cbAdd.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.moveToGroupActivity();
                        }
                    }
                });

                return;
            }

            // Rows without a user stop here, before the click handler and the shared rendering are
            // attached.
            if (item.getUser() == null) {
                return;
            }

            cbAdd.setVisibility(View.GONE);

            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.gotoChatActivity(item);
                    }
                }
            });


        }

        // ShareCard mode sends the profile held in shareInfo to the tapped friend after a confirm
        // dialog.
        if (tag.equals("ShareCard")) {

            if (dataList.indexOf(item) == 0) {
                ivIcon.setImageResource(R.mipmap.icon_group);
                tvType.setVisibility(View.GONE);
                tvName.setText("我的分组");
                cbAdd.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.moveToGroupActivity();
                        }
                    }
                });
                return;
            }

            cbAdd.setVisibility(View.GONE);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent unless the dialog reports true. The message text starts with
                    // the current user's stored nickname, and the tapped friend's id is the
                    // recipient.
                    ToastDialog toastDialog = new ToastDialog(context, "提示", "确定分享给到该好友吗？", "分享", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean checked) {
                            if (checked) {
                                // Card fields travel as message attributes. The two medal
                                // attributes are only added when the shared user has a medal
                                // record, so a receiver has to allow them to be absent.
                                EMMessage txtMsg = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一张名片", item.getUser().getId() + "");
                                txtMsg.setAttribute("ShareCardType", 1);
                                txtMsg.setAttribute("nickName", shareInfo.getUser().getUserProfile().getNickname());
                                txtMsg.setAttribute("userId", shareInfo.getUser().getId() + "");
                                txtMsg.setAttribute("influenceNum", shareInfo.getUser().getUserProfile().getInfluenceNum() + "");
                                if (shareInfo.getUser().getNickMedalInfluence() != null) {
                                    txtMsg.setAttribute("influence_name", shareInfo.getUser().getNickMedalInfluence().getName());
                                }
                                txtMsg.setAttribute("avatar", shareInfo.getUser().getAvatar());
                                if (shareInfo.getUser().getNickMedalInfluence() != null) {
                                    txtMsg.setAttribute("influence_url", shareInfo.getUser().getNickMedalInfluence().getUrl());
                                }

                                // After sending, the listener opens the chat with the recipient
                                // and the static AddUserActivity instance is finished, which
                                // closes the picker.
                                EMClient.getInstance().chatManager().sendMessage(txtMsg);
                                if (listener != null) {
                                    listener.gotoChatActivity(item);
                                }
                                if (AddUserActivity.activityInstance != null) {
                                    AddUserActivity.activityInstance.finish();
                                }
                            }
                        }
                    });
                    toastDialog.show();

                }

            });

        }

        // Share mode works like ShareCard, but it serializes the whole shareInfo object to JSON in
        // the content attribute and uses a different type attribute.
        if (tag.equals("Share")) {

            if (dataList.indexOf(item) == 0) {
                ivIcon.setImageResource(R.mipmap.icon_group);
                tvType.setVisibility(View.GONE);
                tvName.setText("我的分组");
                cbAdd.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.moveToGroupActivity();
                        }
                    }
                });
                return;
            }

            cbAdd.setVisibility(View.GONE);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastDialog toastDialog = new ToastDialog(context, "提示", "确定分享给该好友吗？", "分享", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean checked) {
                            if (checked) {
                                EMMessage txtMsg = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一条内容", item.getUser().getId() + "");
                                txtMsg.setAttribute("ShareInfoExtType", 1);
                                Gson gson = new Gson();
                                String content = gson.toJson(shareInfo);
                                txtMsg.setAttribute("content", content);
                                LogUtil.showELog("main-content", content);

                                EMClient.getInstance().chatManager().sendMessage(txtMsg);
                                if (listener != null) {
                                    listener.gotoChatActivity(item);
                                }
                                if (AddUserActivity.activityInstance != null) {
                                    AddUserActivity.activityInstance.finish();
                                }
                            }
                        }
                    });
                    toastDialog.show();

                }

            });

        }

        // deleteGroupMembers has no entry row (initFirstIndex skips none) and no row click
        // handler, so selection happens only through the checkbox.
        if (tag.equals("deleteGroupMembers")) {

            cbAdd.setVisibility(View.VISIBLE);
            cbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.userSelect(isChecked, item, cbAdd.isEnabled());
                    }
                }
            });

            List<Integer> userIdList = addUserActivity.getUserId_2();

            if (userIdList != null) {
                for (int i = 0; i < userIdList.size(); i++) {
                    if (item.getUser().getId() == userIdList.get(i)) {
                        item.setSelected(true);
                        break;
                    } else {
                        item.setSelected(false);
                    }

                }
            }
            cbAdd.setChecked(item.isSelected());
        }

        // AddGroupMembers: index 0 is the groups entry; other rows can be chosen unless the user
        // is already in groupMember's member list.
        if (tag.equals("AddGroupMembers")) {

            if (dataList.indexOf(item) == 0) {
                llTop.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.icon_group);
                tvType.setVisibility(View.GONE);
                tvName.setText("我的分组");
                llTop.setVisibility(View.GONE);
                cbAdd.setVisibility(View.GONE);
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.moveToGroupActivity();
                        }
                    }
                });
                return;
            } else {

                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.showELog("add_groupMember", item.getUser().getUsername());
                        ((CheckBox) helper.getView(R.id.cb_add_item_more)).setChecked(true);
                    }
                });

                cbAdd.setVisibility(View.VISIBLE);

                //如果数据在群成员里面则不显示checkbox
                for (int i = 0; i < groupMember.getData().getMemberList().size(); i++) {
                    if (groupMember.getData().getMemberList().get(i).getUserId() == item.getUser().getId()) {
                        cbAdd.setVisibility(View.GONE);
                        llAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    }
                }

                cbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null) {
                            listener.userSelect(isChecked, item, cbAdd.isEnabled());
                        }
                    }
                });

                List<Integer> userIdList = addUserActivity.getUserId_2();

                if (userIdList != null) {
                    for (int i = 0; i < addUserActivity.getUserId_2().size(); i++) {
                        if (item.getUser().getId() == userIdList.get(i)) {
                            item.setSelected(true);
                            break;
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
                cbAdd.setChecked(item.isSelected());
            }
        }

        LogUtil.showELog("item_index", dataList.indexOf(item) + "");

        // Shared rendering for every row that did not return early; a row with no user keeps
        // whatever the recycled views held.
        if (item.getUser() == null) {
            return;
        }
        // Avatar lookup order: the bitmap kept on the item, then BitmapUtil's stored icon for this
        // avatar and id, then a network load. Each hit is written back to the item, so later binds
        // take the first branch.
        if (item.getUserIcon() != null) {
            ivIcon.setImageBitmap(item.getUserIcon());
        } else {
            Bitmap iconBitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
            if (iconBitmap != null) {
                item.setUserIcon(iconBitmap);
                ivIcon.setImageBitmap(iconBitmap);
            } else {
                LogUtil.showELog("avatar_null", "!!!!!!!!!!!!!!!");
                // Glide loads the small avatar variant into a SimpleTarget, so the image view is
                // only set by hand in the callback.
                Glide.with(context)
                        .asBitmap()
                        .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                LogUtil.showELog("avatar_finish", item.getUser().getAvatar());
                                // The downloaded bitmap is stored by avatar and id so BitmapUtil
                                // can return it on a later bind. It is also set on the item even
                                // when the view has moved on to another row.
                                BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                                // Reference comparison against the tag set at the start of
                                // convert; a recycled row now showing a different item keeps its
                                // own icon.
                                if (ivIcon.getTag(R.id.iv_add_item_icon) == item) {
                                    ivIcon.setImageBitmap(resource);
                                }
                                item.setUserIcon(resource);
                            }
                        });
            }
        }
        tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        // A subscribe value of 1 labels the user as followed, and any other value as a follower;
        // deleteGroupMembers overrides this label below.
        if (item.getUser().getSubscribe() == 1) {
            tvType.setText("关注的人");
        } else {
            tvType.setText("粉丝");
        }

        tvType.setVisibility(View.VISIBLE);

        if (tag.equals("deleteGroupMembers")){
            tvType.setText("群成员");
        }

        // The header letter is recomputed from the displayed name, the same source initFirstIndex
        // used, so both map the row to the same slot.
        char top = PinYinUtil.getPinYin(tvName.getText().toString()).substring(0, 1).toUpperCase().charAt(0);
        if (PinYinUtil.isCase(String.valueOf(top))) {

            int charIndex = StringUtil.getLetterIndex(top);

            // A header shows only on the row whose adapter position minus two equals the first
            // index stored for its letter. Example: if the first B name is at dataList index 3,
            // the B header appears at adapter position 5 and every other B row hides it.
            if (indexArray[charIndex] == helper.getAdapterPosition() - 2) {
                llTop.setVisibility(View.VISIBLE);
                tvIndex.setText(String.valueOf(top).toUpperCase());
            } else {
                llTop.setVisibility(View.GONE);
            }
        } else {
            // Names not starting with a letter share the '#' header in slot 26, under the same
            // position rule.
            if (indexArray[26] == helper.getAdapterPosition() - 2) {
                llTop.setVisibility(View.VISIBLE);
                tvIndex.setText("#");
            } else {
                llTop.setVisibility(View.GONE);
            }
        }

    }

    //是否为第一次出现
    private boolean isfirstshow(int position, String userName) {
        // Scans rows from the first non-entry row up to position minus one. It returns false as
        // soon as one of them shares the initial of userName, and true otherwise. It skips two
        // rows for GroupChat and one for every other tag, including deleteGroupMembers. Each
        // earlier initial is taken from the pinyin of the name's first character, not of the whole
        // name.
        LogUtil.showELog("upCase", position + " " + userName);
        String firstletter = PinYinUtil.getPinYin(userName).substring(0, 1).toUpperCase();
        int temp = 1;
        if (tag.equals("GroupChat")) {
            temp = 2;
        }
        LogUtil.showELog("upCase", firstletter + " " + userName);
        for (int i = temp; i < position; i++) {
            String name = RemarksUtil.getUsernameText(dataList.get(i).getUser());
            String letter = PinYinUtil.getPinYin(name.substring(0, 1).toUpperCase()).substring(0, 1);
            LogUtil.showELog("upCase", firstletter + " " + letter);
            if (firstletter.equals(letter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 好友选择回调接口
     */
    public interface OnAddUserSelectListener {
        /**
         * isAdd is the new checkbox state, and isUserEnable is the checkbox's enabled flag at the
         * moment of the change.
         */
        void userSelect(boolean isAdd, UserData.DataBean.ListsBean userData, boolean isUserEnable);

        /**
         * Called with the row's item from Chat rows and after a confirmed share in ShareCard or
         * Share mode.
         */
        void gotoChatActivity(UserData.DataBean.ListsBean item);

        /**
         * Called from the fixed groups entry row in the GroupChat, Chat, ShareCard, Share and
         * AddGroupMembers modes.
         */
        void moveToGroupActivity();

        /**
         * Only the GroupChat row at index 0 calls this.
         */
        void gotoChatGroupActivity();
    }

}
