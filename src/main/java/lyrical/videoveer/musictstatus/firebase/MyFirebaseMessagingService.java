/*
 * Firebase messaging service that turns incoming messages carrying a notification payload into one
 * system notification that opens the splash screen. onMessageReceived filters the messages and
 * passes the notification part and the data map to sendNotification. sendNotification builds the
 * notification, optionally downloads a picture named by the data key "picture", makes sure the
 * channel exists on Android O and later, and posts the result. New registration tokens are only
 * logged.
 */
package lyrical.videoveer.musictstatus.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.activity.Splash_activity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Counts notifications posted by this service instance. It is shown as the notification number
     * and starts again at zero whenever a new instance is created.
     */
    private int numMessages = 0;
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";

    public static final String FCM_PARAM = "picture";


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("tokanfirbase", "new " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        Log.d("FROM", remoteMessage.getFrom());
        // Data-only messages, which have no notification part, are logged and then dropped, so
        // sendNotification can rely on a non-null notification.
        if (remoteMessage.getNotification() != null) {
            sendNotification(notification, data);
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Intent intent;
        Bundle bundle = new Bundle();

        // The picture value, which may be null, is forwarded to the splash activity under the same
        // key it arrived with.
        bundle.putString("picture", data.get(FCM_PARAM));
        intent = new Intent(this, Splash_activity.class);

        intent.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new message
        // replaces the extras of the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Each message raises the displayed count by one: the second message shows 2, because of
        // the pre-increment in setNumber.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.statusmaker_icon))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setNumber(++numMessages)
                .setSmallIcon(R.mipmap.statusmaker_icon);

        // The image is fetched synchronously on the calling thread. If the fetch fails, the
        // notification is still posted, just without the big-picture style.
        try {
            String picture = data.get(FCM_PARAM);
            if (picture != null && !"".equals(picture)) {
                URL url = new URL(picture);
                InputStream in = url.openConnection().getInputStream();
                Bitmap bigPicture = BitmapFactory.decodeStream(in);
                in.close();
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
                                .setSummaryText(notification.getBody())
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O onward. Creating a channel whose id is already
        // registered does not reset the settings the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, importance);
            mChannel.setDescription(CHANNEL_DESC);
            mChannel.setShowBadge(true);
            mChannel.canShowBadge();
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(
                    new long[]{100, 200, 300, 400, 500}
            );
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The fixed id 0 makes every message replace the notification already shown instead of
        // stacking a new one.
        mNotificationManager.notify(0, notificationBuilder.build());
    }
}
