/*
 * Provides the shared launch logic for in-app and external page jumps. jump falls back to the
 * application context when given null and adds FLAG_ACTIVITY_NEW_TASK whenever the context is not
 * an Activity. It swallows any start failure, showing a toast only for the email and browser jump
 * types. jumpWithTransition adds a shared-element animation when it can and otherwise falls back
 * to a plain jump.
 */
package com.music.pagejump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.music.MusicPlayerApplication;
import com.music.util.ToastUtils;

import mp3.player.freemusic.R;

class BasePageJump {
    /**
     * The jump type only chooses which toast, if any, follows a failed start; INNER shows none.
     */
    protected static final int INNER = 0;
    protected static final int OUT_EMAIL = 1;
    protected static final int OUT_BROWSER = 2;

    protected static void jump(Context context, Intent intent) {
        jump(context, intent, INNER);
    }

    protected static void jump(Context context, Intent intent, int jumpType) {
        try {
            context = context != null ? context : MusicPlayerApplication.getInstance();
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task. setFlags
                // replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            switch (jumpType) {
                case OUT_EMAIL:
                    ToastUtils.showLong(R.string.email_not_exist);
                    break;
                case OUT_BROWSER:
                    ToastUtils.showLong(R.string.browser_not_exist);
                    break;
            }
        }
    }

    protected static void jumpWithTransition(Context context, Intent intent, Pair<View, String>... sharedElements) {
        // Needs an Activity, API 22 or later and at least one element pair; a Service context or
        // empty varargs goes to jump instead. This branch has no try, so a failed start here
        // propagates.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 22 && sharedElements != null && sharedElements.length > 0) {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedElements).toBundle());
        } else {
            jump(context, intent);
        }
    }
}
