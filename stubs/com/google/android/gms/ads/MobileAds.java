// Stand-in written for this project for the Google Mobile Ads SDK (MobileAds). There is no ad
// server here: initialize() only logs, setAppMuted() only logs, and each call to
// getRewardedVideoAdInstance() returns a new local RewardedVideoAd that plays no real video.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d("pttt", "MobileAds: initialize (no ad server, ads are local stand-ins)");
    }

    public static void setAppMuted(boolean muted) {
        Log.d("pttt", "MobileAds: appMuted= " + muted);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
