/*
 * Android helpers for the soft keyboard, clipboard, version code, the write-settings permission,
 * setting a track as the ringtone or notification sound, and checking whether an activity is
 * alive. Setting a sound first requires a non-empty track path and the write-settings permission;
 * when the permission is missing, the user is sent to the settings page. The code then finds the
 * file's MediaStore audio row by path, updates it or inserts a new one, and sets the resulting
 * content URI as the system default. The helpers share no state.
 */
package com.music.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpOut;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

    //隐藏虚拟键盘
    public static void hideSoftKeyBoard(Activity activity) {
        // Hides only when the manager is active and the activity has a focused view, because the
        // window token comes from that view; HIDE_NOT_ALWAYS leaves a force-shown keyboard up.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (imm.isActive() && activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the keyboard for the focused view. A missing manager throws, and the exception is only
     * printed.
     */
    public static void openSoftKeyBoard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // SHOW_IMPLICIT marks the request as implicit, so later implicit hide requests can
                // dismiss it.
                imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the window's soft input mode, so the keyboard appears whenever this window gains
     * focus, not just once.
     */
    public static void openSoftKeyBoard2(Activity act) {
        act.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void copyTxt2Clipboard(Context context, String text) {
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "content" is the clip's label; the clipboard manager is assumed to be non-null.
        ClipData clip = ClipData.newPlainText("content", text);
        cm.setPrimaryClip(clip);
    }

    /**
     * Returns the integer version code as text, or an empty string if the app's own package lookup
     * fails.
     */
    public static String getVersionCode(Context context) {
        String versionCodeStr = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCodeStr = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCodeStr;
    }

    /**
     * 判断是否有修改系统设置的权限
     *
     * @param context
     * @return
     */
    public static boolean isHaveSettingPermission(Context context) {
        // Before Android 6.0 there is no runtime check, so the method returns true.
        boolean canWrite = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = Settings.System.canWrite(context);
        }
        return canWrite;
    }


    /**
     * 保存为铃声
     */
    public static boolean saveAsRingtone(Context iContext, TrackObject iTrackObject) {
        // Returns false without changing anything when the track or its path is missing.
        if (iTrackObject == null || StringUtils.isEmpty(iTrackObject.getPath())) {
            return false;
        }
        if (!isHaveSettingPermission(iContext)) {
            // Opens the permission screen and returns false, so the caller must try again after
            // the user grants it.
            PageJumpOut.jumpSettingPermission(iContext);
            return false;
        }

        File mediaF = new File(iTrackObject.getPath());
        // Rejects missing paths and directories.
        if (mediaF.isFile() == false) {
            return false;
        }

        //ContentValues初始化
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.MediaColumns.DATA, mediaF.getAbsolutePath());
        localContentValues.put(MediaStore.MediaColumns.TITLE, iTrackObject.getTitle());
        // A wildcard MIME type is stored because the track's real format is not checked.
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        //最后一项是Audio特有的信息
        localContentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri newUri;  //uri用来表示刚插入的文件的设备Uri
        // An existing row found by file path is updated rather than inserted, which avoids a
        // second MediaStore row for the same file.
        String id = getIdFromContentUri(iContext, mediaF.getAbsolutePath());
        if (StringUtils.isEmpty(id)) {
            newUri = iContext.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(mediaF.getAbsolutePath()), localContentValues);
        } else {
            iContext.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, localContentValues, MediaStore.Audio.Media._ID + " = ?", new String[]{id});
            // The URI is built from the found id, and the update's row count is not checked.
            String uriStr = String.format("content://media/external/audio/media/%1$s", id);
            newUri = Uri.parse(uriStr);
        }

        // Only the insert branch can produce null here.
        if (newUri == null) {
            return false;
        }
        // Sets the system-wide default ringtone, which needs the permission checked above.
        RingtoneManager.setActualDefaultRingtoneUri(iContext, RingtoneManager.TYPE_RINGTONE, newUri);
        return true;
    }

    /**
     * 设置通知铃声
     *
     * @param context
     * @param iTrackObject
     * @return
     */
    public static boolean saveAsNotification(Context context, TrackObject iTrackObject) {
        // Mirrors saveAsRingtone but flags the row IS_NOTIFICATION and sets the default
        // notification sound.
        if (iTrackObject == null || StringUtils.isEmpty(iTrackObject.getPath())) {
            return false;
        }
        if (isHaveSettingPermission(context) == false) {
            PageJumpOut.jumpSettingPermission(context);
            return false;
        }

        File mediaF = new File(iTrackObject.getPath());
        if (mediaF.isFile() == false) {
            return false;
        }

        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.MediaColumns.DATA, mediaF.getAbsolutePath());
        localContentValues.put(MediaStore.MediaColumns.TITLE, iTrackObject.getTitle());
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        //最后一项是Audio特有的信息
        localContentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        Uri newUri;  //uri用来表示刚插入的文件的设备Uri
        String id = getIdFromContentUri(context, mediaF.getAbsolutePath());
        // Emptiness is checked with a different library's StringUtils than in saveAsRingtone.
        if (com.ypyproductions.utils.StringUtils.isEmptyString(id)) {
            newUri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(mediaF.getAbsolutePath()), localContentValues);
        } else {
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, localContentValues, MediaStore.Audio.Media._ID + " = ?", new String[]{id});
            String uriStr = String.format("content://media/external/audio/media/%1$s", id);
            newUri = Uri.parse(uriStr);
        }

        if (newUri == null) {
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
        return true;
    }


    /**
     * Returns the _ID of the first external audio row whose DATA equals the path, as text, or null
     * when the path is empty, the cursor is null or empty, or the query throws. The cursor is
     * closed on both the match and the no-match paths.
     */
    private static String getIdFromContentUri(Context iContext, String iPath) {
        try {
            if (!StringUtils.isEmpty(iPath)) {
                String[] projection = {MediaStore.Audio.Media._ID};
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = new String[]{iPath};
                Cursor cursor = iContext.getContentResolver().
                        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                                selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        cursor.close();
                        return id;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default locale's country code, which can be an empty string.
     */
    public static String getCountry() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * 判断activity是否仍在运行
     */
    public static boolean isRunning(Activity activity) {
        // Null or finishing activities count as not running.
        return activity != null && !activity.isFinishing();
    }

    public static boolean isActivityRunning(Context context, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        // Resolving the intent first confirms that the class exists in this package; if it does
        // not, the result is false without querying tasks.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 tasks are scanned, and only each task's base activity is compared,
            // so an activity stacked above the base is not found; on Android 5.0 and later,
            // getRunningTasks reports mainly the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return flag;
    }
}
