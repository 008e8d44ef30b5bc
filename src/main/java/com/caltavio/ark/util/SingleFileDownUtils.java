/*
 * Downloads a file into the app's private download folder and shows its progress in a system
 * notification. downAPKFileFromService checks that the name stays inside that folder, builds the
 * notification with initNotification, deletes any earlier copy and hands the transfer to
 * MAFMobileRequest. The observer callbacks then update or cancel the notification and report the
 * finished file. The notification manager and builder are shared fields set by initNotification,
 * so it must run before any callback uses them.
 */
package com.caltavio.ark.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.OnDownFinishListener;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;
import com.landavio.baflibrary.networkpackge.customobserver.filedownobserver.FileDownLoadObserver;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SingleFileDownUtils {
    public static SingleFileDownUtils singleFileDownUtils;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    /**
     * A single fixed notification id, so each progress update replaces the same notification and
     * cancel removes it.
     */
    private int DOWNAPPID = 100;
    /**
     * Held weakly so the singleton does not keep the registered listener alive; a new registration
     * replaces the previous one.
     */
    WeakReference<OnDownFinishListener> onAppDownFinishListenerWeakReference;

    public void setOnAppDownFinishListener(OnDownFinishListener onAppDownFinishListener) {
        this.onAppDownFinishListenerWeakReference = new WeakReference<>(onAppDownFinishListener);
    }

    /**
     * Creates the shared instance lazily, locking on the class only while it is still null.
     */
    public static SingleFileDownUtils getInstance() {
        if (singleFileDownUtils == null) {
            synchronized (SingleFileDownUtils.class) {
                if (singleFileDownUtils == null) {
                    singleFileDownUtils = new SingleFileDownUtils();
                }
            }
        }
        return singleFileDownUtils;
    }

    /**
     * 下载
     */
    public void downAPKFileFromService(String appURL, String appName, OnDownFinishListener listener) {
        String path = FileSDCardUtil.getInstance().saveDownAppToSDcarPrivateFiles(ArkApplication.getInstance());
        // Rejects names that would leave the folder, such as "../x.apk" or "sub/x.apk", before
        // anything is deleted or written.
        if (!isDirectChild(path, appName)) {
            Log.e("RequestLogger", "Invalid file name: " + appName);
            return;
        }
        initNotification();
        // Deletes any file an earlier download left under the same name.
        FileSDCardUtil.getInstance().removeFileFromSDCard(path + "/" + appName);
        MAFMobileRequest.downloadFile(appURL, path, appName, new FileDownLoadObserver<File>() {

            @Override
            public void onDownLoadSuccess(File o) {
                Log.i("RequestLogger", o.getAbsolutePath());
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentTitle("下载完成...");
                notificationBuilder.setContentText("已下载:100%");
                notification = notificationBuilder.build();
                // On success the progress notification is removed. The per-call listener then gets
                // the path, and the registered listener gets the File if it is still reachable.
                mNotificationManager.cancel(DOWNAPPID);
                listener.onFileDownFish(o.getAbsolutePath());
                if (onAppDownFinishListenerWeakReference != null && onAppDownFinishListenerWeakReference.get() != null) {
                    onAppDownFinishListenerWeakReference.get().onAppDownFish(o);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }


            @Override
            public void onDownLoadFail(Throwable error) {
                // Failure logs and removes the progress notification.
                mNotificationManager.cancel(DOWNAPPID);
                if (error.getMessage() != null) {
                    Log.e("RequestLogger", error.getMessage());
                }

            }

            @Override
            public void onProgress(int progress, long total, long max) {
                // Progress is read as a percentage against a fixed maximum of 100. For example, 37
                // shows the bar at 37 and text ending in "37%", because %% prints a literal
                // percent sign.
                notificationBuilder.setProgress(100, progress, false);
                notificationBuilder.setContentText(String.format("下载进度:%s%%", progress));
                notification = notificationBuilder.build();
                mNotificationManager.notify(DOWNAPPID, notification);
            }
        });

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. With folder /d/files,
     * "a.apk" has parent /d/files and passes, while "../a.apk" has parent /d and fails. Null or
     * empty input, or an IOException while resolving, returns false.
     */
    private static boolean isDirectChild(String folder, String name) {
        if (folder == null || name == null || name.isEmpty()) {
            return false;
        }
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化下载通知
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) ArkApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O every notification must belong to a channel, so the builder is given one
        // and the channel is registered. Older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "APPDown";
            String CHANNEL_NAME = "下载APK";
            notificationBuilder = new NotificationCompat.Builder(ArkApplication.getInstance(), CHANNEL_ID);
            notificationBuilder.setChannelId(CHANNEL_ID);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
            notificationChannel.setSound(null, null);
        } else {
            notificationBuilder = new NotificationCompat.Builder(ArkApplication.getInstance());
        }

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.icon_app);
        Bitmap icon = BitmapFactory.decodeResource(ArkApplication.getInstance().getResources(), R.drawable.icon_app);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setContentTitle("正在下载...");
        notificationBuilder.setContentText("已下载:%0");
        notificationBuilder.setAutoCancel(true);
        //设置该通知优先级
        notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);

        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

        ///参数一：最大进度
        //参数二：当前进度
        //参数三：是否是明确的进度条，如果为false就是模糊动画的进度条
        notificationBuilder.setProgress(100, 0, false);
        //禁用通知提示音
        notificationBuilder.setSound(null);
        // Only the first notify alerts, so repeated progress updates do not sound or vibrate each
        // time.
        notificationBuilder.setOnlyAlertOnce(true);
        notification = notificationBuilder.build();
        // Shows the notification at 0% right away, before the download starts.
        mNotificationManager.notify(DOWNAPPID, notification);
    }


    /**
     * 后台下载
     */
    public void downAPKFileFromBackService() {

    }

    /**
     * 前台下载
     */
    public void downAPKFileFromReception() {
    }

}
