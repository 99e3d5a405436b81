/*
 * Drives the photo picker screen, opened from the preview screen's first slot, against a fake
 * media provider holding three device pictures in folders A and B. setUp resets editor state,
 * fills the provider and the three template slots with pictures of known sizes, then starts the
 * picker from the intent the preview fires. The tests check the picture grid, the folder panel,
 * the marked slot in the strip, the Crop intents for each pick and the tick and back buttons. The
 * picker keeps the selected slot and the replaced pictures in shared Utill statics, which the
 * tests read directly.
 */
package lyrical.videoveer.musictstatus;

import static lyrical.videoveer.musictstatus.EditorTest.cell;
import static lyrical.videoveer.musictstatus.EditorTest.pic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lyrical.videoveer.musictstatus.activity.Crop_activity;
import lyrical.videoveer.musictstatus.activity.Photos_activity;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;
import lyrical.videoveer.musictstatus.adapter.Replace_photos_adapter;

/** Photo picker (device pictures, folder panel, slot strip, crop hand-off, tick and back). */
public class PhotosTest extends AppTestBase {

    /**
     * Stands in for the device's picture store: every query returns one row per path in rows,
     * whatever the uri or selection.
     */
    public static class Media extends ContentProvider {
        static final List<String> rows = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // MatrixCursor.addRow needs exactly one value per column, so this works only for a
            // one-column projection such as the picker's path column.
            MatrixCursor c = new MatrixCursor(p);
            for (String r : rows) c.addRow(new Object[]{r});
            return c;
        }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<Photos_activity> photos;
    private Photos_activity p;

    @Before
    public void setUp() throws Exception {
        EditorTest.reset();
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        Media.rows.clear();
        // Two pictures in folder A and one in B, each 40x30, give folder counts of 2 and 1.
        for (String n : new String[]{"A/a1.jpg", "A/a2.jpg", "B/b1.jpg"}) Media.rows.add(pic(new File(cache, n), 40, 30));
        // Registers the provider under the authority "media", so the picker's queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        // The three template slots are 160x90, 90x160 and 120x100; Crop is expected to receive
        // these sizes.
        Utill.string_jpg.add(pic(new File(cache, "tpl/img1.jpg"), 160, 90));
        Utill.string_jpg.add(pic(new File(cache, "tpl/img2.jpg"), 90, 160));
        Utill.string_jpg.add(pic(new File(cache, "tpl/img3.jpg"), 120, 100));
        Utill.mp4_list.add(cache + "/tpl/output.mp4");
        Video_preview_activity pre = Robolectric.buildActivity(Video_preview_activity.class).setup().get();
        // Tapping the first slot's picture on the preview screen is what launches the picker; its
        // intent is replayed on the next line.
        cell(pre.findViewById(R.id.rv_select_images), 0).findViewById(R.id.image_select).performClick();
        photos = Robolectric.buildActivity(Photos_activity.class, shadowOf(pre).getNextStartedActivity()).setup();
        p = photos.get();
    }

    private RecyclerView rv(int id) {
        return p.findViewById(id);
    }

    private int border(int slot) throws Exception {
        // A marked slot is drawn with a border 4 wide, an unmarked one with none.
        return ((RoundedImageView) cell(rv(R.id.rv_grid_selected), slot).findViewById(R.id.image_select)).getBorderWidth();
    }

    /**
     * Taps the grid picture at position and checks that Crop is opened with that device picture's
     * path.
     */
    private Intent pick(int position) throws Exception {
        cell(rv(R.id.picture_recycler), position).findViewById(R.id.image).performClick();
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals(Crop_activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Media.rows.get(position), crop.getStringExtra("string_path"));
        return crop;
    }

    /** Device pictures in 3 columns, the first slot marked, folder rows with count and cover filter the grid, Back discards. */
    @Test
    public void gridInThreeColumnsFolderPanelFiltersAndBackDiscards() throws Exception {
        assertEquals(3, ((GridLayoutManager) rv(R.id.picture_recycler).getLayoutManager()).getSpanCount());
        assertEquals(3, rv(R.id.picture_recycler).getAdapter().getItemCount());
        // On arrival, slot 0 is marked and slot 1 is not.
        assertEquals(4, border(0));
        assertEquals(0, border(1));
        p.findViewById(R.id.folder_selector_holder).performClick();
        View panel = p.findViewById(R.id.replace_fragment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The folder list becomes available only after the panel is shown, so the test waits for
        // it.
        waitFor(() -> p.findViewById(R.id.rv_folder_list) != null);
        RecyclerView folders = rv(R.id.rv_folder_list);
        // Row 0 covers all photos and has no checked count; A holds 2 pictures and B holds 1.
        String[][] rows = {{"All Photos", null}, {"A", "2"}, {"B", "1"}};
        for (int i = 0; i < 3; i++) {
            View row = cell(folders, i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_folde_name)).getText().toString());
            if (i > 0) assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_folder_size)).getText().toString());
            ImageView cover = row.findViewById(R.id.iv_folder_icon);
            // Folder covers load after binding, so each real folder's icon is polled until it has
            // a drawable.
            if (i > 0) assertTrue(waitFor(() -> cover.getDrawable() != null));
        }
        // Choosing B names it in the header, hides the panel and cuts the grid to B's single
        // picture.
        cell(folders, 2).performClick();
        assertEquals("B", ((TextView) p.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, rv(R.id.picture_recycler).getAdapter().getItemCount());
        p.findViewById(R.id.iv_back_screen).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard Changes", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(p::isFinishing));
        // Discarding clears the shared template image list as well as finishing the screen.
        assertTrue(Utill.string_jpg.isEmpty());
    }

    /**
     * A pick opens Crop with its slot's size and position: the first slot's when none is tapped, a
     * tapped slot's, and after each Done the next slot's; Back from Crop keeps the slot; the tick
     * waits for every slot.
     */
    @Test
    public void picksAreCroppedAtTheirSlotsSizeAndTickNeedsEverySlot() throws Exception {
        int[][] size = {{160, 90}, {90, 160}, {120, 100}};
        // {slot the pick goes to, how Crop is left: -1 not opened, 0 Back, 1 Done}
        int[][] steps = {{0, -1}, {2, -1}, {0, 1}, {1, 0}, {1, 1}, {2, 1}};
        for (int s = 0; s < steps.length; s++) {
            int slot = steps[s][0];
            // The test taps only when the slot is not already marked, so the steps without a tap
            // check that Done moves the mark to the next slot and Back leaves it.
            if (slot != Utill.selected_position) {
                cell(rv(R.id.rv_grid_selected), slot).findViewById(R.id.image_select).performClick();
            }
            assertEquals(4, border(slot));
            // The pick uses the same index for the grid picture, so the three device pictures
            // cover all three slots.
            Intent crop = pick(slot);
            assertEquals(size[slot][0], crop.getIntExtra("string_path_width", 0));
            assertEquals(size[slot][1], crop.getIntExtra("string_path_height", 0));
            assertEquals(slot, crop.getIntExtra("string_path_select_position", -1));
            if (steps[s][1] < 0) continue;
            Crop_activity c = Robolectric.buildActivity(Crop_activity.class, crop).setup().get();
            if (steps[s][1] == 0) c.onBackPressed();
            else c.findViewById(R.id.iv_crop_done).performClick();
            // Pausing and resuming lets the picker act on what Crop left behind, as when the user
            // returns from it.
            photos.pause().resume();
            if (steps[s][1] == 0) continue;
            p.findViewById(R.id.correct_selection).performClick();
            // The tick finishes the screen only on the last step, once every slot has a Done crop.
            assertEquals(s == steps.length - 1, p.isFinishing());
            if (!p.isFinishing()) assertEquals("Select All Images", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(Utill.preview_check);
        assertEquals(1, (int) Utill.check_integer);
        assertEquals(Utill.string_jpg, Utill.replace_pic_list);
        // Each cropped picture is saved under a myfolder directory, and both the template list and
        // the replacement list hold these paths.
        for (String path : Utill.replace_pic_list) assertTrue(path.contains("/myfolder/"));
    }

    /** A strip cell bound unselected and recycled as the marked slot keeps that slot when tapped. */
    @Test
    public void recycledCellTappedAsMarkedSlotKeepsIt() throws Exception {
        Replace_photos_adapter strip = (Replace_photos_adapter) rv(R.id.rv_grid_selected).getAdapter();
        Replace_photos_adapter.FolderHolder cell = strip.createViewHolder(rv(R.id.rv_grid_selected), 0);
        // Binding the same holder to slot 2 and then to the marked slot 0 mimics RecyclerView
        // reusing a cell.
        strip.bindViewHolder(cell, 2);
        strip.bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.image_select).performClick();
        assertEquals(0, (int) Utill.selected_position);
        // The pick after that tap still goes to slot 0, so the recycled cell did not keep slot 2's
        // position.
        assertEquals(0, pick(0).getIntExtra("string_path_select_position", -1));
    }
}
