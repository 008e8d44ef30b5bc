/*
 * Groups file helpers: creating folders, extracting video thumbnails, and running the update
 * download. The download writes the APK, checks its MD5, and then either installs it or first asks
 * for install permission. Other helpers hand files to other apps through content URIs, map file
 * names to MIME types, and turn picked URIs back into file system paths. Files that go to other
 * apps get their URI from getUri, which uses the FileProvider on Android N and later. apkInstall
 * works on an OkHttp background thread and returns every UI change to the main thread through
 * progressBar.post. When the install permission has to be granted first, the calling activity must
 * call openApkFile itself once it gets the result.
 */
package com.caltavio.ark.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files: folders, opening files and APKs with other apps (through the app's FileProvider,
 * authority "<package>.fileprovider"), the app update download, paths of picked content.
 */
public class FileUtil {
    /**
     * Request code of the "install unknown apps" settings screen; the calling activity opens the
     * APK with openApkFile when it comes back.
     */
    public static final int REQUEST_INSTALL_PERMISSION = 10086;
    /**
     * The MIME type that makes the system installer accept the file.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The instance only exists to reach getFileContentType and getFilePathByUri; it holds no
     * fields.
     */
    private static final FileUtil fileUtil = new FileUtil();

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        return fileUtil;
    }

    public static void createFileDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; its result is ignored.
            dir.mkdirs();
        }
    }

    /**
     * First frame of the (remote) video, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The headers map lets remote URLs be given as the data source.
            retriever.setDataSource(url, new HashMap<String, String>());
            // The no-argument getFrameAtTime lets the retriever choose a representative frame, and
            // it may return null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path; its own failure is logged so it cannot replace the
            // returned frame or null.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * App update: downloads url to savePath showing the progress on progressBar, checks the file's
     * MD5 against md5, closes the dialog and installs. Installing may first need the "install
     * unknown apps" permission: its settings screen is then opened for REQUEST_INSTALL_PERMISSION
     * (context must be the activity).
     */
    public static void apkInstall(final Context context, final String savePath, final String md5, String url,
                                  final Dialog dialog, final ProgressBar progressBar) {
        // Progress is measured in percent, from 0 to 100.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        Request request = new Request.Builder().url(url).build();
        // enqueue delivers both callbacks on an OkHttp background thread, which is why all UI
        // changes below are posted to the ProgressBar's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(savePath);
                createFileDir(file.getParent());
                // contentLength is -1 when the server sends no length. The total > 0 check then
                // skips progress updates, and the download still completes.
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // The multiplication is done in long before the cast: 4,096,000 of
                            // 8,192,000 bytes gives 409,600,000 / 8,192,000 = 50.
                            final int progress = (int) (done * 100 / total);
                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Reuses the failure path, so the user sees the same toast and the dialog
                    // closes. The partly written file stays at savePath.
                    onFailure(call, e);
                    return;
                }
                // The hex comparison ignores case. A null md5 makes equalsIgnoreCase return false,
                // so the check fails. An IOException from reading the file leaves onResponse
                // without dismissing the dialog.
                final boolean checked = getFileMD5(file).equalsIgnoreCase(md5);
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (!checked) {
                            Toast.makeText(context, "安装包校验失败，请重新下载", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // From Android O on, installing needs the per-app unknown-sources
                        // permission. The cast means context must be an Activity, or a
                        // ClassCastException is thrown on the main thread.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && !context.getPackageManager().canRequestPackageInstalls()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + context.getPackageName()));
                            ((Activity) context).startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                        } else {
                            openApkFile(context, savePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hands the APK at path to the system installer.
     */
    public static void openApkFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, new File(path)), APK_TYPE);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer; the read grant
        // lets it open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Opens the file with an app that views its type.
     */
    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the file name alone, so the file's content is not examined.
        intent.setDataAndType(getUri(activity, file), getInstance().getFileContentType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MIME type from the file name's extension, "application/octet-stream" when unknown.
     */
    public String getFileContentType(String fileName) {
        // The last dot decides the extension, so "a.tar.gz" gives "gz". A name with no dot, or an
        // unknown extension, falls back to octet-stream.
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * File system path of a picked file: file uris, storage/download/media documents and media
     * content uris; null when there is none.
     */
    public String getFilePathByUri(Context context, Uri uri) {
        // A file URI already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document IDs look like "primary:Download/a.pdf", which gives the volume "primary"
            // and the relative path "Download/a.pdf".
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is turned into a path; documents on other volumes
                    // give null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // IDs starting with "raw:" already carry the path after the 4-character
                    // prefix.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    try {
                        // Numeric IDs are looked up as rows of the public downloads table. A
                        // non-numeric ID makes parseLong throw, which gives null.
                        return queryDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // Any type other than image or video is looked up in the audio table.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The part after the colon is the row _ID, passed as a bound argument.
                    return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content URI is asked for its DATA column directly.
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources skips a null cursor and otherwise closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without a DATA column makes getColumnIndexOrThrow throw; the catch
                // turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Uri getUri(Context context, File file) {
        // From Android N on, FileProvider is used instead of a file URI. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    private static String getFileMD5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros BigInteger
            // drops, so a digest starting with byte 0x0a is written as "0a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always present on the platform, so this branch only converts the checked
            // exception.
            throw new IOException(e);
        }
    }
}
