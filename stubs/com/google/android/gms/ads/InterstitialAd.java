package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' interstitial, which needs an ad server: it never loads an ad by
 * itself, only a test's own call to markLoaded does. A shown ad is used up and closes on the main
 * looper's next turn, as if the user closed it at once.
 */
public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Unlike the SDK, show puts no ad on screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }

    /** For tests: an ad as if the server had sent one. */
    public void markLoaded() {
        loaded = true;
    }
}
