// Stand-in for AppLovin's interstitial dialog (not served): the ad is a plain dialog the user closes.
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    private final Context context;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        new AlertDialog.Builder(context).setMessage("Interstitial ad").setPositiveButton("Close", null).show();
    }
}
