/*
 * Groups app-level actions behind one interface: opening chats or user pages, resolving a Uri to a
 * file path, back handling and role-based dialogs.
 */
package com.caltavio.library.service;

import android.content.Context;
import android.net.Uri;

public interface AppService {

    void startChat(Context context, int chatType, String targetId, String title);

    void gotoUserDetail(Context context, String userId);

    String getFilePathByUri(Context context, Uri uri);

    void onBackPressed();

    void test();

    void startDialogFoApp(Context context, int accountRole);
}
