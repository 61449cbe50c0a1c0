// Stand-in for Google Mobile Ads' MobileAds: the ad service is not rebuilt, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
