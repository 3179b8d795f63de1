/*
 * Holds app-wide mutable state in static fields: address parts as strings and coordinate pairs as
 * Double. It also holds a language setting kept in the default SharedPreferences. The static
 * fields last only as long as the process, while the language survives restarts.
 */
package com.dorvivo.youreward.SharedData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedClass {
    public static String compound_code=  "";
    public static String global_code=  "";
    public static String formatted_address=  "";
    public static String street ="";
    public static String division="";
    public static String region="";
    public static String countryy="";
    public static String cityy="";
    public static String type="";
    /**
     * These fields start as the four-letter text "null", not a null reference, so a check for
     * unset data must compare strings.
     */
    public static String address=  "null";
    public static String state = "null";
    public static String country = "null";
    public static String postalCode = "null";
    public static int count = 0;
    /**
     * Coordinates are boxed Doubles that start at 0.0, so an unset pair reads as 0,0 rather than
     * null.
     */
    public static Double lng=0.0;
    public static Double lat=0.0;
    public static Double otherlng=0.0;
    public static Double otherlat=0.0;
    public static Double destlat =0.0;
    public static Double destlng=0.0;
  public static Double originlat =0.0;
public static Double originlng=0.0;
    public static Double destlatOne =0.0;
    public static Double destlngOne=0.0;
public static Double destlatTwo =0.0;
public static Double destlngTwo=0.0;

    public static Double destlatThree =0.0;
    public static Double destlngThree=0.0;

    public static Double originlatOne =0.0;
    public static Double originlngOne=0.0;

    public static Double originlatTwo =0.0;
    public static Double originlngTwo=0.0;

    public static Double originlatThree =0.0;
    public static Double originlngThree=0.0;


    public static String city= "null";
    public static String knownName= "null";


    /**
     * Saves the language under the key "language", which getLanguage reads back.
     */
    public static void setLanguage(Context context, String language){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("language",language);

        editor.apply();
        editor.commit();
    }

    /**
     * Returns "en" when no language has been saved yet.
     */
    public static String getLanguage(Context context){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getString("language","en");
    }
}
