/*
 * Feeds MyFirebaseMessagingService.onMessageReceived two RemoteMessages built from Bundles and
 * reads each posted notification back through Robolectric's shadow NotificationManager. The first
 * message carries gcm.n. notification keys besides its data, and the second carries only data.
 * Both must show the same ticket text, built from ticketNumber and status. The notification's
 * PendingIntent is unwrapped to check that it opens SplashScreen with that data as extras.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendator.Activity.SplashScreen;
import com.fendator.Firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message becomes a notification that opens the app with the message's data. */
public class PushTest extends AppTest {

    @Test
    public void messagePostsATicketNotificationThatOpensTheApp() {
        // create() runs the service's onCreate before any message is handed in.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Ticket updated");
        message.putString("ticketNumber", "T-42");
        message.putString("status", "Closed");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The body "Ticket updated" does not appear; the text is built from the data keys alone.
        assertEquals("Ticket No.: T-42 Status : Closed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());

        // Robolectric's shadow PendingIntent keeps the Intent it was created with, so its target
        // and extras can be read back.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());
        assertEquals("T-42", open.getStringExtra("ticketNumber"));
        assertEquals("Closed", open.getStringExtra("status"));

        Bundle dataOnly = new Bundle();
        dataOnly.putString("ticketNumber", "T-43");
        dataOnly.putString("status", "Open");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ticket No.: T-43 Status : Open", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
