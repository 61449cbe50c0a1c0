/*
 * Caches three collections behind one lazily created instance: the playlists, a map from track id
 * to the track objects those playlists use, and the device's music list from MediaStore. Playlists
 * load on first use through readPlaylistCached, which joins each playlist's saved ids to the track
 * map. Each change edits the in-memory playlists and then calls savePlaylists, which rebuilds both
 * files from the ids. Most methods lock on the instance. The two track methods run their callback
 * after the lock is released. onDestroy drops both lists, so the next playlist call reads the
 * files again.
 */
package com.music.dataMng;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.music.MusicPlayerApplication;
import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.util.FileUtil;
import com.music.util.StorageUtil;
import com.ypyproductions.task.IDBCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the playlists and the device's music library. Playlists live in two files:
 * StorageUtil.getPlaylistFile() holds a JSON array of {"id", "name", "listTrackIds"} and
 * StorageUtil.getPlaylistTrackFile() a JSON array of the tracks they name. Only the track ids are
 * saved as the playlist's content; callers change the track object lists in place (for example
 * the playing queue), and that must not reach the files. No method throws.
 */
public class TotalDataManager {
    private static TotalDataManager sInstance;

    /**
     * Dates in both files are written and read with this pattern. If a file holds a date in
     * another form, the parse fails, the whole read is caught, and no playlists remain.
     */
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    private ArrayList<PlaylistObject> mListPlaylistObjects;
    /**
     * Every track a playlist holds, by id.
     */
    private HashMap<Long, TrackObject> mPlaylistTracks = new HashMap<>();
    private ArrayList<TrackObject> mListLibraryTrackObjects;

    public static synchronized TotalDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new TotalDataManager();
        }
        return sInstance;
    }

    /**
     * Reads both playlist files again; a missing or unreadable file gives no playlists.
     */
    public synchronized void readPlaylistCached() {
        ArrayList<PlaylistObject> list = new ArrayList<>();
        HashMap<Long, TrackObject> tracks = new HashMap<>();
        try {
            String playlists = FileUtil.readFileStr(StorageUtil.getPlaylistFile());
            String trackStr = FileUtil.readFileStr(StorageUtil.getPlaylistTrackFile());
            // A missing file reads as null and counts as empty rather than as an error.
            ArrayList<TrackObject> listTracks = trackStr == null ? null
                    : mGson.<ArrayList<TrackObject>>fromJson(trackStr, new TypeToken<ArrayList<TrackObject>>() {}.getType());
            if (listTracks != null) {
                for (TrackObject track : listTracks) {
                    if (track != null) {
                        tracks.put(track.getId(), track);
                    }
                }
            }
            ArrayList<PlaylistObject> read = playlists == null ? null
                    : mGson.<ArrayList<PlaylistObject>>fromJson(playlists, new TypeToken<ArrayList<PlaylistObject>>() {}.getType());
            if (read != null) {
                for (PlaylistObject playlist : read) {
                    if (playlist == null) {
                        continue;
                    }
                    if (playlist.getListTrackIds() == null) {
                        playlist.setListTrackIds(new ArrayList<Long>());
                    }
                    ArrayList<TrackObject> objects = new ArrayList<>();
                    // An id whose track is absent from the track file keeps its place in
                    // listTrackIds but gets no object. The object list can therefore be shorter
                    // than the id list, and the id is written back on the next save.
                    for (Long id : playlist.getListTrackIds()) {
                        TrackObject track = tracks.get(id);
                        if (track != null) {
                            objects.add(track);
                        }
                    }
                    playlist.setListTrackObjects(objects);
                    list.add(playlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both collections are reset together, so a half-read state never replaces the cache.
            list = new ArrayList<>();
            tracks = new HashMap<>();
        }
        mListPlaylistObjects = list;
        mPlaylistTracks = tracks;
    }

    public synchronized ArrayList<PlaylistObject> getListPlaylistObjects() {
        // The list is null before the first read and after onDestroy. Reaching it through here
        // reloads the files in either case.
        if (mListPlaylistObjects == null) {
            readPlaylistCached();
        }
        return mListPlaylistObjects;
    }

    public synchronized PlaylistObject getPlaylistById(long id) {
        for (PlaylistObject playlist : getListPlaylistObjects()) {
            if (playlist.getId() == id) {
                return playlist;
            }
        }
        return null;
    }

    public synchronized PlaylistObject getPlaylistByName(String name) {
        if (name == null) {
            return null;
        }
        for (PlaylistObject playlist : getListPlaylistObjects()) {
            if (name.equals(playlist.getName())) {
                return playlist;
            }
        }
        return null;
    }

    public synchronized void addPlaylistObject(PlaylistObject playlist) {
        if (playlist == null) {
            return;
        }
        getListPlaylistObjects().add(playlist);
        savePlaylists();
    }

    /**
     * Adds the track to the stored playlist with the same id and to the given instance, unless it
     * is there already. isSave saves the playlists at once.
     */
    public void addTrackToPlaylist(Context context, TrackObject track, PlaylistObject playlist, boolean isSave, IDBCallback callback) {
        if (track == null || playlist == null) {
            return;
        }
        synchronized (this) {
            // Callers may hold a separate instance with the same id, such as a copy used for
            // display. Both the caller's instance and the cached one are updated, and the identity
            // check stops the same instance from being handled twice.
            PlaylistObject stored = getPlaylistById(playlist.getId());
            addTrack(playlist, track);
            if (stored != null && stored != playlist) {
                addTrack(stored, track);
            }
            // savePlaylists only finds tracks through this map, so a track added without this
            // entry would keep its id in the playlist but be missing from the track file.
            mPlaylistTracks.put(track.getId(), track);
            if (isSave) {
                savePlaylists();
            }
        }
        // Runs outside the lock and also when isSave is false.
        if (callback != null) {
            callback.onAction();
        }
    }

    public synchronized void editPlaylistObject(PlaylistObject playlist, String newName) {
        if (playlist == null) {
            return;
        }
        playlist.setName(newName);
        PlaylistObject stored = getPlaylistById(playlist.getId());
        if (stored != null) {
            stored.setName(newName);
        }
        savePlaylists();
    }

    public synchronized boolean removePlaylistObject2(PlaylistObject playlist) {
        PlaylistObject stored = playlist == null ? null : getPlaylistById(playlist.getId());
        if (stored == null) {
            return false;
        }
        // The cached instance is removed, not the argument, because they may be different objects
        // with the same id. Its tracks stay in mPlaylistTracks in memory but drop out of the track
        // file, since savePlaylists writes only ids still listed.
        mListPlaylistObjects.remove(stored);
        savePlaylists();
        return true;
    }

    public void removeTrackFromPlaylist(TrackObject track, PlaylistObject playlist, IDBCallback callback) {
        if (track == null || playlist == null) {
            return;
        }
        synchronized (this) {
            PlaylistObject stored = getPlaylistById(playlist.getId());
            removeTrack(playlist, track.getId());
            if (stored != null && stored != playlist) {
                removeTrack(stored, track.getId());
            }
            // Unlike adding, removal always saves.
            savePlaylists();
        }
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Lists the device's music from MediaStore; without permission or on any error the list is
     * empty.
     */
    public void readLibraryTrack() {
        ArrayList<TrackObject> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED};
            cursor = MusicPlayerApplication.getInstance().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            // Column indexes follow the projection order: 0 id, 1 title, 2 artist, 3 duration, 4
            // path, 5 date added.
            while (cursor != null && cursor.moveToNext()) {
                TrackObject track = new TrackObject();
                track.setId(cursor.getLong(0));
                track.setTitle(cursor.getString(1));
                track.setUsername(cursor.getString(2));
                track.setDuration(cursor.getLong(3));
                track.setPath(cursor.getString(4));
                // DATE_ADDED is in seconds and Date takes milliseconds, so 1,500,000,000 becomes
                // 1,500,000,000,000.
                track.setCreatedDate(new Date(cursor.getLong(5) * 1000));
                track.setLocalMusic(true);
                track.setCanPlay(true);
                list.add(track);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The query runs without the lock. Only the swap of the finished list is synchronized, so
        // other methods are not held up while MediaStore is read.
        synchronized (this) {
            mListLibraryTrackObjects = list;
        }
    }

    public synchronized ArrayList<TrackObject> getListLibraryTrackObjects() {
        // Null until readLibraryTrack has run, and again after onDestroy.
        return mListLibraryTrackObjects;
    }

    public synchronized void onDestroy() {
        mListPlaylistObjects = null;
        mListLibraryTrackObjects = null;
    }

    private static void addTrack(PlaylistObject playlist, TrackObject track) {
        if (playlist.getListTrackIds() == null) {
            playlist.setListTrackIds(new ArrayList<Long>());
        }
        if (playlist.getListTrackObjects() == null) {
            playlist.setListTrackObjects(new ArrayList<TrackObject>());
        }
        // Both lists are checked separately, so calling again with the same track adds nothing
        // twice.
        if (!playlist.getListTrackIds().contains(track.getId())) {
            playlist.getListTrackIds().add(track.getId());
        }
        if (!playlist.getListTrackObjects().contains(track)) {
            playlist.getListTrackObjects().add(track);
        }
    }

    private static void removeTrack(PlaylistObject playlist, long id) {
        if (playlist.getListTrackIds() != null) {
            playlist.getListTrackIds().remove(Long.valueOf(id));
        }
        if (playlist.getListTrackObjects() != null) {
            // The object is found with a fresh TrackObject that carries only the id. It is
            // therefore removed only if TrackObject's equals matches on the id.
            TrackObject key = new TrackObject();
            key.setId(id);
            playlist.getListTrackObjects().remove(key);
        }
    }

    /**
     * Writes the playlists and, once each, the tracks their ids name.
     */
    private void savePlaylists() {
        try {
            ArrayList<TrackObject> tracks = new ArrayList<>();
            HashSet<Long> saved = new HashSet<>();
            // Caller must hold the lock. A track id shared by several playlists is written once;
            // for example, two playlists both holding id 7 give one track-file entry for 7.
            for (PlaylistObject playlist : mListPlaylistObjects) {
                for (Long id : playlist.getListTrackIds()) {
                    TrackObject track = mPlaylistTracks.get(id);
                    if (track != null && saved.add(id)) {
                        tracks.add(track);
                    }
                }
            }
            // The track file is written before the playlist file.
            FileUtil.writeFileStr(StorageUtil.getPlaylistTrackFile(), mGson.toJson(tracks));
            FileUtil.writeFileStr(StorageUtil.getPlaylistFile(), mGson.toJson(mListPlaylistObjects));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
