// Stand-in written for this project for the Google Mobile Ads SDK (RewardedVideoAd). There is no
// ad server here: loadAd() always succeeds (onRewardedVideoAdLoaded is posted on the main looper),
// and show() on a loaded ad plays through at once without any video: opened, started, completed,
// onRewarded("coins", 1), closed, all posted on the main looper. The ad is then used up.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        Log.d("pttt", "RewardedVideoAd: loadAd " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d("pttt", "RewardedVideoAd: show called but no ad is loaded");
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l == null) {
                    return;
                }
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem("coins", 1));
                l.onRewardedVideoAdClosed();
            }
        });
    }

    //region Lifecycle
    //=========================================
    public void pause(Context context) {
        Log.d("pttt", "RewardedVideoAd: paused");
    }

    public void resume(Context context) {
        Log.d("pttt", "RewardedVideoAd: resumed");
    }

    public void destroy(Context context) {
        listener = null;
        Log.d("pttt", "RewardedVideoAd: destroyed");
    }
    //=========================================
    //endregion
}
