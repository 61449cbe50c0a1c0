// Stand-in for ExoPlayer 2's VideoListener: the stand-in player renders no video and never calls it.
package com.google.android.exoplayer2.video;

public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
