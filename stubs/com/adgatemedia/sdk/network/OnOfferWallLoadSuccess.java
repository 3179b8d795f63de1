// Stand-in for AdGate Media's offer wall load callback (not served).
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadSuccess {
    void onOfferWallLoadSuccess();
}
