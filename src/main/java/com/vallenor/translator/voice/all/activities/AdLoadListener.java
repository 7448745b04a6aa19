/*
 * Passes native-ad load events back to SettingView. Only onAdLoaded does anything; clicks, errors,
 * impressions and media downloads are ignored.
 */
package com.vallenor.translator.voice.all.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class AdLoadListener implements NativeAdListener {
    final SettingView activity;

    AdLoadListener(SettingView activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check skips callbacks for any ad object other than the one SettingView
        // currently holds in nativeAd, for example one it has since replaced.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            SettingView.displayNativeAd(this.activity, this.activity.nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
