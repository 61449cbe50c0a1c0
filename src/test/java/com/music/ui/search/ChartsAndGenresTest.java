package com.music.ui.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.music.StandIn;
import com.music.ui.genres.GenresActivity;
import com.music.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.player.freemusic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top and Hot charts from Home's banner and tabs, their genre filter, and the Genres grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChartsAndGenresTest {
    private static final List<String> TOP = Arrays.asList("Paper Hearts", "Low Tide", "Glass Circuits",
            "Broken Amp", "Corner Store Stories", "Morning Prelude", "Night Drive", "Highway Sparks",
            "Blue Basement", "Smoke Rings");
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.id_main_title_tv)).getText().toString();
    }

    private static List<String> texts(RecyclerView rv, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View child(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void chartsLoadInServerOrderAndFilterByGenre() throws Exception {
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.id_home_banner)).getChildAt(0);
        banner.getChildAt(1).performClick();
        final SearchActivity hot = next(home, SearchActivity.class);
        assertEquals("Hot Music", title(hot));
        StandIn.idleUntil(() -> SearchJobsTest.titles(hot).size() == 10);
        assertEquals(Arrays.asList("Corner Store Stories", "Paper Hearts", "Low Tide", "Highway Sparks",
                "Smoke Rings", "Night Drive", "Broken Amp", "Blue Basement", "Morning Prelude", "Glass Circuits"),
                SearchJobsTest.titles(hot));

        banner.getChildAt(0).performClick();
        final SearchActivity top = next(home, SearchActivity.class);
        assertEquals("Top Music", title(top));
        StandIn.idleUntil(() -> SearchJobsTest.titles(top).equals(TOP));

        home.findViewById(R.id.tab_hot_view).performClick();
        final SearchActivity tab = next(home, SearchActivity.class);
        StandIn.idleUntil(() -> SearchJobsTest.titles(tab).equals(TOP));
        assertEquals(title(tab), ((TextView) home.findViewById(R.id.tab_hot_view)).getText().toString());

        tab.findViewById(R.id.id_menu1_iv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        final RecyclerView genres = pop.getContentView().findViewById(R.id.id_genre_rv);
        StandIn.idleUntil(() -> genres.getChildCount() == 16);
        assertEquals(16, genres.getAdapter().getItemCount());
        assertTrue(child(genres, R.id.id_name_tv, "All Music").findViewById(R.id.id_name_tv).isSelected());
        child(genres, R.id.id_name_tv, "Rock").performClick();
        assertFalse(pop.isShowing());
        StandIn.idleUntil(() -> SearchJobsTest.titles(tab).equals(Arrays.asList("Broken Amp", "Highway Sparks")));
    }

    @Test
    public void genresGridOpensTheGenresHotChart() throws Exception {
        home.findViewById(R.id.tab_genres_view).performClick();
        final GenresActivity genres = next(home, GenresActivity.class);
        final RecyclerView grid = genres.findViewById(R.id.id_recycler_view);
        StandIn.idleUntil(() -> grid.getChildCount() == 15);
        List<String> names = texts(grid, R.id.id_genre_tv);
        assertFalse(names.contains("All Music"));
        assertEquals("Electronic", names.get(0));

        child(grid, R.id.id_genre_tv, "Hip Hop & Rap").performClick();
        final SearchActivity chart = next(genres, SearchActivity.class);
        assertEquals("Hip Hop & Rap", title(chart));
        StandIn.idleUntil(() -> SearchJobsTest.titles(chart).equals(Arrays.asList("Corner Store Stories", "Low Tide")));
    }
}
