/*
 * Routes each launch by the stored login flag, then finishes so that Back from the next screen
 * does not return here; it shows no layout of its own.
 */
package com.fendator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendator.Utils.SharedData;

/**
 * The launcher: opens the dashboard for a logged-in user, else the login screen.
 */
public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh install has no flag stored, so getLoginStatus gives false and the login screen
        // opens.
        boolean loggedIn = new SharedData(this).getLoginStatus();
        startActivity(new Intent(this, loggedIn ? BaseActivity.class : LoginActivity.class));
        finish();
    }
}
