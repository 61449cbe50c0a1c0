// Stand-in for ExoPlayer 2's ExoPlaybackException: the error reported to Player.EventListener.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message) {
        super(message);
    }
}
