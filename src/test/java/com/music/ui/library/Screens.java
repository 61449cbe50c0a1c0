package com.music.ui.library;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.music.StandIn;
import com.music.beans.TrackObject;
import com.music.repository.BaseRepository;
import com.music.ui.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.player.freemusic.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Moves through the app's screens the way a user does and reads what their lists show. */
final class Screens {
    private Screens() {
    }

    static TrackObject track(long id, String title) {
        TrackObject track = new TrackObject();
        track.setId(id);
        track.setTitle(title);
        track.setUsername("Artist " + id);
        return track;
    }

    static HomeActivity home() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Clicks the view and builds the screen that the click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View view) throws Exception {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        return open(from, from.findViewById(viewId));
    }

    /** Waits until the screen's list shows the titles given, or its no-data view when none are. */
    static RecyclerView shows(Activity screen, String... titles) throws Exception {
        RecyclerView list = screen.findViewById(R.id.id_recycler_view);
        View noData = screen.findViewById(R.id.id_no_data_view);
        List<String> want = Arrays.asList(titles);
        StandIn.idleUntil(() -> titles.length == 0
                ? noData.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE
                : list.getVisibility() == View.VISIBLE && want.equals(titles(list)));
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Pulls the screen's list down far enough to refresh it. */
    static void pull(Activity screen) {
        View layout = screen.findViewById(R.id.id_refresh_layout);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Opens the screen, pulls its list once it shows the titles, and closes it before that refresh is delivered. */
    static void pullAndClose(Class<? extends Activity> type, String... titles) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        shows(screen.get(), titles);
        pull(screen.get());
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Opens the screen from Home while the track table is away, so that its track query fails, waits
     * for the no-data view, puts the table back and pulls the list down.
     */
    static Activity failThenPull(Activity home, int viewId) throws Exception {
        SupportSQLiteDatabase db = BaseRepository.database.getOpenHelper().getWritableDatabase();
        db.execSQL("ALTER TABLE Track RENAME TO Track_gone");
        Activity screen;
        try {
            screen = open(home, viewId);
            shows(screen);
        } finally {
            db.execSQL("ALTER TABLE Track_gone RENAME TO Track");
        }
        pull(screen);
        return screen;
    }

    /** Picks the item of the list dialog on screen. */
    static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Types the name into the playlist name dialog on screen and saves it. */
    static void name(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.id_song_name));
        }
        return titles;
    }

    /** The row view at the position, laid out as the screen would lay it out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
