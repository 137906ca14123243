package com.telnevia.satellitephoneapp;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * commit() writes synchronously and its boolean result is ignored.
     */
    public void setPreferences(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("Androidwarriors",context.MODE_PRIVATE);  //Here "Androidwarriors" is file name and context.MODE_PRIVATE is access mode for shared preferences.
        SharedPreferences.Editor e = sharedPref.edit();
        e.putString(key, value);
        e.commit();
    }

    public String getPreferences(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("Androidwarriors",context.MODE_PRIVATE);   //Access mode is private so that other application does not able to access the Shared Preferences
        // A missing key returns "" rather than null. Keys kept here are not seen through the
        // "setting" file.
        return sharedPref.getString(key, "");
    }
}
