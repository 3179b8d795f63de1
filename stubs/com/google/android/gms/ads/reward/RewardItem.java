// Stand-in for Google Mobile Ads' reward item (not served): the reward a watched video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
