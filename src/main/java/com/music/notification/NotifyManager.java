/*
 * Holds one shared notification manager and registers the service channel that playback
 * notifications post through. initNotify must run before notify, which uses the system manager
 * with no null check, while the two cancel methods just do nothing until then. On Android O and
 * later, initialisation creates a group and a silent, badge-free channel under a fixed id.
 * getServiceNotificationBuilder ties new builders to that same id.
 */
package com.music.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotifyManager {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static NotifyManager sInstance;
    private final String TAG = NotifyManager.class.getSimpleName();
    private NotificationManager mNotificationManager;

    /**
     * Shared by createNotifyChannel and getServiceNotificationBuilder; both must use the same id
     * for posted notifications to land in the configured channel.
     */
    public static final String mChannelServiceId = "free_music_service_id";
    private String mChannelServiceName;
    private String mChannelServiceDes;
    private String mGroupId;
    private String mGroupName;

    private NotifyManager() {
        mGroupId = "free_music";
        mGroupName = "free_music";
        mChannelServiceName = "free_music_service";
        mChannelServiceDes = "Free Music Service";
    }

    public static NotifyManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotifyManager();

        }
        return sInstance;
    }

    public void initNotify(Context context) {
        // Stays null until this runs, which the cancel methods check for.
        mNotificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        createNotifyChannel(context);
    }


    private void createNotifyChannel(Context context) {
        // Channels and groups exist only from API 26 (O); below that nothing is registered and
        // builders carry no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            NotificationChannelGroup group = new NotificationChannelGroup(mGroupId, mGroupName);
            mNotificationManager.createNotificationChannelGroup(group);
            //传入渠道
            NotificationChannel channelService = new NotificationChannel(mChannelServiceId, mChannelServiceName, NotificationManager.IMPORTANCE_DEFAULT);
            channelService.setDescription(mChannelServiceDes);
            // 设置渠道是否需要闪光灯和震动
            channelService.enableLights(false);
            channelService.enableVibration(false);
            // 设置是否显示角标
            channelService.setShowBadge(false);
            // A null sound with null attributes makes the channel silent; with lights and
            // vibration also off, it neither sounds nor vibrates.
            channelService.setSound(null, null);
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            channelService.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // 将渠道添加到分组中
            channelService.setGroup(mGroupId);

            mNotificationManager.createNotificationChannel(channelService);
        }

    }


    public Notification.Builder getServiceNotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, mChannelServiceId);
        } else {
            return new Notification.Builder(context);
        }
    }


    /**
     * Throws NullPointerException if initNotify has not been called, unlike cleanNotify and
     * cleanAllNotify.
     */
    public void notify(int id, Notification notification) {
        mNotificationManager.notify(id, notification);
    }

    public void cleanNotify(int id) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(id);
        }
    }

    /**
     * 取消全部通知
     */
    public void cleanAllNotify() {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }
}
