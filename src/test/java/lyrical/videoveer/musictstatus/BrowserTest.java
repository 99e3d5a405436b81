/*
 * Robolectric tests that drive MainActivity against the MockWebServer from AppTestBase. setUp
 * points both the local and live Retrofit interfaces at that server and installs a dispatcher
 * whose answers echo each request's form body into the video titles, so a title shows which
 * request filled the grid. start() opens the screen and consumes the category request; request()
 * then takes later requests in order, so each test must take every request it expects, in the
 * order the app sends them. Ad slots are null entries in Utill's video lists, and nulls() lists
 * their indexes.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lyrical.videoveer.musictstatus.activity.MainActivity;
import lyrical.videoveer.musictstatus.activity.Splash_activity;
import lyrical.videoveer.musictstatus.activity.Video_player_activity;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.retrofit.APIClient;
import lyrical.videoveer.musictstatus.retrofit.APIInterface;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Template browser (categories, grid with ad slots, paging, sort sheet, live mode). */
public class BrowserTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // Utill's lists are static and outlive a test in the sandbox, so each test starts from
        // empty lists.
        Utill.category_list = new ArrayList<>();
        Utill.video_list_ = new ArrayList<>();
        Utill.video_list_live = new ArrayList<>();
        // A failed ad load in an earlier test sets this flag, which changes how the grid's ad
        // slots behave.
        NativeAds.check_Ads = false;
        Preference.setSample_string(server.url("/mapi/").toString());
        Preference.setapi_link(server.url("/live/").toString());
        Preference.setBase_category(1);
        Preference.setLive_category_id(11);
        // An ad slot after every two videos: five videos on a page give nulls at 2 and 5, seven
        // items in all.
        Preference.setnative_ads_position(2);
        Preference.set_AdsClick("2");
        Preference.setlink("local");
        // MainActivity's requests go through these static interfaces; building them here points
        // both at the mock server without running the splash screen.
        Splash_activity.apiInterface_local = APIClient.getClient_local().create(APIInterface.class);
        Splash_activity.apiinterface_live = APIClient.getClient().create(APIInterface.class);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String v = "";
                // Five videos with ids 0 to 4; %2$d is the index and %3$s the request body, so
                // video 2 of the first page is titled "grid_id=1&page_id=0&filter=random#2" and
                // carries v2, z2 and t2.
                for (int i = 0; i < 5; i++) {
                    // The body is read from a clone because reading consumes it, and request()
                    // reads the same recorded body again later.
                    v += String.format("%s{\"id\":%2$d,\"title\":\"%3$s#%2$d\",\"video_url\":\"v%2$d\",\"zip_url\":\"z%2$d\",\"zip\":\"t%2$d\","
                            + "\"activate\":1,\"is_hot\":false,\"is_new\":false}", i == 0 ? "" : ",", i, r.getBody().clone().readUtf8());
                }
                // Routed by path ending: grid answers two categories (ids 1 and 2, live ids 11 and
                // 12), get-video the local shape, any other path the live templates shape.
                return json(r.getPath().endsWith("grid") ? "{\"grid_category\":[{\"id\":1,\"live_id\":11},{\"id\":2,\"live_id\":12}]}"
                        : r.getPath().endsWith("get-video") ? "{\"video\":[" + v + "]}" : "{\"data\":{\"templates\":[" + v + "]}}");
            }
        });
    }

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = main.findViewById(R.id.rv_category_video);
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null));
        // In every test here, live mode included, the first request is /mapi/grid; taking it here
        // leaves the video request next for request().
        assertEquals("/mapi/grid", server.takeRequest().getPath());
    }

    private String request() throws Exception {
        // Requests come in arrival order; if none arrives within five seconds, r is null and the
        // next line throws, failing the test.
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        return r.getPath() + " " + r.getBody().readUtf8();
    }

    private List<?> shown() {
        // The list whose null entries nulls() reads: video_list_live in live mode, video_list_
        // otherwise.
        return Preference.getlink().equals("live") ? Utill.video_list_live : Utill.video_list_;
    }

    private String nulls() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < shown().size(); i++) if (shown().get(i) == null) b.append(i).append(' ');
        return b.toString().trim();
    }

    private void tap(RecyclerView list, int position, int id) {
        // The item must be bound on screen, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    // Categories in the strip; page 0 of the base category in 2 columns with collapsed ad slots; a tap opens the player.
    @Test
    public void showsCategoriesAndGridWithCollapsedAdSlotsAndOpensVideo() throws Exception {
        start();
        assertEquals("/mapi/get-video grid_id=1&page_id=0&filter=random", request());
        RecyclerView strip = main.findViewById(R.id.rv_category_list);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Positions 0 and 1 hold videos 0 and 1, 2 an ad, 3 and 4 videos 2 and 3, 5 an ad, 6 video
        // 4.
        assertEquals("2 5", nulls());
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) grid.findViewHolderForAdapterPosition(2).itemView).getChildCount());
        TextView title = grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_video_title);
        // Position 3 is the third video, id 2, so its title ends in #2.
        assertEquals("grid_id=1&page_id=0&filter=random#2", title.getText().toString());
        tap(grid, 3, R.id.iv_video_thumbnail);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Video_player_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("z2 v2 t2 grid_id=1&page_id=0&filter=random#2", next.getStringExtra("zip_url_path") + " " + next.getStringExtra("video_path")
                + " " + next.getStringExtra("zip_file_name") + " " + next.getStringExtra("video_title"));
        // The tapped video's id is also kept in the static Utill.video_id.
        assertEquals(2, (int) Utill.video_id);
    }

    // The end of the grid loads page 1 with ad spacing running on, and again page 1 after a refresh; a category tap restarts at page 0 of that category.
    @Test
    public void scrollingToTheEndLoadsTheNextPageKeepingAdSpacingAndCategoryTapRestarts() throws Exception {
        start();
        // Discards the page 0 request so the next request() returns the page 1 request.
        server.takeRequest();
        grid.smoothScrollToPosition(6);
        assertTrue(waitFor(() -> Utill.video_list_.size() > 7));
        assertEquals("/mapi/get-video grid_id=1&page_id=1&filter=random", request());
        // Spacing runs on across pages: page 1's videos land at 7, 9, 10, 12 and 13, with ads at 8
        // and 11.
        assertEquals("2 5 8 11", nulls());
        assertEquals(14, grid.getAdapter().getItemCount());
        pull();
        assertEquals("/mapi/get-video grid_id=1&page_id=0&filter=random", request());
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() < 14));
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        // The fifth request: grid, page 0, page 1, refreshed page 0, then this one.
        assertTrue(waitFor(() -> server.getRequestCount() > 4));
        // page_id is 1 again rather than 2, so the refresh reset the page counter.
        assertEquals("/mapi/get-video grid_id=1&page_id=1&filter=random", request());
        tap(main.findViewById(R.id.rv_category_list), 1, R.id.iv_category_video);
        assertEquals("/mapi/get-video grid_id=2&page_id=0&filter=random", request());
        // The category tap replaced the list with one page, seven items again.
        assertTrue(waitFor(() -> Utill.video_list_.size() == 7));
        assertEquals("2 5", nulls());
    }

    // The sort sheet reloads with its filter and highlights the remembered choice; pull to refresh reloads random.
    @Test
    public void sortSheetReloadsWithItsFilterAndIsRememberedAndRefreshReloadsRandom() throws Exception {
        start();
        server.takeRequest();
        sheet().findViewById(R.id.ln_popular).performClick();
        assertEquals("/mapi/get-video grid_id=1&page_id=0&filter=popular", request());
        // The choice is kept in the check_category preferences; popular is stored as 2.
        assertEquals(2, main.getSharedPreferences("check_category", 0).getInt("category_id", 0));
        View sheet = sheet();
        // A sheet opened afterwards colors the stored choice with red_color_picker.
        assertEquals(main.getColor(R.color.red_color_picker), ((TextView) sheet.findViewById(R.id.tv_popular)).getCurrentTextColor());
        sheet.findViewById(R.id.ln_oldest).performClick();
        assertEquals("/mapi/get-video grid_id=1&page_id=0&filter=oldest", request());
        // Refresh drops the chosen sort and asks for random again.
        pull();
        assertEquals("/mapi/get-video grid_id=1&page_id=0&filter=random", request());
    }

    // Live mode asks the api_link server for get-cat-templates with the live category ids.
    @Test
    public void liveModeAsksTheLiveServerWithLiveIds() throws Exception {
        Preference.setlink("live");
        start();
        // Live requests go to the api_link server with sort_by=0 and cat_id 11, the live id,
        // rather than category id 1.
        assertEquals("/live/get-cat-templates sort_by=0&cat_id=11", request());
        assertEquals("2 5", nulls());
        pull();
        assertEquals("/live/get-cat-templates sort_by=0&cat_id=11", request());
        tap(main.findViewById(R.id.rv_category_list), 1, R.id.iv_category_video);
        // Tapping the second category sends its live id, 12.
        assertEquals("/live/get-cat-templates sort_by=0&cat_id=12", request());
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null));
        tap(grid, 1, R.id.iv_video_thumbnail);
        // In live mode video_path is the template's video_url, v1 for position 1.
        assertEquals("v1", shadowOf(main).getNextStartedActivity().getStringExtra("video_path"));
    }

    // A list request that fails, by error status or by connection, takes the loader down and leaves the window touchable.
    @Test
    public void failedListRequestHidesTheLoader() throws Exception {
        start();
        server.takeRequest();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // From here every request gets status 500.
                return new MockResponse().setResponseCode(500);
            }
        });
        for (int id : new int[]{R.id.ln_popular, R.id.ln_oldest}) {
            sheet().findViewById(id).performClick();
            View loader = main.findViewById(R.id.loadingView_editor);
            assertEquals(View.VISIBLE, loader.getVisibility());
            assertTrue(waitFor(() -> loader.getVisibility() == View.GONE));
            // The window must not be left with FLAG_NOT_TOUCHABLE, which would make the screen
            // ignore touches.
            assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // With the server down, the second pass, oldest, fails by connection rather than by
            // status.
            server.shutdown();
        }
    }

    private View sheet() throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        // Waits for an earlier sheet to close, so the fragment found below is the new one.
        assertTrue(waitFor(() -> fm.findFragmentByTag("ModalBottomSheet") == null));
        main.findViewById(R.id.iv_float_category).performClick();
        // The fragment's view exists only after the main looper has run its creation, hence the
        // wait.
        assertTrue(waitFor(() -> fm.findFragmentByTag("ModalBottomSheet") != null && fm.findFragmentByTag("ModalBottomSheet").getView() != null));
        return fm.findFragmentByTag("ModalBottomSheet").getView();
    }

    private void pull() throws Exception {
        // mListener is SwipeRefreshLayout's private refresh listener; calling its onRefresh
        // directly runs the app's refresh without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }
}
