// Stand-in for the ad service's banner view (the ad SDK is not rebuilt here): a plain solid bar
// as high as its ad size, which loads as MobileAds.answerLoad answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private AdListener listener;
    private boolean paused;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never checks the ad size and unit ID, which the SDK requires before loading.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(getContext(), loaded -> {
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Whether the banner is paused, for the phone's checks. */
    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), adSize == null ? 0 : adSize.getHeightInPixels(getContext()));
    }
}
