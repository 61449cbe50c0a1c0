package com.music.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mp3.player.freemusic.R;

/**
 * Shares the app's store link through the system share sheet.
 */
public class ShareModule {

    public static void share(Context context) {
        String appName = context.getString(R.string.app_name);
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, appName, url));
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_title));
        // The player passes the application context, which can only start a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
