package com.music.soundcloud.v1;

/**
 * Base of SoundCloudApiV1, which builds its v1 urls itself from Config.getSoundCloudApiV1Url().
 */
public class RequestBuildV1 {

    public RequestBuildV1() {
    }
}
