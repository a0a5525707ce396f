/*
 * Shows a status notification for each incoming Firebase message and stores each new registration
 * token through SharedData. When a message arrives, its data pairs are copied as extras onto an
 * intent that opens SplashScreen. That intent is wrapped in a one-shot pending intent, and the
 * notification text is built from the "ticketNumber" and "status" entries. Every notification uses
 * the same id, so a new message replaces the one already shown.
 */
package com.fendator.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fendator.Activity.SplashScreen;
import com.fendator.R;
import com.fendator.Utils.SharedData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the data map of the latest message only; createNotification overwrites it on every
     * call.
     */
    Map<String, String> data;
    private static final String TAG = "MyAndroidFCMService";

    @Override
    public void onNewToken(String token) {
        // Login sends it as TokenNumber
        new SharedData(this).setToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data-only message carries no notification payload
        String messageBody = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        createNotification(remoteMessage, messageBody);

    }

    private void createNotification(RemoteMessage remoteMessage,
                                    String messageBody) {
        Intent intent = new Intent(this, SplashScreen.class);
        // If SplashScreen is already in the task, the activities above it are closed, so tapping
        // reuses that instance rather than stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        data = remoteMessage.getData();

        // Pass the message data on to the launched activity
        for (String key : data.keySet()) {
            intent.putExtra(key, data.get(key));
        }
        String title = getApplicationContext().getResources().getString(R.string.app_name);
        // A missing key gives null from Map.get, and string concatenation then writes "null", for
        // example "Ticket No.: null Status : null".
        String msg = "Ticket No.: " + data.get("ticketNumber");
        msg += " Status : " + data.get("status");
        // With request code 0 and FLAG_UPDATE_CURRENT, any matching pending intent from an earlier
        // message gets this message's extras. FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        // setAutoCancel removes the notification when the user taps it and the content intent
        // fires.
        NotificationCompat.Builder mNotificationBuilder = new android.support.v7.app.NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(resultIntent);


        // The notification is posted with the fixed id 0, so each message replaces the previous
        // notification instead of adding another.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification and show it
        notificationManager.notify(0, mNotificationBuilder.build());
    }
}
