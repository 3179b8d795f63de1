// Stand-in for AdColony's AdColonyInterstitialListener (not served): only held in a field.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
}
