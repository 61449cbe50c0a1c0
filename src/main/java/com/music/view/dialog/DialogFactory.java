/*
 * Builds, configures and shows the app's DialogView dialogs: the new-version prompt, the rating
 * prompt, a two-button error and the current play list. Each factory method sets width, rating
 * bar, texts and listeners on a fresh DialogView, then hands it to dialogShow. dialogShow only
 * shows it while the activity is alive. The configured dialog is returned even when it was not
 * shown, so callers can keep it and dismiss it later. The rating flow records its outcome through
 * Preferences, and the play-list flow fixes the ListView height through setParams before the
 * dialog appears.
 */
package com.music.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpOut;
import com.music.ui.play.PlayActivity;
import com.music.ui.playlist.DialogPlayListAdapter;
import com.music.util.Preferences;
import com.music.util.ScreenUtils;
import com.music.util.StringUtils;
import com.music.util.ToastUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class DialogFactory {

    public static DialogView showNewVersionDialog(final Activity activity, String msg) {
        // Width ratio 0.85 with isDialog false gives a centered dialog with four rounded corners;
        // the rating bar is hidden because this prompt only asks for an update.
        final DialogView dialogView = new DialogView(activity, 0.85, false);
        dialogView.setRating(false);
        dialogView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        dialogView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumpOut.pageJumpGooglePlay(activity);
                // The store page is opened first and the dialog is dismissed after it.
                dialogView.dismiss();
            }
        });
        dialogView.setLeftButtonId(R.string.cancel);
        dialogView.setRightButtonId(R.string.update);
        dialogView.setTitle_(R.string.new_version);
        dialogView.setContent(msg);
        dialogShow(activity, dialogView);
        return dialogView;
    }

    public static DialogView showRateDialog(final Activity activity, boolean canShowCb) {
        final DialogView dialogView = new DialogView(activity, 0.85, false);
        dialogView.setRating(true);
        dialogView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        dialogView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen rating the click only shows a toast and returns, so the dialog
                // stays open until the user rates or presses cancel.
                if (!dialogView.hasRated()) {
                    ToastUtils.showLong(R.string.please_rate_me);
                    return;
                }
                // Only a good rating leads to the store page; any other rating ends with a
                // thank-you toast. In both cases the rated state is saved as true.
                if (dialogView.isGoodRate()) {
                    PageJumpOut.pageJumpGooglePlay(activity);
                } else {
                    ToastUtils.showLong(R.string.thank_you_comment);
                }
                Preferences.saveRateState(true);
                dialogView.dismiss();
            }
        });
        // The checkbox text and listener are set up only when the caller asks for them.
        if (canShowCb) {
            dialogView.setCbContent(R.string.have_rated);
            dialogView.setCbListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The saved state follows the box both ways, so unchecking it stores false
                    // again.
                    Preferences.saveRateState(isChecked);
                }
            });
        }
        dialogView.setLeftButtonId(R.string.cancel);
        dialogView.setRightButtonId(R.string.rate);
        dialogView.setTitle_(R.string.rate_title);
        dialogView.setContent(StringUtils.getTextFromResId(R.string.rate_prompt));
        dialogShow(activity, dialogView);
        return dialogView;
    }


    public static DialogView showTwoBtErrorDialog(Activity activity, CharSequence message, View.OnClickListener leftClick,
                                                  View.OnClickListener rightClick) {
        // The one-argument constructor gives a full-width dialog at the bottom of the screen. No
        // click here dismisses it, so the passed listeners must dismiss it themselves.
        DialogView dialogView = new DialogView(activity);
        dialogView.setLeftOnClickListener(leftClick);
        dialogView.setRightOnClickListener(rightClick);
        dialogView.setTitle_(R.string.oops);
        dialogView.setContent(message);
        dialogShow(activity, dialogView);
        return dialogView;
    }

    public static DialogView showPlayListDialog(final PlayActivity activity, TrackObject playingTrack, List<TrackObject> listData) {
        // A null or empty list returns null and shows nothing, so callers must check the result
        // before using it.
        if (listData == null || listData.size() <= 0) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_play_list, null);
        ListView lv = (ListView) view.findViewById(R.id.id_dialog_lv);
        // The list height is fixed from the track count before the adapter is attached and before
        // the dialog is shown.
        setParams(activity, lv, listData.size());
        final DialogPlayListAdapter adapter = new DialogPlayListAdapter(activity, playingTrack, listData);
        lv.setAdapter(adapter);
        final DialogView dialogView = new DialogView(activity, view);
        TextView numTv = (TextView) view.findViewById(R.id.id_play_list_num_tv);
        numTv.setText(StringUtils.formatTxFromResId(R.string.track_num, listData.size()));
        TextView close = (TextView) view.findViewById(R.id.id_play_list_close_tv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        adapter.setItemClickListener(new DialogPlayListAdapter.OnItemClickListener() {
            @Override
            public void onPlayItem(TrackObject track) {
                // Choosing a row hands the track to the activity with true as the second argument,
                // then closes the list.
                activity.setInfoForPlayingTrack(track, true);
                dialogView.dismiss();
            }
        });
        dialogShow(activity, dialogView);
        return dialogView;
    }

    /**
     * Sets the list height to one item height per track, capped at six and a half items; the half
     * row shows that the list scrolls. For example, with a 150 px item height, 4 tracks give 600
     * px and 10 tracks give (int)(150 × 6.5) = 975 px. A count of 0 gives height 0. The list's
     * layout params must be LinearLayout.LayoutParams, or the cast fails.
     */
    public static void setParams(Context context, ListView list, int trackNum) {
        int itemHeight = ScreenUtils.dimen2px(context, R.dimen.s_50);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) list.getLayoutParams();
        int listHeight;
        if (trackNum <= 6) {
            listHeight = itemHeight * trackNum;
        } else {
            listHeight = (int) (itemHeight * (6 + 0.5));
        }
        lp.height = listHeight;
        list.setLayoutParams(lp);
    }

    private static void dialogShow(Activity activity, DialogView dialogView) {
        // Showing a dialog for a finishing activity would attach a window to a dying token and
        // throw, so that case, and a null activity or dialog, is skipped.
        if (activity != null && !activity.isFinishing() && dialogView != null) {
            dialogView.show();
        }
    }
}
