// Stand-in for the ad service's MobileAds (the ad SDK is not rebuilt here). Every ad load is
// answered by answerLoad: later on the main thread, loaded when the device has a connected
// network, failed (a network error) otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.function.Consumer;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }

    /**
     * Builds a new ad on each call, where the SDK hands back one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Hands answer whether the ad loaded, on the main thread after the caller returns, never inside it. */
    public static void answerLoad(Context context, Consumer<Boolean> answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            answer.accept(network != null && network.isConnected());
        });
    }
}
