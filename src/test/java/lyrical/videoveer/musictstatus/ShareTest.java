/*
 * Tests the share screen that follows video making. setUp writes a five-byte video into
 * Downloads/Video Maker, points external storage and FileProvider at it, and builds
 * Share_activity. Each test clicks one button through click and checks the intent that Robolectric
 * recorded. assertStreamsTheVideo shows that a share carries that exact file by reading its bytes
 * back through the content URI.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import lyrical.videoveer.musictstatus.activity.Create_Activity;
import lyrical.videoveer.musictstatus.activity.Share_activity;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/** Share screen. */
public class ShareTest extends AppTestBase {

    private Share_activity share;

    @Before
    public void setUp() throws Exception {
        Preference.set_AdsClick("2");
        Preference.setBack_click("2");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Maker");
        folder.mkdirs();
        // Makes the external storage root the folder's grandparent, so <root>/Download/Video Maker
        // gives <root>, and FileProvider paths built from that root then cover the video.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        // FileProvider keeps its path roots per authority in the static sCache. Clearing it makes
        // the next lookup rebuild them from the root set above, instead of reusing roots built in
        // an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Utill.camera_file is static and is the video the screen plays and shares, so it is set
        // before the activity is built.
        Utill.camera_file = new File(folder, "video_1.mp4");
        // The content "movie" is what assertStreamsTheVideo reads back through the shared URI.
        Files.write(Utill.camera_file.toPath(), "movie".getBytes());
        share = Robolectric.buildActivity(Share_activity.class).setup().get();
    }

    /**
     * Returns the next started activity from Robolectric's queue, or null if the click started
     * none. Each returned intent is consumed, so later calls see only newer starts.
     */
    private Intent click(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /**
     * The authority check expects a FileProvider registered under the package name, and the byte
     * check ties the URI to Utill.camera_file.
     */
    private void assertStreamsTheVideo(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(share.getPackageName(), uri.getAuthority());
        assertEquals("movie", new String(share.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    // Plays the made video; More shares it through the FileProvider to any app.
    @Test
    public void playsVideoAndMoreSharesItThroughFileProvider() throws Exception {
        assertEquals("file://" + Utill.camera_file, ((MyJzvdStd) share.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        Intent send = click(R.id.ln_more);
        assertStreamsTheVideo(send);
        assertNull(send.getPackage());
    }

    // More matches apps that take videos; with none installed it toasts instead of crashing.
    @Test
    public void moreMatchesVideoAppsAndToastsWhenNone() throws Exception {
        // With activity checking on, an intent that no activity matches fails to start, so the
        // first click toasts and records nothing.
        shadowOf(share.getApplication()).checkActivities(true);
        assertNull(click(R.id.ln_more));
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Share");
        IntentFilter video = new IntentFilter(Intent.ACTION_SEND);
        video.addCategory(Intent.CATEGORY_DEFAULT);
        video.addDataType("video/*");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(player, video);
        assertStreamsTheVideo(click(R.id.ln_more));
    }

    // WhatsApp, Instagram, Facebook: "App not Installed" until installed, then a share pinned to that app.
    @Test
    public void appSharesArePinnedToInstalledAppsOrToastNotInstalled() throws Exception {
        int[] buttons = {R.id.ln_whatsapp, R.id.ln_insta, R.id.ln_fb};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < 3; i++) {
            // Clears the previous iteration's toast so the check below sees only this click's
            // toast.
            ShadowToast.reset();
            assertNull(click(buttons[i]));
            assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            // Activity checking is off in this test, so installing the package is enough for the
            // pinned share to be recorded.
            shadowOf(share.getPackageManager()).installPackage(app);
            Intent send = click(buttons[i]);
            assertStreamsTheVideo(send);
            assertEquals(packages[i], send.getPackage());
        }
    }

    // Home returns to the home screen, clearing the task.
    @Test
    public void homeReturnsToCreateClearingTask() {
        Intent home = click(R.id.iv_back_home);
        assertEquals(Create_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }
}
