/*
 * Turns a JSON stream into a list of tracks or top songs. Small helpers treat missing and
 * JSON-null keys alike and supply null, 0 or false for them. Any exception, whether malformed
 * JSON, a wrong type or an unparsable date, discards the whole list and returns null. Each method
 * closes the stream in finally.
 */
package com.music.soundcloud.v1;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.music.beans.TopMusicObject;
import com.music.beans.TrackObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Parses SoundCloud v1 track lists and the iTunes top songs feed. Each method closes the stream
 * and returns null on any error.
 */
public class SoundCloudJsonParseUtils {
    /**
     * Format for created_at: date and time with slashes and a numeric zone offset.
     */
    private static final String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss Z";

    /**
     * A JSON array of v1 tracks; tracks that are not streamable or that FilterUtil matches are
     * left out.
     */
    public static ArrayList<TrackObject> parsingListTrackObject(InputStream in) {
        try {
            // A top-level value that is not an array throws here, and the method returns null.
            JsonArray array = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonArray();
            // A new formatter is made on each call, because SimpleDateFormat cannot be shared
            // safely across threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
            ArrayList<TrackObject> list = new ArrayList<>();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject obj = element.getAsJsonObject();
                TrackObject track = new TrackObject();
                track.setId(getLong(obj, "id"));
                String createdAt = getString(obj, "created_at");
                if (createdAt != null) {
                    // One unparsable date throws and loses the whole list, not just this track.
                    track.setCreatedDate(dateFormat.parse(createdAt));
                }
                track.setUserId(getLong(obj, "user_id"));
                track.setDuration(getLong(obj, "duration"));
                track.setSharing(getString(obj, "sharing"));
                track.setTagList(getString(obj, "tag_list"));
                track.setDownloadable(getBoolean(obj, "downloadable"));
                track.setGenre(getString(obj, "genre"));
                track.setTitle(getString(obj, "title"));
                track.setDescription(getString(obj, "description"));
                // A missing user becomes an empty object, so username and avatar come out null
                // instead of throwing.
                JsonObject user = has(obj, "user") ? obj.getAsJsonObject("user") : new JsonObject();
                track.setUsername(getString(user, "username"));
                track.setAvatarUrl(getString(user, "avatar_url"));
                track.setPermalinkUrl(getString(obj, "permalink_url"));
                track.setArtworkUrl(getString(obj, "artwork_url"));
                track.setWaveForm(getString(obj, "waveform_url"));
                track.setPlaybackCount(getLong(obj, "playback_count"));
                // favoritings_count is preferred; without it likes_count is used, and without both
                // the count is 0.
                track.setFavoriteCount(has(obj, "favoritings_count") ? getLong(obj, "favoritings_count") : getLong(obj, "likes_count"));
                track.setCommentCount(getLong(obj, "comment_count"));
                track.setStreamable(getBoolean(obj, "streamable"));
                if (track.isStreamable() && !FilterUtil.isNeedFilter(track)) {
                    list.add(track);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The iTunes feed {"feed": {"entry": [...]}}.
     */
    public static ArrayList<TopMusicObject> parsingListTopMusicObject(InputStream in) {
        try {
            JsonObject feed = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonObject("feed");
            ArrayList<TopMusicObject> list = new ArrayList<>();
            for (JsonElement element : feed.getAsJsonArray("entry")) {
                JsonObject entry = element.getAsJsonObject();
                JsonArray images = entry.getAsJsonArray("im:image");
                // The last image entry is used; with three images that is index 2.
                String image = images == null || images.size() == 0 ? null : getString(images.get(images.size() - 1).getAsJsonObject(), "label");
                // Every entry must carry id.attributes.im:id. A missing step throws and the result
                // is null.
                String id = entry.getAsJsonObject("id").getAsJsonObject("attributes").get("im:id").getAsString();
                list.add(new TopMusicObject(id, getString(entry.getAsJsonObject("im:name"), "label"),
                        getString(entry.getAsJsonObject("im:artist"), "label"), image));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static boolean has(JsonObject obj, String key) {
        // An explicit JSON null counts as absent.
        return obj != null && obj.has(key) && !obj.get(key).isJsonNull();
    }

    private static String getString(JsonObject obj, String key) {
        return has(obj, key) ? obj.get(key).getAsString() : null;
    }

    private static long getLong(JsonObject obj, String key) {
        // An absent key gives 0, while a value that is not a number throws.
        return has(obj, key) ? obj.get(key).getAsLong() : 0;
    }

    private static boolean getBoolean(JsonObject obj, String key) {
        // An absent key gives false.
        return has(obj, key) && obj.get(key).getAsBoolean();
    }

    private static void close(InputStream in) {
        // Errors from closing are only printed, so they never replace the result.
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
