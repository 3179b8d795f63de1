// Stand-in for the Chartboost SDK (not served): never shows an ad, so back has nothing to close.
package com.chartboost.sdk;

public class Chartboost {

    public static boolean onBackPressed() {
        return false;
    }
}
