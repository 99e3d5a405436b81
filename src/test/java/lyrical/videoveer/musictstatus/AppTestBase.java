package lyrical.videoveer.musictstatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lyrical.videoveer.musictstatus.activity.Splash_activity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs the app under Robolectric with a local server on 127.0.0.1 in place of the remote one:
 * the Firebase database stand-in's file points the app's "port" value at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        File database = File.createTempFile("database", ".json");
        database.deleteOnExit();
        Files.write(database.toPath(), ("{\"port\": \"" + server.url("/mapi/") + "\"}").getBytes());
        System.setProperty("firebase.database.file", database.getPath());
        // Static state outlives a test in Robolectric's sandbox: the settings client keeps the
        // previous test's server, and the ad counters their counts.
        Splash_activity.apiInterface_local = null;
        Utill.backclik = 0;
        Utill.adsclick = 0;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Lets time pass on the main looper until the condition holds or about five seconds go by. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** A settings answer: maintenance flag, app version and the link mode, other values plain. */
    protected static String settings(String maintenance, String version, String link) {
        return "{\"success\":\"true\",\"message\":\"ok\",\"data\":{\"maintenance\":\"" + maintenance
                + "\",\"app_version\":\"" + version + "\",\"link\":\"" + link + "\",\"api_link\":\"http://127.0.0.1:1/\","
                + "\"app_message\":\"Please update\",\"app_link\":\"https://example.org/app\","
                + "\"privacy_policy\":\"http://127.0.0.1:1/privacy\",\"ads_click\":\"2\",\"back_click\":\"2\","
                + "\"base_category\":1,\"native_ads_position\":3,\"visible_templates\":1,\"live_category_id\":1,"
                + "\"admob_native_1\":\"n1\",\"admob_native_2\":\"n2\",\"admob_banner_id_1\":\"b1\","
                + "\"admob_interstitial_id_1\":\"i1\",\"app_open_id\":\"o1\",\"ads_type\":\"admob\",\"public_key\":\"k\"}}";
    }
}
