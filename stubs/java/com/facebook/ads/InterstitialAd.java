// Stand-in for the ad service's SDK, which is not served: no ads are fetched or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows nothing. */
    public boolean show() {
        return false;
    }
}
