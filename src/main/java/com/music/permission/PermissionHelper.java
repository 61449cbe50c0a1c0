/*
 * Static helpers that wrap ActivityCompat's runtime permission calls for an Activity. They check
 * whether a rationale should be shown for any of several permissions, and they send the permission
 * request.
 */
package com.music.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

class PermissionHelper {

    public static boolean shouldShowRequestPermissionRationale(
            Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void directRequestPermissions(
            Activity activity, int requestCode, @NonNull String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns true as soon as one permission needs a rationale. A null or empty array returns
     * false.
     */
    public static boolean shouldShowRationale(Activity activity, @NonNull String... permissions) {
        if (permissions != null) {
            for (String perm : permissions) {
                if (PermissionHelper.shouldShowRequestPermissionRationale(activity, perm)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to directRequestPermissions, which reorders the arguments for ActivityCompat. The
     * result comes back to the activity under the same requestCode.
     */
    public static void requestPermissions(Activity activity, int requestCode,
                                          @NonNull String... permissions) {
        directRequestPermissions(activity, requestCode, permissions);
    }
}
