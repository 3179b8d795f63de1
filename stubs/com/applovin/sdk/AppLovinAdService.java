// Stand-in for AppLovin's ad service (ad network not reachable here): every load gets a local ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // The size is ignored and failedToReceiveAd is never called.
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd() {
        }));
    }
}
