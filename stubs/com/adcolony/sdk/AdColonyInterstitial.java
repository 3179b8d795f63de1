// Stand-in for AdColony's AdColonyInterstitial (not served): only held in a field.
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
