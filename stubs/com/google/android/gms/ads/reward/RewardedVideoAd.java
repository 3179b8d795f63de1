// Stand-in for Google Mobile Ads' rewarded video ad (not served): loads at once, plays through its listener.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Loading never fails and sends no request in this stub, and adUnitId and request are
        // ignored; the real SDK fetches an ad and may call onRewardedVideoAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Lets go of the listener: no callback comes after this.
    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    // A shown ad is used up: it must be loaded again before the next show.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            // The reward is always 10 "coins" here, where the real SDK takes type and amount from
            // the ad unit's settings.
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "coins";
                }

                @Override
                public int getAmount() {
                    return 10;
                }
            });
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdClosed();
        });
    }
}
