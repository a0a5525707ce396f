/*
 * Exercises the login flow through LoginActivity and its Login fragment against the API server,
 * then logout and navigation on BaseActivity. Requests run in the background, so the tests wait on
 * toasts, on finishing or on started activities. A test that stops the server or replaces its
 * answers restarts it in a finally block, so later tests see the normal server again.
 */
package com.fendator;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.EditText;

import com.fendator.Activity.BaseActivity;
import com.fendator.Activity.LoginActivity;
import com.fendator.Activity.SplashScreen;
import com.fendator.Firebase.MyFirebaseMessagingService;
import com.fendator.Utils.SharedData;

import example.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out, back and up. */
public class LoginTest extends AppTest {

    /**
     * Returns the controller rather than the activity, so a test can recreate the activity while
     * the request is still running.
     */
    ActivityController<LoginActivity> submit(String loginId, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // Granted before the click, so the click goes straight to the request instead of asking
        // for the permission.
        shadowOf(login.getApplication()).grantPermissions(READ_PHONE_STATE);
        ((EditText) login.findViewById(R.id.et_loginid)).setText(loginId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
        return controller;
    }

    @Test
    public void knownUserLogsInWithThePushToken() throws Exception {
        // A new push token arrives before login; the server is expected to receive it with the
        // login.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-7");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginid)).setText("meera");
        ((EditText) login.findViewById(R.id.et_password)).setText("meera123");

        login.findViewById(R.id.btn_submit).performClick();
        // Without the permission, the first click only asks for it; no dialog means no request was
        // started.
        assertEquals(READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // Once the permission is granted, a second click sends the request.
        shadowOf(login.getApplication()).grantPermissions(READ_PHONE_STATE);
        login.findViewById(R.id.btn_submit).performClick();
        waitFor(login::isFinishing);
        // The server recorded the token under the login id, so the token travelled with the login
        // request.
        assertEquals("push-token-7", ApiServer.token("meera"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        // The dashboard subtitle joins the stored full name and role name as "name (role)".
        assertEquals("Meera Nair (Plant Manager)", base.getSupportActionBar().getSubtitle());
    }

    @Test
    public void wrongEmptyOrUnansweredLoginStaysOnTheLoginScreen() throws Exception {
        // A wrong password gets an answer without a user, which shows as the login error toast.
        LoginActivity login = submit("meera", "wrong").get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.frag_login_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Cleared so the next checks see only the dialogs and toasts from the next submit.
        ShadowDialog.reset();
        ShadowToast.reset();
        // A password of only a space counts as empty, so no request starts and no dialog shows.
        submit("meera", " ");
        assertNull(ShadowDialog.getLatestDialog());

        // An HTML page in place of the expected answer gives the same toast as a wrong password.
        answerAll("<html><body>Server Error</body></html>");
        login = submit("meera", "meera123").get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.frag_login_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Stopping also drops the answerAll handler; the start in finally brings back normal
        // answers for the later tests.
        ApiServer.stop();
        try {
            ShadowToast.reset();
            login = submit("meera", "meera123").get();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
        } finally {
            ApiServer.start();
        }
        // None of these failures stored a logged-in status.
        assertFalse(new SharedData(login).getLoginStatus());
    }

    @Test
    public void loginAnsweredAfterRotationStillOpensTheDashboard() throws Exception {
        ActivityController<LoginActivity> controller = submit("meera", "meera123");
        LoginActivity before = controller.get();
        // The activity is recreated mid-request; the answer still reaches the first instance,
        // which starts the dashboard.
        controller.recreate();
        waitFor(() -> shadowOf(before).peekNextStartedActivity() != null);
        assertEquals(BaseActivity.class.getName(), shadowOf(before).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginOnThisAndTheNextStart() {
        logIn();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Logging out finishes the dashboard and opens the login screen.
        shadowOf(base).clickMenuItem(R.id.logout);
        assertTrue(base.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());

        // A new launch goes to login too, which shows the stored flag was cleared and not only the
        // screen changed.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upAndBackReturnToTheDashboardAndBackThereLeaves() {
        logIn();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActionBar bar = base.getSupportActionBar();
        // The report screen shows the Up arrow.
        base.findViewById(R.id.fab_report).performClick();
        // The main looper is idled so the fragment transaction has run before the check.
        shadowOf(base.getMainLooper()).idle();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up returns to the fragment tagged "dashboard" and hides the arrow again.
        shadowOf(base).clickMenuItem(android.R.id.home);
        shadowOf(base.getMainLooper()).idle();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(base.getSupportFragmentManager().findFragmentByTag("dashboard").isVisible());

        base.findViewById(R.id.fab_report).performClick();
        shadowOf(base.getMainLooper()).idle();
        // Back from the report does the same, without finishing the activity.
        base.onBackPressed();
        shadowOf(base.getMainLooper()).idle();
        assertTrue(base.getSupportFragmentManager().findFragmentByTag("dashboard").isVisible());
        assertFalse(base.isFinishing());

        // Back on the dashboard itself leaves the activity.
        base.onBackPressed();
        assertTrue(base.isFinishing());
    }
}
