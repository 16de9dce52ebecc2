// Stand-in written for this project for the Google Mobile Ads SDK (RewardItem): the reward that
// the local RewardedVideoAd stand-in hands out after a played ad.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
