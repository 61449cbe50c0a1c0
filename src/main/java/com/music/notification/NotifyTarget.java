/*
 * A Glide notification target that writes a loaded bitmap into one view of a RemoteViews and
 * reposts the notification under the given id, and under the tag where one is passed. Each
 * constructor hands its arguments straight to the parent, and onResourceReady only delegates, so
 * behaviour matches Glide's NotificationTarget. NotifyPlay uses it to show the cover image.
 */
package com.music.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.transition.Transition;

public class NotifyTarget extends NotificationTarget {
    public NotifyTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId) {
        super(context, viewId, remoteViews, notification, notificationId);
    }

    public NotifyTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        super(context, viewId, remoteViews, notification, notificationId, notificationTag);
    }

    /**
     * The width and height set an explicit size for the bitmap Glide loads into the view.
     */
    public NotifyTarget(Context context, int width, int height, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        super(context, width, height, viewId, remoteViews, notification, notificationId, notificationTag);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
    }
}
