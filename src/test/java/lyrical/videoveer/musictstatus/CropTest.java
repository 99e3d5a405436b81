/*
 * Runs Crop_activity once in crop mode and once in blur mode on a 200 by 100 JPEG, for slot 1 of
 * two, whose target is 90 wide by 160 high. Each pass clears the shared Utill state with
 * EditorTest.reset and presses Done. It then checks the saved file's folder, JPEG header and size,
 * that only slot 1 of Utill.string_jpg was replaced, and the picked and success flags.
 */
package lyrical.videoveer.musictstatus;

import static lyrical.videoveer.musictstatus.EditorTest.pic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lyrical.videoveer.musictstatus.activity.Crop_activity;

/** Crop and blur, each saving a JPEG into the slot and counting it as picked. */
public class CropTest extends AppTestBase {

    /** Crop and blur modes each save a JPEG in cache myfolder/ at the slot's ratio, into the slot, counted as picked. */
    @Test
    public void cropAndBlurSaveAJpegAtTheSlotRatioIntoTheSlot() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        String picture = pic(new File(cache, "pics/p.jpg"), 200, 100);
        // Each pass builds a fresh activity, so only static Utill state carries over between the
        // two modes, and reset clears it.
        for (int mode : new int[]{R.id.iv_crop_icon, R.id.iv_blur_icon}) {
            EditorTest.reset();
            Utill.string_jpg.addAll(Arrays.asList("/t/img1.jpg", "/t/img2.jpg"));
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Crop_activity.class).putExtra("string_path", picture)
                    .putExtra("string_path_height", 160).putExtra("string_path_width", 90).putExtra("string_path_select_position", 1);
            Crop_activity a = Robolectric.buildActivity(Crop_activity.class, i).setup().get();
            a.findViewById(mode).performClick();
            View box = a.findViewById(R.id.ll_container_layout);
            boolean blur = mode == R.id.iv_blur_icon;
            assertEquals(blur ? View.VISIBLE : View.GONE, box.getVisibility());
            assertEquals(blur ? View.GONE : View.VISIBLE, a.findViewById(R.id.imageCropView).getVisibility());
            if (blur) {
                // Blur mode shows the container. Its size is known only after layout, and the
                // blurred JPEG is sized to it.
                assertTrue(waitFor(() -> box.getHeight() > 0));
                assertNotNull(((ImageView) a.findViewById(R.id.iv_blur_image)).getDrawable());
                assertNotNull(((ImageView) a.findViewById(R.id.iv_actual_image)).getDrawable());
            }
            a.findViewById(R.id.iv_crop_done).performClick();
            String saved = Utill.string_jpg.get(1);
            assertEquals(new File(cache, "myfolder").getPath(), new File(saved).getParent());
            byte[] head = Files.readAllBytes(new File(saved).toPath());
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is a JPEG whatever its
            // name.
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(saved, o);
            // In crop mode the full 100-pixel height is kept and the width is cut to the 90:160
            // ratio: 100 × 90 / 160 = 56.25, stored as 56.
            assertEquals(blur ? box.getWidth() : 56, o.outWidth);
            assertEquals(blur ? box.getHeight() : 100, o.outHeight);
            // A cross-multiplied ratio check that allows one pixel of width. For 56 by 100, 56×160
            // − 100×90 = −40, which is within 160.
            assertTrue(Math.abs(o.outWidth * 160 - o.outHeight * 90) <= 160);
            assertEquals("/t/img1.jpg", Utill.string_jpg.get(0));
            assertEquals(Boolean.TRUE, Utill.selected_ids.get(1));
            assertEquals(1, Utill.selected_ids.size());
            assertTrue(Utill.crop_success);
            assertTrue(a.isFinishing());
        }
    }
}
