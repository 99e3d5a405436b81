/*
 * Drives the my-creations screen under Robolectric against real files. files() writes three empty
 * videos into the public Downloads "Video Maker" folder, each with its own modification time. Each
 * test then builds Creation_video and works its RecyclerView. Taps are checked through the next
 * started activity and the static Utill.camera_file that the screen sets, so the file expected at
 * each position follows from the times files() assigns.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import lyrical.videoveer.musictstatus.activity.Creation_video;
import lyrical.videoveer.musictstatus.activity.Share_activity;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/** My creations. */
public class CreationsTest extends AppTestBase {

    // Lists Downloads/Video Maker newest first in 2 columns; a tap opens the share screen with that file.
    @Test
    public void listsCreationsNewestFirstAndTapOpensShare() throws Exception {
        // The times are 1000000, 3000000 and 2000000 ms for video_0, video_1 and video_2, so
        // newest first the list reads files[1], files[2], files[0].
        File[] files = files();
        Creation_video screen = Robolectric.buildActivity(Creation_video.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_creation_video);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 holds the 3000000 file, video_1, and position 2 holds the oldest, video_0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Share_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(files[1], Utill.camera_file);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(files[0], Utill.camera_file);
    }

    // A long press offers Delete; after "Are You Sure You Want to Delete ?" Yes deletes the file and drops it from the list.
    @Test
    public void longPressDeletesAfterConfirmation() throws Exception {
        File[] files = files();
        Creation_video screen = Robolectric.buildActivity(Creation_video.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_creation_video);
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        // Only ACTION_DOWN is sent, with no UP. Advancing the main looper by one second lets the
        // long-press timeout fire on the second cell, which is files[2].
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 10, item.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The menu is the latest popup window, and its content is a ListView of actions.
        ListView menu = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Delete", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want to Delete ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the Yes button queued before the checks on disk and
        // in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files[2].exists());
        assertTrue(files[0].exists() && files[1].exists());
        assertEquals(2, list.getAdapter().getItemCount());
        // With files[2] gone the list is files[1], files[0], so position 1 is now the oldest file.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(files[0], Utill.camera_file);
    }

    /**
     * Creates the Downloads "Video Maker" folder, where EditorTest also expects exports, and
     * writes three zero-length mp4 files with set modification times, returned in name order. It
     * also sets the ad-click setting to "2", where HomeTest uses "1" and sees its second tap go
     * through the ad path.
     */
    private static File[] files() throws Exception {
        Preference.set_AdsClick("2");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Maker");
        folder.mkdirs();
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = new File(folder, "video_" + i + ".mp4");
            files[i].createNewFile();
            files[i].setLastModified(new long[]{1000000, 3000000, 2000000}[i]);
        }
        return files;
    }
}
