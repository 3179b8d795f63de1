/*
 * Activity with test buttons for two ad SDKs. On creation it initialises AppLovin and requests an
 * interstitial, which the test1 button then shows. It also loads an AdGate Media offer wall with a
 * sub-id map, which the test2 button opens. The test3 button is only looked up. Every SDK callback
 * here except the AppLovin ad-received one has an empty body.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class test extends AppCompatActivity {

    Button button, btn1;

    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    private final String TAG = "AdColonyDemo";
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitialListener listener;
    private AdColonyInterstitial ad;
    private Button showButton;
    private ProgressBar progress;
    AppLovinAd loadsAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        button = findViewById(R.id.test1);
        // The SDK is initialised before the ad service is asked for an interstitial.
        AppLovinSdk.initializeSdk(getApplicationContext());
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // The loaded ad is kept here so that the button can show it later. The failure
                // callback is empty, so after a failed load this stays null.
                loadsAds = appLovinAd;

            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
        button = findViewById(R.id.test1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This shows whatever loadsAds holds at tap time, which is null until adReceived
                // has run. The "working" Toast appears on every tap, whether or not an ad showed.
                adDialog.showAndRender(loadsAds);
                Toast.makeText(test.this, "working", Toast.LENGTH_SHORT).show();
            }
        });



        // Sub-affiliate parameters are passed to the offer wall as a map, here a single "s2"
        // entry.
        HashMap <String,String> subAffIdT = new HashMap<>();
        subAffIdT.put("s2", "my sub id");

        // The load takes a wall code and a user identifier along with the map. Both result
        // callbacks are empty, so neither success nor failure is reported.
        AdGateMedia.getInstance().loadOfferWall(test.this, "YOUR_ADGATE_WALL_CODE", "user@mail.example", subAffIdT, new OnOfferWallLoadSuccess() {
            @Override
            public void onOfferWallLoadSuccess() {

            }
        }, new OnOfferWallLoadFailed() {
            @Override
            public void onOfferWallLoadFailed(String s) {

            }
        });

        btn1 = findViewById(R.id.test2);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the offer wall loaded above. The close callback does nothing, so the
                // activity simply resumes.
                AdGateMedia.getInstance().showOfferWall(test.this, new AdGateMedia.OnOfferWallClosed() {
                    @Override
                    public void onOfferWallClosed() {

                    }
                });
            }
        });


        showButton = findViewById(R.id.test3);

    }


}
