/*
 * Builds and refreshes the playback notification: a custom RemoteViews layout whose four buttons
 * send broadcasts, a notification built on the service channel, and per-track text, cover image
 * and tap action. Callers get the remote view first, pass it to getPlayNotification, then pass
 * both to setNotifyInfo. The cover loads asynchronously through a Glide NotificationTarget that
 * reposts the notification under NOTIFICATION_ID when the bitmap arrives. Because the one static
 * target is shared across calls, only the latest track's image request stays alive.
 */
package com.music.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;
import com.music.beans.TrackObject;
import com.music.ui.play.PlayActivity;
import com.music.util.ImageLoadUtils;
import com.music.util.LogUtil;
import com.music.util.SongUtils;
import com.music.util.StringUtils;

import mp3.player.freemusic.R;

public class NotifyPlay {
    /**
     * Both the id the target reposts under and the request code of the tap PendingIntent.
     */
    public static final int NOTIFICATION_ID = 1000;
    private static String TAG = "NotifyPlay";
    /**
     * Static so that a later call can clear the previous track's pending image load.
     */
    public static NotificationTarget mNotifyTarget;

    public static RemoteViews getPlayRemoteView(Context context) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.item_small_notification_music);
        // All four PendingIntents share request code 100 and flags 0. They stay distinct because
        // their Intent actions differ, and Android compares actions when matching PendingIntents.
        remoteView.setOnClickPendingIntent(R.id.btn_play,
                PendingIntent.getBroadcast(context, 100, new Intent("action.TOGGLE_PLAYBACK"), 0));

        remoteView.setOnClickPendingIntent(R.id.btn_next,
                PendingIntent.getBroadcast(context, 100, new Intent("action.NEXT"), 0));

        remoteView.setOnClickPendingIntent(R.id.btn_prev,
                PendingIntent.getBroadcast(context, 100, new Intent("action.PREVIOUS"), 0));

        remoteView.setOnClickPendingIntent(R.id.btn_close,
                PendingIntent.getBroadcast(context, 100, new Intent("action.PAUSE_AND_CLEAN_NOTIFY"), 0));

        return remoteView;
    }

    public static Notification getPlayNotification(Context context, RemoteViews remoteView) {
        Notification notification = NotifyManager.getInstance().getServiceNotificationBuilder(context)
                .setContent(remoteView)
                .setTicker(StringUtils.getTextFromResId(R.string.app_name))
                .setSmallIcon(R.drawable.notify_icon)
                .setWhen(System.currentTimeMillis())
                .build();
        // ONGOING keeps the notification from being swiped away; AUTO_CANCEL removes it when the
        // user taps its body.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    public static void setNotifyInfo(Context context, Notification notification, RemoteViews remoteView, TrackObject track) {
        if (track != null) {
            remoteView.setTextViewText(R.id.tv_song, track.getTitle());
            remoteView.setTextViewText(R.id.tv_singer, track.getUsername());
            String artworkUrl = track.getArtworkUrl();
            String avatarUrl = track.getAvatarUrl();
            LogUtil.i(TAG, "imgUrl:artwork:" + artworkUrl + ",avatar:" + avatarUrl);
            // Artwork is preferred, and the avatar is used only when the artwork is empty.
            // Example: artwork "" with an http avatar URL loads the avatar.
            String imgUrl = StringUtils.isEmpty(artworkUrl) ? avatarUrl : artworkUrl;
            try {
                // Only one target is kept in mNotifyTarget. The previous one's request is
                // cleared, and the target stopped and destroyed, before a new one is made for
                // this track.
                if (mNotifyTarget != null) {
                    LogUtil.i(TAG, "notifyTarget onStop");
                    ImageLoadUtils.getNotify(context).clear(mNotifyTarget);
                    mNotifyTarget.onStop();
                    mNotifyTarget.onDestroy();
                    mNotifyTarget = null;
                }
                mNotifyTarget = new NotifyTarget(context, R.id.img_song, remoteView, notification, NOTIFICATION_ID);
                // A string starting with "http" (which also covers "https") goes to Glide as a
                // URL. Anything else, including null, loads a bitmap taken from the track's local
                // path.
                if (imgUrl != null && imgUrl.startsWith("http")) {
                    ImageLoadUtils.getNotify(context).asBitmap().load(imgUrl).into(mNotifyTarget);
                } else {
                    ImageLoadUtils.getNotify(context).asBitmap().load(SongUtils.getBitmapFromUri(track.getPath())).into(mNotifyTarget);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Intent notifyAction = new Intent(context, PlayActivity.class);
        // -1L stands for no track.
        notifyAction.putExtra("songId", track == null ? -1L : track.getId());
        notifyAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
        // extras carry the current song id and not a stale one.
        notification.contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notifyAction, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
