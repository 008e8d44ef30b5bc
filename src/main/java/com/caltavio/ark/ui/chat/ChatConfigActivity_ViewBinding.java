/*
 * Links each view field of ChatConfigActivity to its view in the layout by id, and clears those
 * fields again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor assigns all twelve fields from the given root, and
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind clears
 * the stored target and then nulls every field.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class ChatConfigActivity_ViewBinding implements Unbinder {
    private ChatConfigActivity target;

    public ChatConfigActivity_ViewBinding(ChatConfigActivity target) {
        // The decor view spans the whole window, so every id in the activity's content can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public ChatConfigActivity_ViewBinding(ChatConfigActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadPortraitView.class);
        target.ivVerifyed = Utils.findRequiredViewAsType(source, R.id.iv_verifyed, "field 'ivVerifyed'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
        target.rlChatClean = Utils.findRequiredViewAsType(source, R.id.rl_chat_clean, "field 'rlChatClean'", RelativeLayout.class);
        target.rlUserDetail = Utils.findRequiredViewAsType(source, R.id.rl_user_detail, "field 'rlUserDetail'", RelativeLayout.class);
        target.swChatTop = Utils.findRequiredViewAsType(source, R.id.sw_chat_top, "field 'swChatTop'", Switch.class);
        target.swChatShield = Utils.findRequiredViewAsType(source, R.id.sw_chat_shield, "field 'swChatShield'", Switch.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
        target.mRlReportUser = Utils.findRequiredViewAsType(source, R.id.rl_report_user, "field 'mRlReportUser'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChatConfigActivity target = this.target;
        // Once cleared, the target reference stays null, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this object's references to the views; later code in the
        // activity that reads them sees null.
        target.ivBack = null;
        target.ivHead = null;
        target.ivVerifyed = null;
        target.tvNickName = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.rlChatClean = null;
        target.rlUserDetail = null;
        target.swChatTop = null;
        target.swChatShield = null;
        target.llError = null;
        target.mRlReportUser = null;
    }
}
