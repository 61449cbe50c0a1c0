/*
 * Options-menu actions for one track; LocalActivity hands its MenuListener to the options dialog
 * to receive them.
 */
package com.music.ui.local;

import com.music.beans.TrackObject;

public interface LocalMenuListener {
    void onAddToPlaylist(TrackObject trackObject);

    void onDeleteItem(TrackObject trackObject);

    void onSetAsRingtone(TrackObject trackObject);

    void onSetAsNotification(TrackObject trackObject);
}
