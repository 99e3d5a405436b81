/*
 * Drives the splash screen against the test's mock server. A settings response of ("false", "6")
 * opens Create_Activity and fills Preference. A response with "true" first or "7" second shows a
 * blocking Update dialog instead. A dropped connection offers a retry that succeeds, and a body
 * whose success is "false" toasts its message.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lyrical.videoveer.musictstatus.activity.Create_Activity;
import lyrical.videoveer.musictstatus.activity.Splash_activity;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** Start, remote settings, and the maintenance and version gate. */
public class SplashTest extends AppTestBase {

    private Splash_activity start() {
        return Robolectric.buildActivity(Splash_activity.class).setup().get();
    }

    @Test
    public void startReadsSettingsAndOpensHome() throws Exception {
        // One queued response answers the one settings request; ("false", "6") is the pair that
        // lets the app go on.
        server.enqueue(json(settings("false", "6", "local")));
        Splash_activity splash = start();
        // The intent arrives only after the response is handled, so the test waits; peek leaves it
        // queued for the next line.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Create_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("/mapi/setting", server.takeRequest().getPath());
        assertEquals(server.url("/mapi/").toString(), Preference.getSample_string());
        assertEquals("2", Preference.getBack_click());
        assertEquals("http://127.0.0.1:1/privacy", Preference.getPrivacy_policy());
    }

    @Test
    public void maintenanceOrNewerVersionBlocksWithUpdateDialog() throws Exception {
        // Each pair changes one value from the passing ("false", "6"): "true" first, or "7" in
        // place of "6".
        for (String[] gate : new String[][]{{"true", "1"}, {"false", "7"}}) {
            server.enqueue(json(settings(gate[0], gate[1], "local")));
            Splash_activity splash = start();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.txt_download);
            assertEquals("Update", button.getText().toString());
            assertEquals("Please update", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
            // The condition never holds, so this waits out waitFor's full time, giving a late
            // start of Create_Activity time to show up.
            waitFor(() -> false);
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Clears the dialog so the next pass waits for its own.
            ShadowDialog.reset();
        }
    }

    @Test
    public void failedRequestOffersTryAgainThatOpensHome() throws Exception {
        // The static dialog may be left over from an earlier test; clearing it makes the wait
        // below see only this run's dialog.
        Utill.internet_dialog = null;
        // The first request is cut off so it fails; the second response answers the retry.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(json(settings("false", "6", "local")));
        Splash_activity splash = start();
        assertTrue(waitFor(() -> Utill.internet_dialog != null && Utill.internet_dialog.isShowing()));
        Utill.internet_dialog.findViewById(R.id.ln_no_internet).performClick();
        assertFalse(Utill.internet_dialog.isShowing());
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(Create_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsuccessfulBodyShowsItsMessage() throws Exception {
        server.enqueue(json("{\"success\":\"false\",\"message\":\"Server busy\"}"));
        Splash_activity splash = start();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
