/*
 * Wraps the private "fendator" preferences file; every instance reads and writes that same file,
 * so a value stored through one instance is seen by all. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.fendator.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, the login status and the push token, kept in the app's SharedPreferences.
 */
public class SharedData {
    SharedPreferences preferences;

    public SharedData(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("fendator", Context.MODE_PRIVATE);
    }

    public void setUserData(String UserID, String FullName, String LoginID, String EmailID, String Mobile,
                            String RoleBit, String RoleName, String RoleId, String imei, boolean loginStatus) {
        // One edit covers all the fields, so they become visible together; the token key is not
        // touched, so a token stored before login survives it.
        preferences.edit()
                .putString("UserID", UserID)
                .putString("FullName", FullName)
                .putString("LoginID", LoginID)
                .putString("EmailID", EmailID)
                .putString("Mobile", Mobile)
                .putString("RoleBit", RoleBit)
                .putString("RoleName", RoleName)
                .putString("RoleId", RoleId)
                .putString("imei", imei)
                .putBoolean("loginStatus", loginStatus)
                .apply();
    }

    /**
     * The getters return an empty string, or false, for a key that was never written, for example
     * before the first login.
     */
    public String getUserId() {
        return preferences.getString("UserID", "");
    }

    public String getUser_Name() {
        return preferences.getString("FullName", "");
    }

    public String getRole_Name() {
        return preferences.getString("RoleName", "");
    }

    public boolean getLoginStatus() {
        return preferences.getBoolean("loginStatus", false);
    }

    public void setLoginStatus(boolean loginStatus) {
        // Changes only the flag; the user fields stay stored.
        preferences.edit().putBoolean("loginStatus", loginStatus).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }
}
