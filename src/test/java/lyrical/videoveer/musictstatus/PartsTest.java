/*
 * Tests app pieces by calling them directly rather than through a screen: template unzipping, file
 * download, the API client against the inherited mock server, two list adapters, a message handler
 * and two custom views. Where a context is needed, each test builds a bare Activity. It fills the
 * shared Utill statics the piece reads, calls the piece, and checks files on disk, recorded
 * requests, bound views or the next started activity. The api() and request() helpers work as a
 * pair: each call gets one queued response, and request() then reads back what that call sent.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import lyrical.videoveer.musictstatus.activity.Splash_activity;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;
import lyrical.videoveer.musictstatus.adapter.CustomAdapter;
import lyrical.videoveer.musictstatus.autoscroll.NoLeakHandler;
import lyrical.videoveer.musictstatus.autoscroll.Purchase_list_adapter;
import lyrical.videoveer.musictstatus.model.Device_token;
import lyrical.videoveer.musictstatus.model.Purchase_model;
import lyrical.videoveer.musictstatus.retrofit.APIClient;
import lyrical.videoveer.musictstatus.retrofit.APIInterface;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.util.RoundRectCornerImageView;
import lyrical.videoveer.musictstatus.util.SquareRelativeLayout;
import lyrical.videoveer.musictstatus.zip.Decompress;
import lyrical.videoveer.musictstatus.zip.DownloadFile;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Parts no screen calls, each doing its work when called. */
public class PartsTest extends AppTestBase {

    /**
     * A plain Activity taken through its whole lifecycle, so it can serve as a context and host
     * views or dialogs.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private APIInterface api() {
        // Sets the base address to the mock server before the client is built, so the asserted
        // paths all begin with /mapi/.
        Preference.setSample_string(server.url("/mapi/").toString());
        return APIClient.getClient_local().create(APIInterface.class);
    }

    private String request() throws InterruptedException {
        // Waits up to five seconds for the request; on timeout takeRequest returns null and the
        // next line throws, which fails the test instead of hanging it.
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        // Joins method, path and body into one string, for example "POST /mapi/login
        // device_token=tok"; a bodiless GET leaves a trailing space.
        return r.getMethod() + " " + r.getPath() + " " + r.getBody().readUtf8();
    }

    // Decompress unzips a template, skip entries leading outside the target, and open the editor.
    @Test
    public void unzipSkipsEntriesOutsideTheTarget() throws Exception {
        File work = Files.createTempDirectory("parts").toFile(), zip = new File(work, "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Two entries use ".." to climb out of the target folder, one as a folder and one as a
            // file; the rest belong inside tpl.
            for (String name : new String[]{"tpl/", "tpl/img1.png", "../evildir/", "../evil.txt", "tpl/output.mp4"}) {
                out.putNextEntry(new ZipEntry(name));
                // Folder entries have no content; each file stores its own name, so a read-back
                // shows which entry ended up where.
                if (!name.endsWith("/")) out.write(name.getBytes());
            }
        }
        Activity activity = activity();
        // Empties the shared image list and gives Decompress a fresh dialog, so the assertions see
        // only this unzip.
        Utill.string_jpg.clear();
        Utill.dialog = new Dialog(activity);
        new Decompress(activity, zip).unzip();
        // The unzip folder is target/tpl, so its grandparent is where "../evil.txt" would land if
        // the entry were extracted as named.
        File folder = Utill.unzip_path, outside = folder.getParentFile().getParentFile();
        assertEquals("tpl", folder.getName());
        assertEquals("tpl/output.mp4", new String(Files.readAllBytes(new File(folder, "output.mp4").toPath())));
        // Only the png counts as a template image; output.mp4 is extracted but stays out of
        // string_jpg.
        assertEquals(Arrays.asList(new File(folder, "img1.png").getPath()), Utill.string_jpg);
        assertFalse(new File(outside, "evil.txt").exists() || new File(outside, "evildir").exists());
        // A finished unzip also starts the preview screen, seen here as the activity's next
        // started intent.
        assertEquals(Video_preview_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // An archive that lists its files but no folder entries unzips whole, into the files' folder.
    @Test
    public void unzipArchiveWithoutFolderEntries() throws Exception {
        File zip = File.createTempFile("plain", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"plain/img1.png", "plain/python.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        Activity activity = activity();
        Utill.dialog = new Dialog(activity);
        new Decompress(activity, zip).unzip();
        File folder = Utill.unzip_path;
        // Without folder entries, the folder is derived from the file paths and recorded in
        // Utill.folder_name.
        assertEquals(folder.getPath(), Utill.folder_name);
        assertEquals("plain/python.json", new String(Files.readAllBytes(new File(folder, "python.json").toPath())));
    }

    // DownloadFile saves what the server sends; a failed download or rename throws and leaves no temp file.
    @Test
    public void downloadFileSavesTheServedFile() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile(), dest = new File(dir, "t.zip");
        server.enqueue(new MockResponse().setBody("zip bytes"));
        DownloadFile.download(server.url("/t.zip").toString(), dest, dir);
        assertEquals("zip bytes", new String(Files.readAllBytes(dest.toPath())));
        server.enqueue(new MockResponse().setResponseCode(404));
        // A 404 reply makes download throw rather than save the error body.
        assertThrows(RuntimeException.class, () -> DownloadFile.download(server.url("/none.zip").toString(), new File(dir, "none.zip"), dir));
        server.enqueue(new MockResponse().setBody("zip bytes"));
        // The download succeeds but its destination folder "no" does not exist, so the final move
        // of the file fails.
        assertThrows(RuntimeException.class, () -> DownloadFile.download(server.url("/t.zip").toString(), new File(dir, "no/t.zip"), dir));
        // Only the first download's file is left, so neither failure left a temporary file in dir.
        assertArrayEquals(new String[]{"t.zip"}, dir.list());
    }

    // The API calls no screen makes reach their paths with their fields and read the answers.
    @Test
    public void unusedApiCallsReachTheServer() throws Exception {
        APIInterface api = api();
        server.enqueue(json("[{\"id\":7,\"device_token\":\"tok\"}]"));
        Device_token token = api.Call_login("tok").execute().body().get(0);
        assertEquals("7 tok", token.getId() + " " + token.getDeviceToken());
        assertEquals("POST /mapi/login device_token=tok", request());
        server.enqueue(json(settings("false", "6", "local")));
        assertEquals("true", api.Call_settingapi("tok").execute().body().getSuccess());
        assertEquals("POST /mapi/setting device_token=tok", request());
        server.enqueue(json("{\"video\":[]}"));
        assertTrue(api.purchase_item("u", "o", "p", "6", "i").execute().body().getVideo().isEmpty());
        assertEquals("POST /mapi/VideoMaker/api/purchase-item user_id=u&order_id=o&product_token=p&v_code=6&product_id=i", request());
        server.enqueue(json("{\"message\":\"ok\"}"));
        // use_api reads the client from this static, so it is pointed at the mock server before
        // the call.
        Splash_activity.apiInterface_local = api;
        Utill.video_id = 9;
        // The activity is only built, not set up; use_api is called alone and sends Utill.video_id
        // as video_id.
        Robolectric.buildActivity(Video_preview_activity.class).get().use_api();
        assertEquals("POST /mapi/use-video video_id=9", request());
    }

    // purchase-list plans bind into Purchase_list_adapter rows; a tap selects a row.
    @Test
    public void purchaseListBindsPlans() throws Exception {
        server.enqueue(json("[{\"plan\":\"Monthly\",\"doller\":\"4.99\"},{\"plan\":\"Yearly\",\"doller\":\"29.99\"}]"));
        List<Purchase_model> plans = api().Call_purchase().execute().body();
        // The plan list is fetched with GET, so no body follows the path.
        assertEquals("GET /mapi/purchase-list ", request());
        Activity activity = activity();
        Purchase_list_adapter adapter = new Purchase_list_adapter(activity, new ArrayList<>(plans));
        FrameLayout parent = new FrameLayout(activity);
        // Two holders from the same adapter, bound to rows 0 and 1, let the test check that a tap
        // on one changes the selection of both.
        Purchase_list_adapter.FolderHolder first = adapter.createViewHolder(parent, 0), second = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        // The doller field gets a dollar sign in front: "29.99" shows as "$29.99", and the plan
        // name is followed by the trial text.
        assertEquals("$29.99", ((TextView) second.itemView.findViewById(R.id.tv_dollar)).getText().toString());
        assertEquals("Yearly After 3-days Trial", ((TextView) second.itemView.findViewById(R.id.tv_package)).getText().toString());
        second.itemView.findViewById(R.id.iv_purchase_bg).performClick();
        // Rebinding both rows after the tap redraws them from the adapter's selection, which is
        // what the backgrounds below reflect.
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals(R.drawable.subscription_unselected, background(first));
        assertEquals(R.drawable.gradient_purchase, background(second));
    }

    private static int background(Purchase_list_adapter.FolderHolder holder) {
        // Robolectric records which drawable resource a background came from, so the selected or
        // unselected look can be compared by resource id.
        return shadowOf(holder.itemView.findViewById(R.id.iv_purchase_bg).getBackground()).getCreatedFromResId();
    }

    // CustomAdapter rows show their title and load the picture at their own position.
    @Test
    public void customAdapterRowsLoadTheirPictures() throws Exception {
        File picture = File.createTempFile("pic", ".png");
        // Writes a real 8x8 PNG so the second row has a decodable file to load.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity activity = activity();
        ListView list = new ListView(activity);
        list.setAdapter(new CustomAdapter(activity, R.layout.spinner_list_item, R.id.spinner_title,
                Arrays.asList("a", "b"), Arrays.asList(picture.getPath() + ".none", picture.getPath())));
        activity.setContentView(list);
        // The picture loads after layout, so the test polls until both rows exist and row 1 has a
        // drawable.
        assertTrue(waitFor(() -> list.getChildCount() == 2 && icon(list, 1).getDrawable() != null));
        assertNull(icon(list, 0).getDrawable());
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(R.id.spinner_title)).getText().toString());
    }

    private static ImageView icon(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.spinner_icon);
    }

    // NoLeakHandler hands each message to its receiver.
    @Test
    public void noLeakHandlerDeliversMessages() {
        List<Integer> got = new ArrayList<>();
        NoLeakHandler.MsgHandler receiver = msg -> got.add(msg.what);
        new NoLeakHandler(receiver).sendEmptyMessage(7);
        // Runs the main looper until idle, which delivers the queued message before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the receiver lambda reachable until delivery has run, so the check does not depend
        // on how strongly the handler holds it.
        Reference.reachabilityFence(receiver);
        assertEquals(Arrays.asList(7), got);
    }

    // SquareRelativeLayout takes its width as its height.
    @Test
    public void squareLayoutIsAsHighAsWide() {
        SquareRelativeLayout square = new SquareRelativeLayout(activity());
        // Width is fixed at 300 and height at 100; a measured height of 300 shows that the height
        // spec is overridden by the width.
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, square.getMeasuredHeight());
    }

    // RoundRectCornerImageView clips its drawing to a rounded rectangle of its own size.
    @Test
    public void roundRectImageClipsToItsSize() {
        RoundRectCornerImageView image = new RoundRectCornerImageView(activity());
        image.layout(0, 0, 80, 50);
        RectF clip = new RectF();
        // A Canvas whose clipPath records the bounds of the path it is given, so the rounded clip
        // shape can be measured without rendering.
        image.draw(new Canvas() {
            @Override
            public boolean clipPath(Path path) {
                // With exact set to true, the bounds are computed from the curve itself, so
                // rounded corners do not add to them.
                path.computeBounds(clip, true);
                return true;
            }
        });
        // The clip spans exactly the 80x50 laid-out area.
        assertEquals(new RectF(0, 0, 80, 50), clip);
    }
}
