// Stand-in for the Google Mobile Ads SDK reward item (com.google.android.gms.ads.rewarded.RewardItem).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
