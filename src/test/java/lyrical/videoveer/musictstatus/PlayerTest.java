/*
 * Drives the template player screen, which plays a preview and, on create, either reuses a
 * template already unzipped or downloads and unzips it before opening the preview editor. setUp
 * clears the shared Utill lists and dialog, and start() opens the player with mock-server URLs for
 * the zip and the preview video. Archives are built in memory; some entries climb out of the
 * target folder and must not be written. The tests follow the outcome through the shared
 * preferences, files under the unzipped cache folder, the progress dialog and the next started
 * activity.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.jzvd.Jzvd;
import lyrical.videoveer.musictstatus.activity.Video_player_activity;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** Template player, reuse of an unzipped template, download and unzip, cancel. */
public class PlayerTest extends AppTestBase {

    private Video_player_activity player;
    private File unzipped;

    @Before
    public void setUp() {
        // Sets the ads-click preference to "2" before each test.
        Preference.set_AdsClick("2");
        Utill.string_download_set.clear();
        Utill.string_jpg.clear();
        Utill.mp4_list.clear();
        Utill.dialog = null;
        // Folder under the external cache into which templates are unzipped and where the tests
        // look for them.
        unzipped = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "unzipped");
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_player_activity.class)
                .putExtra("zip_url_path", server.url("/files/tpl.zip").toString())
                .putExtra("video_path", server.url("/files/preview.mp4").toString())
                .putExtra("thumb_url", "").putExtra("video_title", "Blue frame").putExtra("zip_file_name", "tpl");
        player = Robolectric.buildActivity(Video_player_activity.class, intent).setup().get();
    }

    private MyJzvdStd video() {
        return player.findViewById(R.id.videoplayer);
    }

    private String opened() throws Exception {
        // Polls for a started activity without consuming it; if none appears before waitFor gives
        // up, this returns null.
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent next = shadowOf(player).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void serve(MockResponse zip) {
        server.enqueue(zip);
        // The same response is queued twice, so a second request to the server is also answered
        // with the archive.
        server.enqueue(zip);
    }

    private static byte[] zip(int padding) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // "../outside.txt" and "tpl/../../escape.txt" both resolve to the unzipped folder's
            // parent, one directly and one through tpl.
            for (String name : new String[]{"../outside.txt", "tpl/", "tpl/img1.jpg", "tpl/output.mp4", "tpl/tpl.json", "tpl/../../escape.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) zip.write(name.getBytes());
            }
            byte[] pad = new byte[padding];
            // Random bytes barely compress, so padding makes the archive at least about that many
            // bytes; a fixed seed keeps it the same on every run.
            new Random(1).nextBytes(pad);
            zip.putNextEntry(new ZipEntry("tpl/pad.bin"));
            zip.write(pad);
        }
        return bytes.toByteArray();
    }

    // The player shows the title and plays the preview url it was given.
    @Test
    public void showsTitleAndPlaysPreview() {
        start();
        assertEquals("Blue frame", ((TextView) player.findViewById(R.id.tv_preview_title)).getText().toString());
        assertEquals(server.url("/files/preview.mp4").toString(), video().jzDataSource.getCurrentUrl());
    }

    // Create reuses a template already unzipped: no download, the preview opens from that folder.
    @Test
    public void createReusesUnzippedTemplate() throws Exception {
        File folder = new File(unzipped, "tpl");
        folder.mkdirs();
        for (String name : new String[]{"img1.jpg", "output.mp4", "tpl.json"}) new File(folder, name).createNewFile();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("new_prefrences", "{\"tpl\":\"" + folder.getPath() + "\"}").commit();
        start();
        player.findViewById(R.id.iv_preview_create_video).performClick();
        assertEquals(Video_preview_activity.class.getName(), opened());
        assertEquals(folder.getPath(), Utill.folder_name);
        assertEquals(new File(folder, "img1.jpg").getPath(), Utill.string_jpg.get(0));
        assertEquals(new File(folder, "tpl.json").getPath(), Utill.json_path);
        // The recorded folder is used as is, so the server receives no requests.
        assertEquals(0, server.getRequestCount());
    }

    // Create downloads the zip with a progress bar, unzips it (skipping entries leading outside), records it, opens the preview.
    @Test
    public void createDownloadsUnzipsAndRecordsTemplate() throws Exception {
        serve(new MockResponse().setBody(new Buffer().write(zip(0))));
        start();
        player.findViewById(R.id.iv_preview_create_video).performClick();
        // The progress dialog is up as soon as create is tapped.
        assertTrue(Utill.dialog.isShowing());
        assertEquals(Video_preview_activity.class.getName(), opened());
        assertEquals("/files/tpl.zip", server.takeRequest().getPath());
        File folder = new File(unzipped, "tpl");
        assertEquals("tpl/img1.jpg", new String(Files.readAllBytes(new File(folder, "img1.jpg").toPath())));
        assertTrue(new File(folder, "output.mp4").exists());
        assertFalse(new File(unzipped.getParentFile(), "outside.txt").exists());
        assertFalse(new File(unzipped.getParentFile(), "escape.txt").exists());
        // After unzipping, the template name and its folder are saved in the same JSON form that
        // the reuse test seeds.
        assertEquals("{\"tpl\":\"" + folder.getPath() + "\"}", PreferenceManager.getDefaultSharedPreferences(player).getString("new_prefrences", ""));
        assertTrue(waitFor(() -> !Utill.dialog.isShowing()));
        // When the dialog closes, the bar reads 100, and the player itself finishes.
        assertEquals(100, Utill.roundedHorizontalProgressBar.getProgress());
        assertTrue(player.isFinishing());
    }

    // An archive that lists its files but no folder entries unzips the same way and opens the preview.
    @Test
    public void createUnzipsArchiveWithoutFolderEntries() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"tpl/img1.jpg", "tpl/tpl.json"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        serve(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
        start();
        player.findViewById(R.id.iv_preview_create_video).performClick();
        assertEquals(Video_preview_activity.class.getName(), opened());
        File folder = new File(unzipped, "tpl");
        assertEquals(folder.getPath(), Utill.folder_name);
        assertEquals("tpl/tpl.json", new String(Files.readAllBytes(new File(folder, "tpl.json").toPath())));
    }

    // Cancel stops the download: the dialog closes, the preview restarts and nothing is unzipped or opened.
    @Test
    public void cancelStopsDownloadAndRestartsPreview() throws Exception {
        // About 10000 padding bytes at 4000 bytes per second keep the download running for at
        // least two seconds, leaving time to cancel mid-transfer.
        serve(new MockResponse().setBody(new Buffer().write(zip(10000))).throttleBody(4000, 1, TimeUnit.SECONDS));
        start();
        player.findViewById(R.id.iv_preview_create_video).performClick();
        // Waiting for nonzero progress makes sure cancel hits a download that is already under
        // way.
        assertTrue(waitFor(() -> Utill.roundedHorizontalProgressBar.getProgress() > 0));
        Utill.dialog.findViewById(R.id.btn_dilogue_cancel).performClick();
        assertFalse(Utill.dialog.isShowing());
        // A preparing state shows the preview player was restarted after the cancel.
        assertEquals(Jzvd.STATE_PREPARING, video().state);
        assertNull(opened());
        assertFalse(new File(unzipped, "tpl").exists());
        assertFalse(player.isFinishing());
    }
}
