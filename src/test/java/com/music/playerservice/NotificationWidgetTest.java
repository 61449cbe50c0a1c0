/*
 * Checks that the foreground notification and the home-screen widget show the current track and
 * play state, and that their buttons reach the playback service. setUp starts a two-track queue
 * and waits for the first track to play. Each check inflates the current RemoteViews afresh,
 * because views inflated before a state change still show the old state.
 */
package com.music.playerservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.widget.MusicWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import mp3.player.freemusic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ServiceRig();
        rig.play(0, rig.track(1010, "Smoke Rings", "Ray Dorsey Trio", 266000),
                rig.track(1011, "Morning Prelude", "Clara Weiss", 154000));
        rig.untilPlaying(1010);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The drawable resource the play button was set from: the pause icon while playing, the play
     * icon otherwise, as the assertions expect.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    /** The notification as the status bar shows it. */
    private View notificationView() {
        // 1000 is the id the service posts under, the same id it runs in the foreground with;
        // applying contentView gives real views whose clicks fire the button intents.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1000);
        return n.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsDriveTheService() throws Exception {
        assertEquals(1000, shadowOf(rig.service).getLastForegroundNotificationId());
        // The service is still in the foreground while it plays.
        assertFalse(shadowOf(rig.service).isForegroundStopped());
        View view = notificationView();
        assertEquals("Smoke Rings", ((TextView) view.findViewById(R.id.tv_song)).getText().toString());
        assertEquals("Ray Dorsey Trio", ((TextView) view.findViewById(R.id.tv_singer)).getText().toString());
        // While playing, the button shows the pause icon; a tap on it pauses.
        assertEquals(R.drawable.ic_pause_white_36dp, icon(view));

        view.findViewById(R.id.btn_play).performClick();
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PAUSED);
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(notificationView()));
        notificationView().findViewById(R.id.btn_next).performClick();
        rig.untilPlaying(1011);
        notificationView().findViewById(R.id.btn_prev).performClick();
        rig.untilPlaying(1010);

        // Close ends the service itself: the rig loses its reference, the state is STOPPED and no
        // notification is left.
        notificationView().findViewById(R.id.btn_close).performClick();
        rig.until(() -> rig.service == null);
        assertEquals(MusicServiceNew.State.STOPPED, MusicServiceNew.mState);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void widgetShowsThePlayerAndItsButtonsDriveTheService() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates a widget instance for the provider; getViewFor returns the views the widget
        // currently holds.
        int id = widgets.createWidget(MusicWidgetProvider.class, R.layout.layout_widget);
        View view = widgets.getViewFor(id);
        // Right after creation the widget shows the play icon, with progressBar1 invisible.
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(view));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.progressBar1).getVisibility());

        view.findViewById(R.id.btn_next).performClick();
        rig.untilPlaying(1011);
        // Fetched again because the update after the track change replaced the views; the widget
        // joins title and artist with " - ".
        view = widgets.getViewFor(id);
        assertEquals("Morning Prelude - Clara Weiss", ((TextView) view.findViewById(R.id.tv_song)).getText().toString());
        assertEquals(R.drawable.ic_pause_white_36dp, icon(view));
        view.findViewById(R.id.btn_play).performClick();
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PAUSED);
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(widgets.getViewFor(id)));
        // Fresh views again, since pausing replaced them.
        widgets.getViewFor(id).findViewById(R.id.btn_prev).performClick();
        rig.untilPlaying(1010);
    }
}
