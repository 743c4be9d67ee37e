// Stand-in for the ad service's reward (the ad SDK is not rebuilt here): the activity reads
// nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
