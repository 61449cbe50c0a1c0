/*
 * Renders the home-screen player widget from the current track held by the SoundCloudDataMng
 * singleton. onUpdate draws a default picture in a stopped, not-loading state. The playback side
 * can call the two static updateWidget overloads to push play state, loading state and artwork.
 * The overloads differ only in whether the artwork comes from a drawable id or a Bitmap, so a
 * change to one must be made in both. Each call builds fresh RemoteViews for every widget id,
 * wires the play, next, previous and artwork clicks, then replaces that widget's views.
 */
package com.music.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.music.beans.TrackObject;
import com.music.playerservice.IMusicConstant;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.ui.play.PlayActivity;
import com.ypyproductions.utils.StringUtils;

import mp3.player.freemusic.R;

public class MusicWidgetProvider extends AppWidgetProvider implements IMusicConstant {
    public static final String TAG = "MusicWidgetProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A system update only knows the default artwork, so it shows not playing and not loading.
        updateWidget(context, appWidgetManager, appWidgetIds, false, false, R.drawable.ic_music_default);
    }

    /**
     * appWidgetIds must not be null, since its length is read directly. An empty array updates
     * nothing. resId is a drawable shown as the artwork.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isPlaying, boolean isLoading, int resId) {
        TrackObject track = SoundCloudDataMng.getInstance().getCurrentTrackObject();
        String packageName = context.getPackageName();
        final int N = appWidgetIds.length;
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                RemoteViews views = new RemoteViews(packageName, R.layout.layout_widget);
                if (track != null) {
                    // An empty username is replaced by the title_unknown string, giving text such
                    // as "Title - " followed by that string.
                    String user = StringUtils.isEmptyString(track.getUsername()) ? context.getString(R.string.title_unknown) : track.getUsername();
                    views.setTextViewText(R.id.tv_song, track.getTitle() + " - " + user);
                } else {
                    // With no current track the text is cleared, not left showing an old song.
                    views.setTextViewText(R.id.tv_song, "");
                }
                views.setImageViewResource(R.id.btn_play, isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
                //click play
                Intent playIntent = new Intent("action.TOGGLE_PLAYBACK");
                // The three button intents share request code 100 but carry different actions, so
                // they stay separate PendingIntents. A receiver must handle these action strings
                // for the buttons to do anything.
                views.setOnClickPendingIntent(R.id.btn_play, PendingIntent.getBroadcast(context, 100, playIntent, 0));
                //click next
                Intent nextIntent = new Intent("action.NEXT");
                views.setOnClickPendingIntent(R.id.btn_next, PendingIntent.getBroadcast(context, 100, nextIntent, 0));
                //click previous
                Intent previousIntent = new Intent("action.PREVIOUS");
                views.setOnClickPendingIntent(R.id.btn_prev, PendingIntent.getBroadcast(context, 100, previousIntent, 0));
                //click img
                Intent playPageIntent = new Intent(context, PlayActivity.class);
                // The song id and the new-task flag are added only when a track exists.
                if (track != null) {
                    playPageIntent.putExtra("songId", track.getId());
                    playPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // FLAG_UPDATE_CURRENT lets each refresh replace the extras of the existing
                // request-1000 PendingIntent, so the click carries the latest songId.
                views.setOnClickPendingIntent(R.id.img_song, PendingIntent.getActivity(context, 1000, playPageIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                views.setImageViewResource(R.id.img_song, resId);
                // While loading, the three controls become INVISIBLE, which keeps their space in
                // the layout, and the progress bar takes their place.
                views.setViewVisibility(R.id.btn_play, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.btn_next, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.btn_prev, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.progressBar1, isLoading ? View.VISIBLE : View.INVISIBLE);
                // Update
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Same steps as the resource overload, except the artwork is set from a Bitmap, such as
     * downloaded cover art.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isPlaying, boolean isLoading,
                                    Bitmap resData) {
        TrackObject track = SoundCloudDataMng.getInstance().getCurrentTrackObject();
        String packageName = context.getPackageName();
        final int N = appWidgetIds.length;
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                RemoteViews views = new RemoteViews(packageName, R.layout.layout_widget);
                if (track != null) {
                    String user = StringUtils.isEmptyString(track.getUsername()) ? context.getString(R.string.title_unknown) : track.getUsername();
                    views.setTextViewText(R.id.tv_song, track.getTitle() + " - " + user);
                } else {
                    views.setTextViewText(R.id.tv_song, "");
                }
                views.setImageViewResource(R.id.btn_play, isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
                //click play
                Intent playIntent = new Intent("action.TOGGLE_PLAYBACK");
                views.setOnClickPendingIntent(R.id.btn_play, PendingIntent.getBroadcast(context, 100, playIntent, 0));
                //click next
                Intent nextIntent = new Intent("action.NEXT");
                views.setOnClickPendingIntent(R.id.btn_next, PendingIntent.getBroadcast(context, 100, nextIntent, 0));
                //click previous
                Intent previousIntent = new Intent("action.PREVIOUS");
                views.setOnClickPendingIntent(R.id.btn_prev, PendingIntent.getBroadcast(context, 100, previousIntent, 0));
                //click img
                Intent playPageIntent = new Intent(context, PlayActivity.class);
                if (track != null) {
                    playPageIntent.putExtra("songId", track.getId());
                    playPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                views.setOnClickPendingIntent(R.id.img_song, PendingIntent.getActivity(context, 1000, playPageIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                // The Bitmap travels inside the RemoteViews sent to the widget host.
                views.setImageViewBitmap(R.id.img_song, resData);
                views.setViewVisibility(R.id.btn_play, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.btn_next, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.btn_prev, isLoading ? View.INVISIBLE : View.VISIBLE);
                views.setViewVisibility(R.id.progressBar1, isLoading ? View.VISIBLE : View.INVISIBLE);
                // Update
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
