/*
 * Base of the Robolectric test classes: it starts the API server once per class and gives tests
 * helpers to wait on background requests, find shown dialogs, pick dates, lay out list rows, break
 * the server and store a logged-in user. Requests run on AsyncTask threads but deliver their
 * results on the main looper, so the helpers idle that looper to let results arrive.
 */
package com.fendator;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendator.Utils.SharedData;

import com.sun.net.httpserver.HttpServer;

import example.api.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs each test class against a fresh stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The app's date format. */
    public static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MMM-yyyy");

    @BeforeClass
    public static void startServer() throws Exception {
        // Once per class, so every test in a class shares the server and any data its requests
        // changed.
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * The requests run one after another on AsyncTask's serial executor, and an answer may start the
     * next: let those a test left behind answer within it, not in the next test.
     */
    @After
    public void finishRequests() throws InterruptedException {
        // Each round queues a marker on the serial executor, which runs only after every request
        // queued before it; idling the main looper then delivers their answers. An answer that
        // starts a new request needs another round, so three rounds cover chains three requests
        // long.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // The result of the wait is not checked; after 15 s the round goes on regardless.
            done.await(15, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The requests run on AsyncTask threads and answer on the main looper: run it until condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 s, idling the main looper each time so that results
        // posted by background threads get to run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The last shown dialog that holds the view viewId, or null. */
    public static Dialog shownDialogWith(int viewId) {
        Dialog found = null;
        // Keeps the last match, so when several shown dialogs hold the view, the newest one wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /**
     * daysAgo(0) is now. The result keeps the current time of day, which the date format ignores;
     * for example, daysAgo(6) on the 10th gives the 4th.
     */
    public static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** Picks day in the date picker that was shown last. */
    public static void pickDate(Calendar day) {
        // The latest dialog must be a DatePickerDialog, or the cast throws; pressing its positive
        // button fires its date listener, such as the one CommonHelper.setDate sets.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view of the list's row at position, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only after layout, so it is first measured and laid out at a
        // phone-sized 1080 by 1920; a position that does not fit has no view holder, and the next
        // line then throws NullPointerException.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Until the stand-in restarts, every request it gets is answered with body, as a broken server would. */
    public static void answerAll(String body) {
        for (HttpServer server : new HttpServer[]{ApiServer.http, ApiServer.https}) {
            // The old context is removed first, because creating a context on a path that is
            // already registered throws IllegalArgumentException.
            server.removeContext("/Api/");
            server.createContext("/Api/", exchange -> {
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                // Status 200 with the exact byte length, so the client reads the body as a normal
                // answer.
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
        }
    }

    /** The first seed user, as Login stores it. */
    public static void logIn() {
        // With loginStatus true, SplashScreen and the dashboard treat the user as logged in
        // without any request to the server.
        new SharedData(RuntimeEnvironment.getApplication()).setUserData("1", "Meera Nair", "meera",
                "meera@example.com", "9800000001", "1", "Plant Manager", "2", "null", true);
    }
}
