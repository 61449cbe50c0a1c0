/*
 * Row callbacks raised by LocalAdapter's holders and handled by LocalActivity.
 */
package com.music.ui.local;

import com.music.beans.TrackObject;

interface LocalItemListener {
    void onItemClick(TrackObject trackObject);

    void onMenu(TrackObject trackObject);
}
