// Stand-in for AdGate Media's offer wall failure callback (not served).
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadFailed {
    void onOfferWallLoadFailed(String message);
}
