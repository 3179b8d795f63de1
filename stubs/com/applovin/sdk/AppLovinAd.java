// Stand-in for AppLovin's ad (not served): a loaded ad, nothing read from it.
package com.applovin.sdk;

public interface AppLovinAd {
}
