// Stand-in for the AdMob SDK's RewardItem (Google Play services ads, not on these machines).
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
