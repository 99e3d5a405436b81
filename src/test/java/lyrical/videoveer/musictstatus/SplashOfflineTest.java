/*
 * Runs the splash screen without a network. It shows the shared internet dialog, and a retry while
 * still offline keeps that dialog open. A retry once online closes it and shows a "Please
 * Uninstall" dialog with a Download button; no settings request is sent and no next screen opens.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import lyrical.videoveer.musictstatus.activity.Splash_activity;

/** Offline start, retry, and the installer check that stays in force. */
public class SplashOfflineTest extends AppTestBase {

    @Test
    public void offlineStartRetriesOnlyWhenOnlineThenInstallerCheckBlocks() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the default connected network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A Wi-Fi network in the DISCONNECTED state makes the app see no connection at launch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        Dialog internet = ShadowDialog.getLatestDialog();
        assertSame(Utill.internet_dialog, internet);
        assertTrue(internet.isShowing());
        internet.findViewById(R.id.ln_no_internet).performClick();
        // Runs any posted work, so a dialog shown afterwards would replace the latest one and fail
        // the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(internet, ShadowDialog.getLatestDialog());
        assertTrue(internet.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        internet.findViewById(R.id.ln_no_internet).performClick();
        // Checked before idling: the click dismisses the dialog at once.
        assertFalse(internet.isShowing());
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertTrue(blocked.isShowing());
        assertTrue(((TextView) blocked.findViewById(R.id.txt_message)).getText().toString().startsWith("Please Uninstall"));
        assertEquals("Download", ((TextView) blocked.findViewById(R.id.txt_download)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // takeRequest with a timeout gives null when no request arrived within one second.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
