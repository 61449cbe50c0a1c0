/*
 * Static front for permission checks and requests. The current host activity is tracked through a
 * weak reference, so a request either goes to that activity's rationale flow or is reported as
 * denied when no usable host exists.
 */
package com.music.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.music.util.LogUtil;
import com.music.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import mp3.player.freemusic.R;

/**
 * Static entry point for permission requests; they go to the BasePermissionActivity that was
 * created or resumed last.
 */
public final class PermissionModel {
    private static final String TAG = "PermissionModel";
    public static final int REQUEST_CODE_PERMISSION = 100;
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The weak reference does not keep a destroyed activity alive. Once the activity is collected,
     * the request falls back to denial.
     */
    private static WeakReference<BasePermissionActivity> sHost;

    private PermissionModel() {
    }

    static void setHost(BasePermissionActivity activity) {
        sHost = new WeakReference<>(activity);
    }

    static void removeHost(BasePermissionActivity activity) {
        if (sHost != null && sHost.get() == activity) {
            sHost = null;
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Below Android 6 the permissions are granted at install, so they count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getRationalByPer(String... perms) {
        // The arguments are ignored, and the storage rationale is returned for any permissions.
        return StringUtils.getTextFromResId(R.string.permission_storage_rationale);
    }

    public static void requestPermissions(String[] perms, String rationale, PermissionCallBack callBack) {
        BasePermissionActivity host = sHost != null ? sHost.get() : null;
        // With no live host, the callback gets every requested permission as denied, so callers
        // always receive an answer.
        if (host == null || host.isFinishing()) {
            LogUtil.w(TAG, "no activity to request permissions from");
            callBack.onPermissionsDenied(REQUEST_CODE_PERMISSION, Arrays.asList(perms));
            return;
        }
        host.requestPermissionsWithRationale(perms, rationale, callBack);
    }
}
