/*
 * Launches other apps and system screens: browser, Play Store, email, dialer, phone call,
 * Bluetooth settings, the write-settings page and the system equalizer panel. Most build an
 * implicit Intent and go through BasePageJump.jump, which shows a toast only for the browser and
 * email types when nothing can handle the intent; the others fail silently. The Play Store jump
 * starts its first attempt directly so that it can catch the failure and retry with a web page.
 */
package com.music.pagejump;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PageJumpOut extends BasePageJump {

    public static void pageJumpBrowser(Context context, String url) {
        // Uri.parse does not validate, so a malformed url only shows up as a failed start and the
        // browser toast.
        jump(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), OUT_BROWSER);
    }

    /**
     * Tries the market: scheme first and falls back to the https store page only on
     * ActivityNotFoundException.
     */
    public static void pageJumpGooglePlay(Context context, String appPackageName) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started directly: jump would swallow the ActivityNotFoundException that the web
            // form needs.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The fallback goes through jump, so a failure here is swallowed with no toast.
            jump(context, intent);
        }
    }

    public static void pageJumpGooglePlay(Context context) {
        pageJumpGooglePlay(context, context.getPackageName());
    }

    /**
     * ACTION_SENDTO with a mailto: URI matches only email apps; if none exists, jump shows the
     * email toast.
     */
    public static void jumpEmail(Context context, String email) {
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        jump(context, intent, OUT_EMAIL);
    }

    public static void jumpOpenDial(Context context, String phone) {
        // Adds "tel:" only when missing: "12345" becomes "tel:12345", while "tel:12345" stays the
        // same. phone must be non-null.
        if (!phone.startsWith("tel:")) phone = "tel:" + phone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        jump(context, intent);
    }

    public static void jumpCalling(Context context, String phone) {
        if (!phone.startsWith("tel:")) phone = "tel:" + phone;
        // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws
        // SecurityException, which jump catches.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
        jump(context, intent);
    }

    public static void jumpBleSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        jump(context, intent);
    }

    public static void jumpSettingPermission(Context context) {
        Intent intent = null;
        // ACTION_MANAGE_WRITE_SETTINGS exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }
        // No write-settings screen before Android M
        if (intent == null) return;
        // The "package:" URI points the settings screen at this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jump(context, intent);
    }

    public static void jumpSystemEqualizer(Context context) {
        // Opens whatever audio-effect control panel the device provides; if none exists, the start
        // fails with no toast.
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        jump(context, intent);
    }
}
