// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMFileMessageBody): a message body that carries a file. Both ends
// are on this device, so the receiver reads the sender's local file.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    private String fileName;
    private final String localUrl;
    private final Uri localUri;

    EMFileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
        localUri = Uri.fromFile(file);
    }

    EMFileMessageBody(Uri uri) {
        fileName = uri.getLastPathSegment();
        localUrl = uri.toString();
        localUri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
