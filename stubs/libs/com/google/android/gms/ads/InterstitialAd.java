// Stand-in for the ad service's full-screen ad (the ad SDK is not rebuilt here): it loads as
// MobileAds.answerLoad answers, and showing it opens and closes it at once and uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(context, answer -> {
            loaded = answer;
            if (listener == null) return;
            if (answer) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            // Closes at once; the SDK waits for the user to dismiss it.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
