package com.music.playerservice;

/**
 * Marker type shared by the playback services and the home-screen widget. The action strings
 * they exchange are written as literals at each use, so it declares no member.
 */
public interface IMusicConstant {
}
