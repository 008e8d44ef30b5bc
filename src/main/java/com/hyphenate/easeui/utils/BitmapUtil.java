/*
 * Maps content URIs to file paths and keeps avatar images as JPEG files in a folder on external
 * storage, each named after its image URL. getFileName and getFakeFileName build the avatar names,
 * both trimmed by fileNoSuffixName, and getUserIconFile turns a name into a File in that folder.
 * The get methods decode that file and the save methods write it, so a save and a later get with
 * the same arguments meet at the same file. saveImageToGallery writes a timestamped JPEG to the
 * parent folder and asks the media scanner to index it. Path lookups this class does not handle go
 * to an AppService obtained through AppJoint.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.caltavio.library.service.AppService;

import io.github.prototypez.appjoint.AppJoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

    //把uri转化为path路径
    public static String uriToPath(Context context, Uri uri) {
        // Returns a file path for the URI, or an empty string after showing a toast when the URI
        // is an unsupported document URI. Image, video and audio documents and non-document URIs
        // go through the AppService lookup, so callers must treat an empty result as no file.
        String path = "";
        // Paths longer than 14 chars are checked for document prefixes. The prefix checks
        // below work for paths of any length.
        if (uri.getPath().length() > 14) {
            // The raw prefix is exactly 14 characters, so substring(14) keeps everything after the
            // colon: "/document/raw:/sdcard/a.jpg" yields "/sdcard/a.jpg".
            if (uri.getPath().startsWith("/document/raw:")) {
                path = uri.getPath().substring(14);
            } else if (uri.getPath().startsWith("/document/image:") ||
                    uri.getPath().startsWith("/document/video:") ||
                    uri.getPath().startsWith("/document/audio:")) {
                path = getFilePathByUri(context, uri);
            } else if (uri.getPath().startsWith("/document/")) {
                // A document URI of any other kind gets no lookup at all; only the toast is shown.
                Toast.makeText(context, "不支持快速选择该类型文件，请在文件管理器中选择", Toast.LENGTH_SHORT).show();
                return "";
            } else {
                path = getFilePathByUri(context, uri);
            }
        } else {
            // Paths of 14 chars or fewer reach this branch.
            if (uri.getPath().startsWith("/document/")) {
                Toast.makeText(context, "不支持快速选择该类型文件，请在文件管理器中选择", Toast.LENGTH_SHORT).show();
                return "";
            } else {
                path = getFilePathByUri(context, uri);
            }
        }
        return path;
    }

    /**
     * Delegates to the AppService implementation registered with AppJoint and returns its result
     * unchanged.
     */
    private static String getFilePathByUri(Context context, Uri uri) {
        AppService appService = AppJoint.service(AppService.class);
        return appService.getFilePathByUri(context,uri);
    }

    /**
     * Reads the avatar that saveIconBitmap stored for the same url and userId; returns null when
     * nothing is cached or the file cannot be decoded.
     */
    public static Bitmap getIconBitmap(String url, int userId) {
        String fileName = getFileName(url, userId);
        return getLocationBitmapOr(getUserIconFile(fileName));
    }

    /**
     * Reads the alias avatar that saveFakeIconBitmap stored for the same url, group and user; null
     * means a cache miss.
     */
    public static Bitmap getFakeIconBitmap(String url, String groupId, int userId) {
        String fileName = getFakeFileName(url, groupId, userId);
        return getLocationBitmapOr(getUserIconFile(fileName));
    }

    /**
     * A URL containing either known host prefix keeps the text after the prefix, with slashes
     * turned into underscores. Any other URL falls back to a name built from the group and the
     * user, e.g. group "g1" and user 42 give "fake_g1_42". The last dot and everything after it
     * are then cut off.
     */
    public static String getFakeFileName(String url, String groupId, int userId) {
        String temp = "http://media-store.example/";
        String orderTemp = "https://profile-store.example/";
        String file_name = "";
        if (url.contains(temp)) {
            file_name = url.substring(temp.length()).replace('/', '_');
        } else if (url.contains(orderTemp)) {
            file_name = url.substring(orderTemp.length()).replace('/', '_');
        } else {
            file_name = "fake_" + groupId + "_" + userId;
        }
        return fileNoSuffixName(file_name);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the file named by getFakeFileName, replacing
     * any earlier file. Returns false if the file cannot be opened or written, and the stream is
     * closed in finally on both paths.
     */
    public static boolean saveFakeIconBitmap(Bitmap bitmap, String url, String groupId, int userId) {

        File file = null;
        String fileName = getFakeFileName(url, groupId, userId);
        file = getUserIconFile(fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * The caller supplies the file name directly here, so it must match the name passed to
     * saveGroupIconBitmap.
     */
    public static Bitmap getGroupIconBitmap(String file_name) {
        return getLocationBitmapOr(getUserIconFile(file_name));
    }

    /**
     * Same JPEG write as the other save methods, to a caller-chosen name in the avatar folder.
     */
    public static boolean saveGroupIconBitmap(Bitmap bitmap, String file_name) {
        File file = getUserIconFile(file_name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Returns null both when the file is absent and when BitmapFactory cannot decode it, since
     * decodeStream yields null for unreadable image data. Callers treat null as a cache miss and
     * fetch the image instead.
     */
    public static Bitmap getLocationBitmapOr(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            if (b != null) {
                return b;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same URL-to-name rule as getFakeFileName, so a URL ending in "/a/b/c.jpg" after a
     * known prefix maps to "a_b_c". The fallback depends only on the user, e.g. user 42 gives
     * "third42", so that name is shared across groups.
     */
    public static String getFileName(String url, int userId) {
        String temp = "http://media-store.example/";
        String orderTemp = "https://profile-store.example/";
        String file_name = "";
        if (url.contains(temp)) {
            file_name = url.substring(temp.length()).replace('/', '_');
        } else if (url.contains(orderTemp)) {
            file_name = url.substring(orderTemp.length()).replace('/', '_');
        } else {
            file_name = "third" + userId;
        }
        return fileNoSuffixName(file_name);
    }

    /**
     * Writes to the name from getFileName, so a later getIconBitmap with the same url and userId
     * reads this file; returns false on any open or write failure.
     */
    public static boolean saveIconBitmap(Bitmap bitmap, String url, int userId) {


        File file = null;
        String fileName = getFileName(url, userId);
        file = getUserIconFile(fileName);


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Resolves the name inside the avatar folder under the external storage root, creating the
     * folder on first use. The file itself is not created; callers open it for reading or writing.
     */
    public static File getUserIconFile(String fileName) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "cr88/userIcon";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return new File(appDir, fileName);
    }


    /**
     * Cuts at the last dot found scanning from the end: "a.b.jpg" gives "a.b", a name with no dot
     * is returned unchanged, and ".jpg" gives an empty string.
     */
    public static String fileNoSuffixName(String name) {
        int p = -1;
        for (int i = name.length() - 1; i >= 0; i--) {
            if (name.charAt(i) == '.') {
                p = i;
                break;
            }
        }
        if (p != -1) {
            return name.substring(0, p);
        } else {
            return name;
        }
    }

    /**
     * 保存位图到本地
     *
     * @param bmp
     */
    public static int saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Returns 2 once the JPEG is written and the scan broadcast is sent, or -1 when opening or
        // writing the file fails.
        String dirName = "cr88";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        // The name has millisecond resolution and uses only characters allowed on shared storage.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Broadcasting the file URI asks the media scanner to index the new image so that it
            // appears in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
