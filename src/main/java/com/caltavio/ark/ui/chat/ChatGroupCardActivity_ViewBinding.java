/*
 * Binds ChatGroupCardActivity's four view fields to layout views by id and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls the
 * stored target first, so a second call throws, and then nulls each field.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ChatGroupCardActivity_ViewBinding implements Unbinder {
    private ChatGroupCardActivity target;


    public ChatGroupCardActivity_ViewBinding(ChatGroupCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is absent from the root or its view has another type,
     * so a layout lacking any of these four views fails here.
     */
    public ChatGroupCardActivity_ViewBinding(ChatGroupCardActivity target, View source) {
        this.target = target;

        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
        target.ivQRCodeBack = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_back, "field 'ivQRCodeBack'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.iv_card_head = Utils.findRequiredViewAsType(source, R.id.iv_card_head, "field 'iv_card_head'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatGroupCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQRCode = null;
        target.ivQRCodeBack = null;
        target.tvGroupName = null;
        target.iv_card_head = null;
    }
}
