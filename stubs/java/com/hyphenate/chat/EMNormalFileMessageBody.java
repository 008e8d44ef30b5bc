// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMNormalFileMessageBody): an attached file of any kind.
package com.hyphenate.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(File file) {
        super(file);
    }

    /** A content Uri is named by its provider's display name. */
    public EMNormalFileMessageBody(Uri uri) {
        super(uri);
        Context context = EMClient.getInstance().getContext();
        if (context != null && "content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    setFileName(cursor.getString(0));
                }
            }
        }
    }
}
