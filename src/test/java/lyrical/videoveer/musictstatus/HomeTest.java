/*
 * Tests the home screen, Create_Activity. Before each test, openHome sets both ad settings to "1",
 * clears NativeAds.check_Ads and Utill.onFinishAds, and builds the activity. tap clicks a view and
 * returns the next intent the activity started, or null, so each check reads what that click
 * launched. target gives that intent's class name.
 */
package lyrical.videoveer.musictstatus;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lyrical.videoveer.musictstatus.activity.Create_Activity;
import lyrical.videoveer.musictstatus.activity.Creation_video;
import lyrical.videoveer.musictstatus.activity.MainActivity;
import lyrical.videoveer.musictstatus.activity.Privacy_policy;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.back_activity.MoreAppActivity;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/** The home screen; its native ad slots. */
public class HomeTest extends AppTestBase {

    private Create_Activity home;

    @Before
    public void openHome() {
        // With "1", the first click or back press only counts and the second goes through the ad
        // path, as adCountersGoThroughShowAdsAtTheirThreshold shows.
        Preference.set_AdsClick("1");
        Preference.setBack_click("1");
        NativeAds.check_Ads = false;
        Utill.onFinishAds = null;
        home = Robolectric.buildActivity(Create_Activity.class).setup().get();
    }

    /**
     * Each call consumes one started intent from Robolectric's queue, so taps must be read in the
     * order they were made.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // Each tile opens its screen; Privacy shows the stored privacy_policy URL.
    @Test
    public void tilesOpenTheirScreens() {
        // The create tile checks storage permissions first, so they are granted up front.
        shadowOf(home.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertEquals(MainActivity.class.getName(), target(tap(R.id.iv_create_video)));
        assertEquals(Creation_video.class.getName(), target(tap(R.id.iv_creation_video)));
        // Rate us views the store page for this package.
        Intent rate = tap(R.id.iv_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=lyrical.videoveer.musictstatus", rate.getDataString());
        // Share wraps an ACTION_SEND carrying the store link in a chooser.
        Intent share = tap(R.id.iv_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=lyrical.videoveer.musictstatus"));
        // The WebView shadow only records the URL, so a local port-1 address is enough to check
        // that the stored value is passed through.
        Preference.setPrivacy_policy("http://127.0.0.1:1/privacy");
        Intent privacy = tap(R.id.iv_privacy_police);
        WebView web = Robolectric.buildActivity(Privacy_policy.class, privacy).setup().get().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:1/privacy", shadowOf(web).getLastLoadedUrl());
    }

    // Without storage permissions the tile asks for them, opens nothing, and shows the answer.
    @Test
    public void createTileWithoutPermissionsRequestsThem() {
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(R.id.iv_create_video).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Both granted gives "Permission Granted"; one denial among the two gives "Permission
        // Denied".
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // Neither answer starts MainActivity; the only started intent was the request, which has
        // already been read.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // The click and back counters reach the settings' value, then go on through Utill.showAds.
    @Test
    public void adCountersGoThroughShowAdsAtTheirThreshold() {
        shadowOf(home.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // The first tap counts to 1 and starts MainActivity directly, leaving onFinishAds null.
        assertEquals(MainActivity.class.getName(), target(tap(R.id.iv_create_video)));
        assertEquals(1, Utill.adsclick);
        assertNull(Utill.onFinishAds);
        // The second tap resets the counter to 0 and sets Utill.onFinishAds, while MainActivity
        // still starts.
        assertEquals(MainActivity.class.getName(), target(tap(R.id.iv_create_video)));
        assertEquals(0, Utill.adsclick);
        assertNotNull(Utill.onFinishAds);
        // Cleared so that the back presses can be checked the same way.
        Utill.onFinishAds = null;
        // Back counts in Utill.backclik and opens MoreAppActivity instead of leaving. The second
        // press resets the count and sets onFinishAds.
        home.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        assertEquals(1, Utill.backclik);
        assertNull(Utill.onFinishAds);
        home.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        assertEquals(0, Utill.backclik);
        assertNotNull(Utill.onFinishAds);
    }

    // Unfilled native ads hide both containers and set check_Ads.
    @Test
    public void unfilledNativeAdsHideTheirContainers() throws Exception {
        // No ad fills in the test environment, so both containers end up hidden. The first one is
        // waited for because it only changes some time after the screen opens.
        assertTrue(waitFor(() -> home.findViewById(R.id.llnative).getVisibility() == View.GONE));
        assertEquals(View.GONE, home.findViewById(R.id.llnative9).getVisibility());
        assertTrue(NativeAds.check_Ads);
    }
}
