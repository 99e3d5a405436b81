/*
 * Feeds push messages straight to the app's Firebase messaging service and checks what the
 * notification manager ends up holding. receive() creates the service, delivers one message and
 * returns its notification manager for inspection through Robolectric's shadow. A message with a
 * title and body should produce one notification with a big picture fetched from the URL in its
 * "picture" data. Its tap intent opens the splash screen and carries the same URL. A message with
 * data alone should post nothing.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import lyrical.videoveer.musictstatus.activity.Splash_activity;
import lyrical.videoveer.musictstatus.firebase.MyFirebaseMessagingService;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** Push messages. */
public class PushTest extends AppTestBase {

    private NotificationManager receive(RemoteMessage message) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // A message with a notification posts one with title, body, the big picture from data "picture", and a tap that opens the splash.
    @Test
    public void notificationMessagePostsOne() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 6x4 PNG is served so the picture fetch yields a decodable bitmap for the
        // big-picture style.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        String picture = server.url("/pic.png").toString();
        NotificationManager manager = receive(new RemoteMessage("sender", Collections.singletonMap("picture", picture), "Title", "Body"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification is checked only after the service has fetched the picture from the URL
        // in the data.
        assertEquals("/pic.png", server.takeRequest().getPath());
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Splash_activity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the picture URL on to the splash screen under the same key.
        assertEquals(picture, tap.getStringExtra("picture"));
    }

    // A data-only message posts nothing.
    @Test
    public void dataOnlyMessagePostsNothing() {
        // With null title and body, only the data map is present, and it alone does not trigger a
        // notification.
        NotificationManager manager = receive(new RemoteMessage("sender", Collections.singletonMap("picture", "x"), null, null));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
