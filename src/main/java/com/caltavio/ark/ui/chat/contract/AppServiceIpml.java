/*
 * Implements the library's AppService interface with app-side actions: resolving a file path from
 * a Uri, opening a user profile, showing the share dialog and starting a one-to-one chat. test and
 * onBackPressed do nothing.
 */
package com.caltavio.ark.ui.chat.contract;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.dialog.ShareDialog;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.service.AppService;

public class AppServiceIpml implements AppService {

    @Override
    public void test() {

    }

    @Override
    public String getFilePathByUri(Context context, Uri uri) {
        return FileUtil.getInstance().getFilePathByUri(context, uri);
    }

    @Override
    public void gotoUserDetail(Context context, String userId) {
        // userId must be numeric, because Integer.valueOf throws NumberFormatException otherwise.
        // The boolean user extra is true when userId equals the stored own id, which defaults to
        // 0.
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", Integer.valueOf(userId));
        intent.putExtra("user", Integer.valueOf(userId) == TokenUtil.getInstance().getInt("id", 0));
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void startDialogFoApp(Context context, int wid) {
        // 弹出分享Dialog
        ShareDialog dialog = new ShareDialog(context, wid);
        dialog.show();
    }

    @Override
    public void startChat(Context context, int uid, String nickName, String avatar) {
        // The other user is registered as a contact before the chat screen opens.
        IMHelper.getIMHelper().addConract(uid + "", "add");
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("toUserId", uid + "");// 要给谁发信息
        intent.putExtra("nickName", nickName == null ? "" : nickName);
        // avatar is the signed-in user's own avatar, defaulting to "0", while avatarFrom carries
        // the other party's.
        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
        intent.putExtra("avatarFrom", avatar);
        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");// 自己的id
        intent.putExtra("chatType", 1);// 单聊信息
        intent.putExtra("uid", uid);
        // Closing the running chat first keeps its screen from staying behind the new
        // conversation.
        if (ChatActivity.activityInstance != null)
            ChatActivity.activityInstance.finish();

        context.startActivity(intent);
    }
}
