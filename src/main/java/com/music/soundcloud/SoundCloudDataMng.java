/*
 * Keeps one shared play queue: the track list, the current track and its index, the play info to
 * save, and the audio player. setListPlayingTrackObjects or setCurrentIndex fix the position.
 * getNextTrackObject and getPrevTrackObject then move it according to the play mode from
 * SettingManager, skipping tracks that TrackRepository says cannot play. saveOrUpdatePlayInfo
 * writes the current track's id into the stored play info.
 */
package com.music.soundcloud;

import com.music.beans.LastPlayInfo;
import com.music.beans.TrackObject;
import com.music.player.audio.AudioPlayer;
import com.music.repository.LastPlayInfoRepository;
import com.music.repository.TrackRepository;
import com.music.setting.SettingManager;
import com.ypyproductions.utils.DBLog;

import java.util.List;
import java.util.Random;

public class SoundCloudDataMng {

    public static final String TAG = "SoundCloudDataMng";

    private static SoundCloudDataMng instance;

    private TrackObject currentTrackObject;

    private List<TrackObject> listTrackObjects;

    /**
     * -1 means no usable position; the index is set to -1 only for an empty list.
     */
    private int currentIndex = -1;

    private AudioPlayer player;
    /**
     * Direction codes passed to getTrackObject; any value other than NEXT moves backward.
     */
    private int NEXT = 1;
    private int PRE = 2;
    private Random mRandom = new Random();

    private LastPlayInfo curPlayInfo;

    private SoundCloudDataMng() {

    }

    /**
     * Builds the manager on the first call and returns the same one until onDestroy.
     */
    public static SoundCloudDataMng getInstance() {
        if (instance == null) {
            instance = new SoundCloudDataMng();
        }
        return instance;
    }

    /**
     * Dropping the static instance makes the next getInstance build a fresh manager.
     */
    public void onDestroy() {
        if (listTrackObjects != null) {
            listTrackObjects = null;
        }
        mRandom = null;
        instance = null;
    }

    public void setListPlayingTrackObjects(List<TrackObject> listTrackObjects, LastPlayInfo curPlayInfo) {
        setListPlayingTrackObjects(listTrackObjects, curPlayInfo, true);
    }

    /**
     * Stores the list reference itself, so later addTrackToCurPlayList calls append to the
     * caller's list. A null list keeps the old index; an empty list sets it to -1 and leaves
     * curPlayInfo as it was.
     */
    public void setListPlayingTrackObjects(List<TrackObject> listTrackObjects, LastPlayInfo curPlayInfo, boolean isRemoveTemp) {
        if (listTrackObjects != null) {
            if (listTrackObjects.size() > 0) {
                if (isRemoveTemp) {
                    TrackRepository.removeAllTemp();
                }
                // Keeps the current track's position if its id is in the new list, and otherwise
                // starts at 0. Example: current id 7 with list ids 3, 7, 9 gives index 1.
                if (currentTrackObject != null) {
                    boolean isAutoIndex = true;
                    for (TrackObject trackObject : listTrackObjects) {
                        if (currentTrackObject.getId() == trackObject.getId()) {
                            currentIndex = listTrackObjects.indexOf(trackObject);
                            isAutoIndex = false;
                            break;
                        }
                    }
                    if (isAutoIndex) {
                        currentIndex = 0;
                    }
                } else {
                    currentIndex = 0;
                }
                this.curPlayInfo = curPlayInfo;
            } else {
                currentIndex = -1;
            }
        }
        this.listTrackObjects = listTrackObjects;
    }

    /**
     * Matches with indexOf, that is by equals and not by id. The track becomes current even when
     * it is absent; the index then falls back to 0 and false is returned.
     */
    public boolean setCurrentIndex(TrackObject currentTrackObject) {
        if (listTrackObjects != null && listTrackObjects.size() > 0 && currentTrackObject != null) {
            this.currentTrackObject = currentTrackObject;
            currentIndex = listTrackObjects.indexOf(currentTrackObject);
            DBLog.d(TAG, "===========>mTrackObject=" + currentTrackObject.getId() + "===>currentIndex=" + currentIndex);
            if (currentIndex < 0) {
                currentIndex = 0;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing without stored play info; otherwise it records the current track id, if any,
     * before inserting.
     */
    public void saveOrUpdatePlayInfo() {
        if (curPlayInfo != null) {
            if (currentTrackObject != null) {
                curPlayInfo.setId(currentTrackObject.getId());
            }
            LastPlayInfoRepository.insertLastPlayInfo(curPlayInfo);
        }
    }

    public List<TrackObject> getListPlayingTrackObjects() {
        return listTrackObjects;
    }

    public void addTrackToCurPlayList(TrackObject trackObject) {
        // Ignores tracks without a positive id and tracks already in the list.
        if (trackObject != null && trackObject.getId() > 0) {
            List<TrackObject> list = getListPlayingTrackObjects();
            if (list != null && !list.contains(trackObject)) {
                list.add(trackObject);
            }
        }
    }

    public TrackObject getCurrentTrackObject() {
        return currentTrackObject;
    }

    public TrackObject getNextTrackObject() {
        return getTrackObject(NEXT);
    }

    public TrackObject getPrevTrackObject() {
        return getTrackObject(PRE);
    }

    private TrackObject getTrackObject(int status) {
        if (listTrackObjects != null) {
            int size = listTrackObjects.size();
            // The index may equal size here; the loops below only read indices they produce
            // themselves.
            if (size > 0 && currentIndex >= 0 && currentIndex <= size) {
                // play model: 0 = in order, 1 = random, 2 = repeat current track
                int playModel = SettingManager.getPlayModel();
                if (1 == playModel || playModel == 0) {
                    // At least one playable track must exist, or the do-while below would never
                    // end.
                    boolean isHasPlayable = false;
                    for (TrackObject trackObject : listTrackObjects) {
                        if (TrackRepository.canPlay(trackObject.getId())) {
                            isHasPlayable = true;
                            break;
                        }
                    }
                    if (isHasPlayable) {
                        int index = currentIndex;
                        // Each pass moves once before testing, so when only the current track is
                        // playable the sequential walk wraps back to it. Example: size 3, index 2,
                        // NEXT gives 0; index 0, PRE gives 2. Random mode may pick the current
                        // index again.
                        do {
                            if (1 == playModel) {
                                index = mRandom.nextInt(size);
                            } else if (status == NEXT) {
                                index++;
                                if (index >= size) {
                                    index = 0;
                                }

                            } else {
                                index--;
                                if (index < 0) {
                                    index = size - 1;
                                }
                            }
                        } while (!TrackRepository.canPlay(listTrackObjects.get(index).getId()));
                        currentIndex = index;
                        currentTrackObject = listTrackObjects.get(currentIndex);
                        return currentTrackObject;
                    }

                } else if (2 == playModel) {

                    // Repeat mode leaves currentIndex unchanged and yields null if there is no
                    // current track or it cannot play.
                    if (getCurrentTrackObject() != null && TrackRepository.canPlay(getCurrentTrackObject().getId())) {
                        return getCurrentTrackObject();
                    }
                }
            }
        }
        // Reached for a null or empty list, an unhandled play mode, no playable track, or repeat
        // mode without a playable current track.
        return null;
    }

    /**
     * Only stored here; the manager never drives the player itself.
     */
    public AudioPlayer getPlayer() {
        return player;
    }

    public void setPlayer(AudioPlayer player) {
        this.player = player;
    }

}
