/*
 * Provides static launchers for the app's own screens. Each builds an explicit Intent, adds extras
 * under string keys, and hands it to BasePageJump.jump as an inner jump, so a failed start is
 * swallowed without a toast. Several entry points share SearchActivity and differ only in the
 * "SearchType" value ("normal", "genre", "hot", "top") and in the genre, region, word and title
 * extras. Except for jumpActivity, the context must be non-null, since the Intent constructor uses
 * it before jump's null fallback. jumpActivity starts a screen from a class-name string.
 */
package com.music.pagejump;

import android.content.Context;
import android.content.Intent;

import com.music.EqualizerActivity;
import com.music.MusicPlayerApplication;
import com.music.SongDetailActivity;
import com.music.beans.TrackObject;
import com.music.supportus.SupportUsActivity;
import com.music.ui.favorite.FavoriteActivity;
import com.music.ui.genres.GenresActivity;
import com.music.ui.history.HistoryActivity;
import com.music.ui.home.HomeActivity;
import com.music.ui.local.LocalActivity;
import com.music.ui.play.PlayActivity;
import com.music.ui.playlist.PlayListActivity;
import com.music.ui.playlistdetail.PListDetailActivity;
import com.music.ui.search.SearchActivity;
import com.music.ui.vip.GetVipActivity;
import com.music.util.StringUtils;

import mp3.player.freemusic.R;

public class PageJumpIn extends BasePageJump {
    public static void pageJumpHome(Context context) {
        jump(context, new Intent(context, HomeActivity.class));
    }

    public static void pageJumpSupportUs(Context context) {
        jump(context, new Intent(context, SupportUsActivity.class));
    }

    public static void pageJumpFavorite(Context context) {
        jump(context, new Intent(context, FavoriteActivity.class));
    }

    public static void pageJumpPlayList(Context context) {
        jump(context, new Intent(context, PlayListActivity.class));
    }

    /**
     * The playlist name travels under the "NAME" key.
     */
    public static void pageJumpPlayListDetail(Context context, String name) {
        Intent intent = new Intent(context, PListDetailActivity.class);
        intent.putExtra("NAME", name);
        jump(context, intent);
    }

    public static void pageJumpLocal(Context context) {
        jump(context, new Intent(context, LocalActivity.class));
    }

    public static void pageJumpHistory(Context context) {
        jump(context, new Intent(context, HistoryActivity.class));
    }

    public static void pageJumpGenres(Context context) {
        jump(context, new Intent(context, GenresActivity.class));
    }

    public static void pageJumpNormalSearchPage(Context context) {
        // The query and title are passed as null, so those extras are present but hold null.
        pageJumpSearchPage(context, "normal", null, null);
    }

    /**
     * type selects the search mode, and query and title may be null; the same three keys are used
     * by the narrower helpers below.
     */
    public static void pageJumpSearchPage(Context context, String type, String query, String title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", type);
        intent.putExtra("SearchWord", query);
        intent.putExtra("TITLE", title);
        jump(context, intent);
    }

    /**
     * Unlike pageJumpSearchPage, no "TITLE" extra is added.
     */
    public static void pageJumpSearch(Context context, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", "normal");
        intent.putExtra("SearchWord", key);
        jump(context, intent);
    }

    /**
     * Puts the key under "SearchGenre" with type "genre"; pageJumpGenre uses the same key with
     * type "hot".
     */
    public static void pageJumpGenreV1(Context context, String key, String title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", "genre");
        intent.putExtra("SearchGenre", key);
        intent.putExtra("TITLE", title);
        jump(context, intent);
    }

    /**
     * Uses the same "hot" type as pageJumpHot, but with a real genre key and a caller-supplied
     * title.
     */
    public static void pageJumpGenre(Context context, String key, String title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", "hot");
        intent.putExtra("SearchGenre", key);
        intent.putExtra("TITLE", title);
        jump(context, intent);
    }

    /**
     * The empty genre and region strings, together with type "hot", form the unfiltered request;
     * the title comes from a string resource.
     */
    public static void pageJumpHot(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", "hot");
        intent.putExtra("SearchGenre", "");
        intent.putExtra("SearchRegion", "");
        intent.putExtra("TITLE", StringUtils.getTextFromResId(R.string.title_hot_music));
        jump(context, intent);
    }

    /**
     * Same shape as pageJumpHot, but with type "top" and its own title resource.
     */
    public static void pageJumpTop(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchType", "top");
        intent.putExtra("SearchGenre", "");
        intent.putExtra("SearchRegion", "");
        intent.putExtra("TITLE", StringUtils.getTextFromResId(R.string.title_top_music));
        jump(context, intent);
    }

    public static void pageJumpEqualizer(Context context) {
        jump(context, new Intent(context, EqualizerActivity.class));
    }

    public static void pageJumpVip(Context context) {
        jump(context, new Intent(context, GetVipActivity.class));
    }

    public static void pageJumpPlay(Context context, TrackObject trackObject) {
        // Passes -1 as the song id when the caller has none.
        pageJumpPlay(context, trackObject, -1);
    }

    public static void pageJumpPlay(Context context, TrackObject trackObject, long songId) {
        Intent intent = new Intent(context, PlayActivity.class);
        // putExtra has no plain Object overload, so TrackObject must be Parcelable or Serializable
        // for this call to compile.
        intent.putExtra("track", trackObject);
        intent.putExtra("songId", songId);
        jump(context, intent);
    }

    public static void pageJumpSongDetail(Context context, String url, String name) {
        Intent intent = new Intent(context, SongDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("NAME", name);
        jump(context, intent);
    }

    /**
     * className must be fully qualified. A name with no matching activity makes the start fail,
     * and jump swallows the failure.
     */
    public static void jumpActivity(Context context, String className) {
        jump(context, createIntent(context, className));
    }

    private static Intent createIntent(Context context, String className) {
        Intent intent = new Intent();
        // This fallback lets jumpActivity accept a null context, unlike the other launchers in
        // this class.
        context = context != null ? context : MusicPlayerApplication.getInstance();
        // setClassName with a context pairs the class name with this app's package name.
        intent.setClassName(context, className);
        return intent;
    }
}
