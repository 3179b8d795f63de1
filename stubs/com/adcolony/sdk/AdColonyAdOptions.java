// Stand-in for AdColony's AdColonyAdOptions (not served): only held in a field.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
