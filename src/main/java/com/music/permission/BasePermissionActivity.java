/*
 * Activities extending this class register themselves as the host that PermissionModel sends
 * requests to, and unregister when destroyed. A request goes through three steps: a check for
 * permissions already held, a rationale dialog, and then the system request. The system's answer
 * is split into granted and refused lists and delivered once to the callback saved when the user
 * tapped OK.
 */
package com.music.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.player.freemusic.R;

/**
 * Base of every activity: hosts the permission requests that PermissionModel hands on, shows the
 * rationale first and reports the system's answer to the pending callback.
 */
public abstract class BasePermissionActivity extends AppCompatActivity {
    /**
     * Set only between the rationale's OK and the system result, so a result arriving with no
     * saved callback is ignored.
     */
    private PermissionCallBack mPermissionCallBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, not only in onResume, because pages ask from their own onCreate.
        PermissionModel.setHost(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionModel.setHost(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared host only if it still points at this activity, so a newer host is left
        // in place.
        PermissionModel.removeHost(this);
        super.onDestroy();
    }

    /**
     * The pages draw their own title inside the Toolbar, so the Toolbar's own title stays off.
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    void requestPermissionsWithRationale(final String[] perms, String rationale, final PermissionCallBack callBack) {
        if (PermissionModel.hasPermissions(this, perms)) {
            // When everything is held already, no dialog is shown and all perms are reported as
            // granted at once.
            callBack.onPermissionsAllGranted(PermissionModel.REQUEST_CODE_PERMISSION, new ArrayList<>(Arrays.asList(perms)));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored just before the system request, so declining the rationale leaves
                        // no pending callback.
                        mPermissionCallBack = callBack;
                        PermissionHelper.requestPermissions(BasePermissionActivity.this,
                                PermissionModel.REQUEST_CODE_PERMISSION, perms);
                    }
                })
                .setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancelPermissionRationale(PermissionModel.REQUEST_CODE_PERMISSION);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallBack callBack = mPermissionCallBack;
        if (requestCode != PermissionModel.REQUEST_CODE_PERMISSION || callBack == null) {
            return;
        }
        // Cleared before the callback runs, so each request is answered at most once.
        mPermissionCallBack = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result entry counts as refused. For example, [READ, WRITE] with results
            // [GRANTED, DENIED] gives denied [WRITE] and so onPermissionsDenied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back with no results and counts as refused.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callBack.onPermissionsAllGranted(requestCode, granted);
        } else {
            callBack.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * Tells that a needed permission was refused and offers the app's system settings page; either
     * way this page closes.
     */
    public void showPermissionSetting() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_refused)
                .setCancelable(false)
                .setPositiveButton(R.string.title_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The page closes even when the settings screen could not be opened.
                        finish();
                    }
                })
                .setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
