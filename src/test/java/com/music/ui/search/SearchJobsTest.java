package com.music.ui.search;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.music.StandIn;
import com.music.beans.SearchWord;
import com.music.repository.SearchWordRepository;
import com.music.ui.home.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.player.freemusic.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (SearchWord w : SearchWordRepository.querySearchList()) {
            SearchWordRepository.delSearchWord(w.getId());
        }
    }

    /** Opens Search the way Home does: a tap on its search bar. */
    static SearchActivity openSearch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_search_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    static void search(SearchActivity search, String word) {
        search.mSearchEt.setText(word);
        search.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> titles(SearchActivity search) {
        RecyclerView rv = search.findViewById(R.id.id_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.id_song_name);
            titles.add(t == null ? null : t.getText().toString());
        }
        return titles;
    }

    static int itemCount(SearchActivity search) {
        RecyclerView.Adapter a = ((RecyclerView) search.findViewById(R.id.id_recycler_view)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    @Test
    public void searchListsFilteredMatchesPagesAndPrompts() throws Exception {
        final SearchActivity search = openSearch();
        search.findViewById(R.id.id_search_iv).performClick();
        StandIn.idleUntil(() -> true);
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());

        search(search, "e");
        StandIn.idleUntil(() -> search.findViewById(R.id.id_no_data_view).getVisibility() == View.GONE
                && titles(search).contains("Night Drive"));
        assertEquals(10, itemCount(search));
        List<String> shown = titles(search);
        assertFalse(shown.contains("Summer Intro"));
        assertFalse(shown.contains("Karaoke Party Mix"));

        RecyclerView rv = search.findViewById(R.id.id_recycler_view);
        rv.scrollToPosition(9);
        StandIn.idleUntil(() -> "No more results".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, itemCount(search));

        // No track has the whole keyword, though one title starts with its first word.
        search(search, "Smoke & Mirrors");
        View noData = search.findViewById(R.id.id_no_data_view);
        StandIn.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Nothing here yet",
                ((TextView) noData.findViewById(R.id.no_data_prompt_tv)).getText().toString());
    }

    @Test
    public void theNextPageStartsRightAfterTheFirst() throws Exception {
        StringBuilder catalog = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            catalog.append(3000 + i).append("\tSong ").append(i).append("\tBand\t7\tPop\t200000\t10\t1\n");
        }
        Path dir = Files.createTempDirectory("catalog");
        Files.write(dir.resolve("catalog.tsv"), catalog.toString().getBytes(StandardCharsets.UTF_8));
        HttpServer server = StandInServer.start(0, dir);
        System.setProperty("music.soundcloud.v2.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            final SearchActivity search = openSearch();
            search(search, "Song");
            StandIn.idleUntil(() -> itemCount(search) == 50);
            ((RecyclerView) search.findViewById(R.id.id_recycler_view)).scrollToPosition(49);
            StandIn.idleUntil(() -> itemCount(search) == 51);
        } finally {
            server.stop(0);
        }
    }

    static List<String> words(SearchActivity search) {
        RecyclerView rv = search.findViewById(R.id.id_recycler_view);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            words.add(((TextView) rv.getChildAt(i).findViewById(R.id.id_search_word_tv)).getText().toString());
        }
        return words;
    }

    @Test
    public void historyIsSavedNewestFirstSearchesAgainAndDeletes() throws Exception {
        final SearchActivity first = openSearch();
        search(first, "Rock");
        StandIn.idleUntil(() -> titles(first).contains("Broken Amp"));
        search(first, "Jazz");
        StandIn.idleUntil(() -> titles(first).contains("Blue Basement"));

        final SearchActivity second = openSearch();
        assertEquals(Arrays.asList("Jazz", "Rock"), words(second));
        assertEquals("Jazz", second.mSearchEt.getHint().toString());
        RecyclerView rv = second.findViewById(R.id.id_recycler_view);
        rv.getChildAt(1).performClick();
        assertEquals("Rock", second.mSearchEt.getText().toString());
        StandIn.idleUntil(() -> titles(second).equals(Arrays.asList("Broken Amp", "Highway Sparks")));

        final SearchActivity third = openSearch();
        assertEquals(Arrays.asList("Rock", "Jazz"), words(third));
        RecyclerView words = third.findViewById(R.id.id_recycler_view);
        words.getChildAt(0).findViewById(R.id.id_search_word_del_iv).performClick();
        StandIn.idleUntil(() -> words(third).equals(Arrays.asList("Jazz")));
        assertEquals(1, SearchWordRepository.querySearchList().size());

        assertEquals("Jazz", third.mSearchEt.getHint().toString());
        third.findViewById(R.id.id_search_iv).performClick();
        StandIn.idleUntil(() -> titles(third).equals(Arrays.asList("Blue Basement", "Smoke Rings")));
    }

    @Test
    public void historyShownAgainAfterResultsReplacesThem() throws Exception {
        for (String word : Arrays.asList("Jazz", "Rock", "Pop")) {
            SearchWord w = new SearchWord();
            w.setSearchWord(word);
            w.setSearchTime(System.currentTimeMillis());
            SearchWordRepository.addOrUpdate(w);
            Thread.sleep(5);
        }
        final SearchActivity first = openSearch();
        RecyclerView list = first.findViewById(R.id.id_recycler_view);
        list.getChildAt(0).findViewById(R.id.id_search_word_del_iv).performClick();
        StandIn.idleUntil(() -> words(first).equals(Arrays.asList("Rock", "Jazz")));
        search(first, "Rock");
        StandIn.idleUntil(() -> titles(first).contains("Broken Amp"));

        final SearchActivity second = openSearch();
        ((RecyclerView) second.findViewById(R.id.id_recycler_view)).getChildAt(1)
                .findViewById(R.id.id_search_word_del_iv).performClick();
        StandIn.idleUntil(() -> list.getAdapter() instanceof SearchWordAdapter);
        assertEquals(Arrays.asList("Rock"), words(first));
        search(first, "Jazz");
        StandIn.idleUntil(() -> titles(first).equals(Arrays.asList("Blue Basement", "Smoke Rings")));
    }

    @Test
    public void aStoppedServerShowsTheNetworkErrorView() throws Exception {
        final SearchActivity search = openSearch();
        StandIn.stop();
        search(search, "Rock");
        final View noData = search.findViewById(R.id.id_no_data_view);
        StandIn.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Network error. Pull down to try again.",
                ((TextView) noData.findViewById(R.id.no_data_prompt_tv)).getText().toString());
        assertFalse(search.isFinishing());
    }
}
