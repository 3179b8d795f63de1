// Stand-in for the AdGate Media offer wall SDK (not served): the wall is a plain dialog, loaded at once.
package com.adgatemedia.sdk.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;

import java.util.HashMap;

public class AdGateMedia {
    private static AdGateMedia instance;
    private boolean loaded;

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }

    public static AdGateMedia getInstance() {
        if (instance == null) {
            instance = new AdGateMedia();
        }
        return instance;
    }

    // No network here to fail on: the wall is always loaded.
    public void loadOfferWall(Context context, String wallCode, String userId, HashMap<String, String> subIds,
                              OnOfferWallLoadSuccess onSuccess, OnOfferWallLoadFailed onFailed) {
        // wallCode, userId and subIds are ignored and onFailed is never called, whereas the AdGate
        // Media SDK requests the wall from its server with them.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(onSuccess::onOfferWallLoadSuccess);
    }

    // Shows nothing until a wall has been loaded.
    public void showOfferWall(Context context, OnOfferWallClosed onClosed) {
        if (!loaded) {
            return;
        }
        new AlertDialog.Builder(context).setTitle("Offer wall").setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> onClosed.onOfferWallClosed()).show();
    }
}
