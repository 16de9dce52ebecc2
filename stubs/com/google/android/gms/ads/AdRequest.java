// Stand-in written for this project for the Google Mobile Ads SDK (AdRequest). There is no ad
// server here: a request carries nothing and only exists so loadAd() can be called as usual.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
