/*
 * Checks where SplashScreen sends the user. With nobody logged in it goes to LoginActivity and
 * finishes itself; after AppTest's logIn() it goes to BaseActivity. The logged-in case then starts
 * BaseActivity from the very Intent the splash fired, and checks the action bar subtitle and that
 * a fragment tagged "dashboard" was added.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendator.Activity.BaseActivity;
import com.fendator.Activity.LoginActivity;
import com.fendator.Activity.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void loggedOutStartOpensLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInStartOpensDashboard() {
        logIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());

        // Starting from the splash's own Intent lets BaseActivity see whatever extras the splash
        // put on it.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, next).setup();
        BaseActivity base = controller.get();
        assertEquals("Meera Nair (Plant Manager)", base.getSupportActionBar().getSubtitle());
        assertNotNull(base.getSupportFragmentManager().findFragmentByTag("dashboard"));
    }
}
