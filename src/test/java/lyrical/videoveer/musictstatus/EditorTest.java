/*
 * Tests Video_preview_activity on a template unpacked from a zip archive, with exports run through
 * ffmpeg; CropTest also uses the static helpers reset, pic and waitLong. setUp clears the shared
 * static Utill lists and flags, unpacks the template, and points Utill at its images, json, output
 * video and a watermark. confirmPhotos puts Utill in the state a picker leaves after confirming
 * two photos. Resuming the activity after that starts an export, which the tests follow through
 * Utill.check_integer and Utill.camera_file.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import lyrical.videoveer.musictstatus.activity.Photos_activity;
import lyrical.videoveer.musictstatus.activity.Share_activity;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/** Template editor and export through the real ffmpeg. */
public class EditorTest extends AppTestBase {

    private File dir;

    /**
     * Utill keeps its state in static fields that outlive each activity and test, so starting from
     * this keeps earlier runs from leaking in. Both ad settings go to "2", where HomeTest uses
     * "1".
     */
    static void reset() {
        for (List<?> l : Arrays.asList(Utill.string_jpg, Utill.replace_pic_list, Utill.mp4_list, Utill.folders)) l.clear();
        Utill.selected_ids.clear();
        Utill.selected_position = 0;
        Utill.check_integer = 0;
        Utill.check_integer_seletion = 1;
        Utill.crop_success = false;
        Utill.preview_check = false;
        Utill.camera_file = null;
        Preference.set_AdsClick("2");
        Preference.setBack_click("2");
    }

    /**
     * Creates the parent folders first, then writes a w by h bitmap filled with one colour. It is
     * saved as PNG when the name ends in ".png" and otherwise as JPEG at quality 90. Returns the
     * path.
     */
    static String pic(File f, int w, int h) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /**
     * Retries waitFor up to 12 times while the condition is false, for long jobs such as an ffmpeg
     * export. It then reports the condition's final value, not the last waitFor result.
     */
    static boolean waitLong(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 12 && !waitFor(c); i++) ;
        return c.getAsBoolean();
    }

    /**
     * Waits until position p has a bound view holder, which may not exist right after the adapter
     * is set, then returns that cell's view.
     */
    static View cell(RecyclerView rv, int p) throws Exception {
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null));
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    @Before
    public void setUp() throws Exception {
        reset();
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // unzip -o overwrites files left from earlier runs and -q keeps it quiet. A non-zero exit
        // fails the test before any activity is built.
        assertEquals(0, new ProcessBuilder("unzip", "-oq", "stubs/server/data/files/tpl1.zip", "-d", cache + "/unzipped").start().waitFor());
        dir = new File(cache, "unzipped/tpl1");
        Utill.string_jpg.add(dir + "/img1.jpg");
        Utill.string_jpg.add(dir + "/img2.jpg");
        Utill.mp4_list.add(dir + "/output.mp4");
        Utill.json_path = dir + "/tpl1.json";
        Utill.folder_name = dir.getPath();
        Utill.watermark_path = new File(pic(new File(RuntimeEnvironment.getApplication().getCacheDir(), "myfolder/wm.png"), 48, 16));
        // Gives the template's output a duration of 2000 ms, because the shadow retriever returns
        // only metadata that was registered.
        ShadowMediaMetadataRetriever.addMetadata(dir + "/output.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    }

    /**
     * Two fresh pictures, one landscape 120 by 90 and one portrait 90 by 120, with both slots
     * marked picked and the replace list equal to the picks. preview_check is on and check_integer
     * is 1, which the tests treat as an export pending or running.
     */
    private static void confirmPhotos() throws Exception {
        Utill.string_jpg.clear();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "myfolder");
        Utill.string_jpg.add(pic(new File(cache, "a.jpg"), 120, 90));
        Utill.string_jpg.add(pic(new File(cache, "b.jpg"), 90, 120));
        Utill.replace_pic_list.clear();
        Utill.replace_pic_list.addAll(Utill.string_jpg);
        Utill.selected_ids.put(0, true);
        Utill.selected_ids.put(1, true);
        Utill.preview_check = true;
        Utill.check_integer = 1;
    }

    /**
     * Reads the URL the player was last given, to tell the template's preview apart from an
     * exported file.
     */
    private static String url(Video_preview_activity a) {
        return ((MyJzvdStd) a.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl().toString();
    }

    /** Plays the template's output, lists its pictures, a tap opens the picker, Export needs a video, Back asks to discard. */
    @Test
    public void showsTemplateTapOpensPickerExportNeedsVideoBackAsksDiscard() throws Exception {
        Video_preview_activity a = Robolectric.buildActivity(Video_preview_activity.class).setup().get();
        assertEquals("file://" + dir + "/output.mp4", url(a));
        RecyclerView rv = a.findViewById(R.id.rv_select_images);
        assertEquals(2, rv.getAdapter().getItemCount());
        a.findViewById(R.id.iv_export_video).performClick();
        // After setUp no slot is marked picked, and Export answers with this toast.
        assertEquals("Select All Images", ShadowToast.getTextOfLatestToast());
        cell(rv, 1).findViewById(R.id.image_select).performClick();
        assertEquals(Photos_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Utill.replace_pic_list, Utill.string_jpg);
        a.findViewById(R.id.iv_back_screen).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard Changes", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(a::isFinishing));
    }

    /** After the picker's tick, resume exports a real mp4 through ffmpeg with progress, once while it runs, plays it, and Export shares it. */
    @Test
    public void confirmedPhotosExportARealVideoThatPlaysAndShares() throws Exception {
        ActivityController<Video_preview_activity> c = Robolectric.buildActivity(Video_preview_activity.class).setup();
        Video_preview_activity a = c.get();
        confirmPhotos();
        // This pause and resume after confirmPhotos starts the export. The second cycle must keep
        // the same output file, so an export already running is not started again.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.click_to_preview).getVisibility());
        File running = Utill.camera_file;
        c.pause().resume();
        assertSame(running, Utill.camera_file);
        // check_integer goes from 1 to 2 on success and to 0 on failure, as the third test shows.
        assertTrue(waitLong(() -> Utill.check_integer != 1));
        assertEquals(2, (int) Utill.check_integer);
        File out = Utill.camera_file;
        assertTrue(out.getPath().startsWith(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "Video Maker/video_").getPath()));
        byte[] head = Arrays.copyOf(Files.readAllBytes(out.toPath()), 12);
        // Bytes 4 to 7 of an MP4 hold the type of its first box, "ftyp", after the 4-byte size.
        assertEquals("ftyp", new String(head, 4, 4));
        assertEquals("file://" + out, url(a));
        assertEquals(View.GONE, a.findViewById(R.id.click_to_preview).getVisibility());
        // The progress view keeps its value in a private field, which is read by reflection to
        // confirm that progress was reported.
        java.lang.reflect.Field value = at.grabner.circleprogress.CircleProgressView.class.getDeclaredField("value");
        value.setAccessible(true);
        assertTrue((float) value.get(a.findViewById(R.id.circleView)) > 0);
        a.findViewById(R.id.iv_export_video).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Share_activity.class.getName(), next.getComponent().getClassName());
    }

    /** ffmpeg arguments follow the json arrays in order for both audio branches; a failing run is reported and resets the state. */
    @Test
    public void argumentsFollowTheJsonArraysWithAndWithoutAudioAndAFailedRunIsReported() throws Exception {
        // Replaces the template json with made-up flags that ffmpeg cannot run, so the logged
        // argument list can be compared exactly. The {python...} placeholders show up replaced in
        // the expected list; for example, "-p{pythonz}" becomes "-pzoom".
        Files.write(new File(Utill.json_path).toPath(), ("{\"images\":[{\"name\":\"img1.jpg\",\"w\":9,\"h\":9,\"prefix\":[\"-p{pythonz}\"],\"postfix\":[\"-q\"]},"
                + "{\"name\":\"img2.jpg\",\"w\":9,\"h\":9,\"prefix\":[],\"postfix\":[]}],\"static_inputs\":[{\"name\":\"tone.m4a\",\"prefix\":[\"-i\"],\"postfix\":[\"-sp\"]}],"
                + "\"e\":[\"-e\"],\"m\":[\"-{pythoncomplex}\"],\"r\":[\"-r{pythonmerge}\"],\"i\":[\"-i{pythonf}\"],\"n\":[\"-n\"],\"g\":[\"-g{pythono}\"],"
                + "\"c\":[\"-c\"],\"o\":[\"-o\"],\"d\":[\"-d\"],\"s\":[\"-s\"]}").getBytes());
        for (String audio : new String[]{"", "/a.m4a"}) {
            // Only create and start are called, so audioPath, startTime and confirmPhotos take
            // effect before the resume that starts the export.
            ActivityController<Video_preview_activity> c = Robolectric.buildActivity(Video_preview_activity.class).create().start();
            Video_preview_activity a = c.get();
            a.audioPath = audio;
            a.startTime = "1";
            confirmPhotos();
            ShadowToast.reset();
            c.resume();
            assertTrue(waitLong(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Some Thing Went Wrong", ShadowToast.getTextOfLatestToast());
            assertEquals(0, (int) Utill.check_integer);
            assertEquals(false, Utill.preview_check);
            assertEquals(View.GONE, a.findViewById(R.id.click_to_preview).getVisibility());
            String in = "-e, -pzoom, " + Utill.string_jpg.get(0) + ", -q, " + Utill.string_jpg.get(1) + ", -i, " + dir + "/tone.m4a, -sp, -i, " + Utill.watermark_path + ", ";
            String tail = "-n, -goverlay, -c, ";
            // Without audio the order is: e; each image's prefix, path and postfix; the static
            // input; the watermark; then m, r, n, g, c, d, s and "-c:a copy". With audio, "-ss
            // start -i audio" comes before m, i replaces r, and o is added after c.
            String expected = audio.isEmpty() ? in + "-filter_complex, -ralphamerge, " + tail + "-d, -s, -c:a, copy, "
                    : in + "-ss, 1, -i, /a.m4a, -filter_complex, -ifade, " + tail + "-o, -d, -s, ";
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("arraylist");
            // The last "arraylist" log is the argument list's toString, ending in the fixed flags
            // and the output file.
            assertEquals("[" + expected + "-flags, +global_header, -qscale:v, 3, " + Utill.camera_file + "]", logs.get(logs.size() - 1).msg);
            c.pause().stop().destroy();
        }
    }
}
