package com.music.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Result of a permission request made through PermissionModel.requestPermissions.
 */
public interface PermissionCallBack {
    void onPermissionsAllGranted(int requestCode, @NonNull List<String> permissions);

    /**
     * The user declined the rationale dialog, so the system request was never made.
     */
    void onCancelPermissionRationale(int requestCode);

    void onPermissionsDenied(int requestCode, @NonNull List<String> permissions);
}
