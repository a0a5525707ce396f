/*
 * Shows the login screen inside R.layout.activity_base by placing a Login fragment in
 * R.id.container; leaving after a successful login is left to that fragment.
 */
package com.fendator.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendator.Fragment.Login;
import com.fendator.R;

/**
 * Hosts the Login fragment, which finishes this activity once the user is in.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Only on a fresh start: after a rotation the fragment manager restores the existing
        // Login, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Login()).commit();
        }
    }
}
