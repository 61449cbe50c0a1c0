/*
 * Builds and shows the app's AlertDialogs: choosing or creating a playlist for a track, renaming a
 * playlist, per-track and per-playlist option menus, a generic confirm dialog, and an about menu.
 * Each menu tap is mapped by the tapped item's index to a call on a listener or a page-jump
 * helper, so every index chain must follow the order of its string array resource. Playlist
 * changes go to TotalDataManager and are then announced with BroadCastUtil.sendPlaylistCast so
 * other screens can refresh. Showing a dialog first checks that the activity is not finishing.
 */
package com.music.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.dataMng.TotalDataManager;
import com.music.pagejump.PageJumpIn;
import com.music.pagejump.PageJumpOut;
import com.music.setting.SettingManager;
import com.music.share.ShareModule;
import com.music.ui.local.LocalMenuListener;
import com.music.ui.playlist.PlaylistMenuListener;
import com.music.view.dialog.DialogFactory;
import com.ypyproductions.dialog.utils.AlertDialogUtils;
import com.ypyproductions.task.IDBCallback;

import java.util.ArrayList;

import mp3.player.freemusic.BuildConfig;
import mp3.player.freemusic.R;

public class DialogUtils {

    public static void showDialogPlaylist(final Activity activity, final TrackObject trackObject) {
        final ArrayList<PlaylistObject> mListPlaylist = TotalDataManager.getInstance().getListPlaylistObjects();
        // With no playlists, every item of list_create_playlist leads to the create dialog. The
        // track is passed along so it is added to the new playlist on save.
        if (mListPlaylist == null || mListPlaylist.size() <= 0) {
            String[] listStr = StringUtils.getStringArray(R.array.list_create_playlist);
            AlertDialog dialog = new Builder(activity).setTitle(R.string.title_select_playlist).setItems(listStr,
                    new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            createDialogPlaylist(activity, false, null, trackObject);

                        }
                    }).

                    setPositiveButton(R.string.title_cancel, null).create();
            dialogShow(dialog, activity);
        } else {
            int size = mListPlaylist.size();
            // The array has one slot more than there are playlists. Names fill indexes 0..size-1
            // and the last slot is the create entry. For example, 3 playlists give 4 items: index
            // 3 opens the create dialog and index 1 adds the track to mListPlaylist.get(1).
            final String[] listStr = new String[size + 1];
            for (int i = 0; i < size; i++) {
                listStr[i] = mListPlaylist.get(i).getName();
            }
            listStr[listStr.length - 1] = StringUtils.getTextFromResId(R.string.create_playlist);
            AlertDialog mDialog = new Builder(activity).setTitle(R.string.title_select_playlist)
                    .setItems(listStr, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The index is applied to the list captured when the dialog was built,
                            // so a playlist change made while the dialog is open is not reflected
                            // here.
                            if (SystemUtils.isRunning(activity)) {
                                if (arg1 == listStr.length - 1) {
                                    createDialogPlaylist(activity, false, null, trackObject);
                                } else {
                                    TotalDataManager.getInstance().addTrackToPlaylist(activity, trackObject, mListPlaylist.get(arg1), true, null);
                                    // Sent after the add so screens listening for the playlist
                                    // action reload.
                                    BroadCastUtil.sendPlaylistCast();
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.show(R.string.success);

                                        }
                                    });
                                }
                            }

                        }
                    }).

                    setPositiveButton(R.string.title_cancel, null).create();
            dialogShow(mDialog, activity);
        }

    }

    /**
     * Shortcut for creating an empty playlist with no track attached.
     */
    public static void createDialogPlaylist(final Activity activity) {
        createDialogPlaylist(activity, false, null, null);
    }

    /**
     * With isEdit true, object must be the playlist to rename; it is read at once for its current
     * name. With isEdit false, object is ignored, and trackObject, if given, is added to the newly
     * created playlist.
     */
    public static void createDialogPlaylist(final Activity activity, final boolean isEdit, final PlaylistObject object, final TrackObject trackObject) {
        if (!SystemUtils.isRunning(activity)) {
            return;
        }
        final EditText mEdPlaylistName = new EditText(activity);
        if (isEdit) {
            mEdPlaylistName.setText(object.getName());
        }
        final Builder builder = new Builder(activity).setTitle(R.string.title_playlist_name).setView(mEdPlaylistName)
                .setPositiveButton(R.string.title_save, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        String value = mEdPlaylistName.getText().toString();
                        // AlertDialog buttons dismiss the dialog after this handler runs. An empty
                        // name therefore shows the error toast and closes the dialog, and nothing
                        // is saved.
                        if (StringUtils.isEmpty(value)) {
                            ToastUtils.show(R.string.info_playlistname_error);
                            return;
                        }
                        if (SystemUtils.isRunning(activity)) {
                            if (!isEdit) {
                                // The current time in milliseconds becomes the new playlist's id.
                                // The playlist starts with an empty track-id list before being
                                // stored.
                                PlaylistObject mObject = new PlaylistObject(System.currentTimeMillis(), value);
                                mObject.setListTrackIds(new ArrayList<>());
                                TotalDataManager.getInstance().addPlaylistObject(mObject);
                                if (trackObject != null) {
                                    TotalDataManager.getInstance().addTrackToPlaylist(activity, trackObject, mObject, true, null);
                                }
                            } else {
                                TotalDataManager.getInstance().editPlaylistObject(object, value);
                            }

                            // Sent after both a create and a rename.
                            BroadCastUtil.sendPlaylistCast();
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.show(R.string.success);
                                }
                            });
                        }
                    }
                }).setNegativeButton(R.string.title_cancel, null);
        // Skips showing on a finishing activity, like dialogShow does. Otherwise it lets back
        // presses and outside taps dismiss the dialog.
        if (!activity.isFinishing()) {
            AlertDialog mDialog = builder.create();
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
        }
    }

    public static void showDialogOptions(final Activity activity, final TrackObject mTrackObject, final LocalMenuListener listener) {
        AlertDialog dialog = new Builder(activity).setTitle(R.string.title_options).setItems(R.array.list_options, new OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Indexes 0–3 map to add-to-playlist, delete, ringtone and notification, and must
                // match the order of R.array.list_options. Any other index, or a null listener,
                // does nothing.
                if (arg1 == 0) {
                    if (listener != null) {
                        listener.onAddToPlaylist(mTrackObject);
                    }
                } else if (arg1 == 1) {
                    if (listener != null) {
                        listener.onDeleteItem(mTrackObject);
                    }
                } else if (arg1 == 2) {
                    if (listener != null) {
                        listener.onSetAsRingtone(mTrackObject);
                    }

                } else if (arg1 == 3) {
                    if (listener != null) {
                        listener.onSetAsNotification(mTrackObject);
                    }
                }

            }
        }).

                setPositiveButton(R.string.title_cancel, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create();
        dialogShow(dialog, activity);
    }

    public static void showPlayListMenu(final Activity activity, final PlaylistObject playlistObject, final PlaylistMenuListener listener) {
        AlertDialog dialog = new Builder(activity).setTitle(R.string.title_options)
                .setItems(R.array.list_options_playlist, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int idx) {
                        // Indexes 0–2 map to play all, rename and delete, in the order of
                        // R.array.list_options_playlist; a null listener does nothing.
                        if (idx == 0) {
                            if (listener != null) {
                                listener.onPlayAllMusic(playlistObject);
                            }
                        } else if (idx == 1) {
                            if (listener != null) {
                                listener.onRenamePlaylist(playlistObject);
                            }
                        } else if (idx == 2) {
                            if (listener != null) {
                                listener.onDeletePlaylist(playlistObject);
                            }
                        }

                    }
                }).

                setPositiveButton(R.string.title_cancel, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create();
        dialogShow(dialog, activity);
    }

    public static void showFullDialog(Activity activity, int content, int titleOk, int titleCancel, int title, final IDBCallback mDBCallback) {
        // The arguments are forwarded in a different order than received: 0, content, cancel
        // title, title, then ok title. Only the positive button runs the callback; the negative
        // one just closes the dialog.
        Dialog dialog = AlertDialogUtils.createFullDialog(activity, 0, content, titleCancel, title, titleOk, new AlertDialogUtils.IOnDialogListener() {
            @Override
            public void onClickButtonPositive() {
                if (null != mDBCallback) {
                    mDBCallback.onAction();
                }
            }

            @Override
            public void onClickButtonNegative() {
            }
        });
        dialogShow(dialog, activity);
    }

    public static void showDialogAboutUs(final Activity activity) {
        AlertDialog dialog = new Builder(activity).setTitle(R.string.title_about_us).setItems(R.array.list_share, new OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Indexes 0–4 map to email, share, rate, the support page and the update check, in
                // the order of R.array.list_share.
                if (arg1 == 0) {
                    PageJumpOut.jumpEmail(activity, "contact@app.example");
                } else if (arg1 == 1) {
                    ShareModule.share(activity);
                } else if (arg1 == 2) {
                    DialogFactory.showRateDialog(activity, false);
                } else if (arg1 == 3) {
                    PageJumpIn.pageJumpSupportUs(activity);
                } else if (arg1 == 4) {
                    // The store page opens only when the stored version code is strictly greater
                    // than this build's, e.g. 12 against 11. An equal or lower value shows the
                    // latest-version toast.
                    if (SettingManager.getNewVersion() > BuildConfig.VERSION_CODE) {
                        PageJumpOut.pageJumpGooglePlay(activity);
                    } else {
                        ToastUtils.showLong(R.string.latest_version);
                    }
                }

            }
        }).

                setPositiveButton(R.string.title_cancel, null).create();
        dialogShow(dialog, activity);
    }

    private static void dialogShow(Dialog dialog, Activity activity) {
        // Showing a dialog on a finishing activity's window throws. In that case, or when activity
        // is null, the dialog is silently not shown.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
