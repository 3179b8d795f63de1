/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Every setter writes
 * through the one Editor created in the constructor and calls commit, so the value is written
 * before the setter returns. Each getter supplies its own default when its key is absent.
 */
package com.dorvivo.youreward;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    Context context;
    // Shared Preferences
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    public PrefManager(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }
    /**
     * The coin count is stored under the key "day", and getCoin reads the same key, giving 0
     * before any save.
     */
    public void setCoin(int value) {
        editor.putInt("day", value);
        editor.commit();
    }
    public int getCoin() {
        return sharedPreferences.getInt("day", 0);
    }

    public void setStatus(String value) {
        editor.putString("hour", value);
        editor.commit();
    }
    public String getStatus() {
        return sharedPreferences.getString("hour", "Not Approve");
    }

    public void setPhoto(String value) {
        editor.putString("photo", value);
        editor.commit();
    }
    public String getPhoto() {
        return sharedPreferences.getString("photo", "noval");
    }

    public void setVisibilty(boolean value) {
        editor.putBoolean("FirstTime", value);
        editor.commit();
    }
    public boolean getVisibility() {
        return sharedPreferences.getBoolean("FirstTime", false);
    }

    public void setFTime(int value) {
        editor.putInt("FirstTimes", value);
        editor.commit();
    }
    /**
     * FirstTimes defaults to 1, while the coin key defaults to 0.
     */
    public int getFTime() {
        return sharedPreferences.getInt("FirstTimes", 1);
    }
}
