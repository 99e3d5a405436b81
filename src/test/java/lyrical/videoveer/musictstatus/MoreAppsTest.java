/*
 * Tests MoreAppActivity against the shared mock web server, which hands out its queued responses
 * in order. The app list is fetched from /api/moreapp first, then logos against the same base.
 * pointAtServer makes the server root the more-apps base and sets the back setting to "1". The
 * exit screen Back_dialogue is also covered.
 */
package lyrical.videoveer.musictstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import lyrical.videoveer.musictstatus.activity.Create_Activity;
import lyrical.videoveer.musictstatus.back_activity.Back_dialogue;
import lyrical.videoveer.musictstatus.back_activity.MoreAppActivity;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import okhttp3.mockwebserver.MockResponse;

/** More apps; the exit screen. */
public class MoreAppsTest extends AppTestBase {

    @Before
    public void pointAtServer() {
        Preference.setMore_app_link(server.url("/").toString());
        Preference.setBack_click("1");
    }

    // The grid lists apps other than this one with logos and names from the more-apps server; a tap opens the link; Back opens the exit screen.
    @Test
    public void listsOtherAppsAndOpensTheirLinks() throws Exception {
        // The first entry carries this app's own package, so only "Other" should be listed.
        server.enqueue(json("{\"recent_game\":[{\"name\":\"Self\",\"logo\":\"self.png\",\"link\":\"https://example.org/self\",\"package\":\"lyrical.videoveer.musictstatus\"},"
                + "{\"name\":\"Other\",\"logo\":\"other.png\",\"link\":\"https://example.org/other\",\"package\":\"org.example.other\"}]}"));
        // Answers the logo request with an error; the cell still has to show its name.
        server.enqueue(new MockResponse().setResponseCode(404));
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv_more_apps);
        assertTrue(waitFor(() -> grid.getChildCount() > 0));
        assertEquals(1, grid.getAdapter().getItemCount());
        TextView name = grid.getChildAt(0).findViewById(R.id.txt_more);
        assertEquals("Other", name.getText().toString());
        // The name is drawn inside its cell, under the logo.
        float left = name.getLayout().getLineLeft(0) - name.getScrollX();
        assertTrue(left >= 0 && left < name.getWidth());
        // The list request comes first, then the logo path resolved against the server root,
        // within five seconds.
        assertEquals("/api/moreapp", server.takeRequest().getPath());
        assertEquals("/other.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals("https://example.org/other", open.getDataString());
        // With the back setting at "1", the first press goes straight to the exit screen.
        more.onBackPressed();
        assertEquals(Back_dialogue.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    // A failed call shows tv_wrong in place of the card.
    @Test
    public void failedCallShowsTheErrorText() throws Exception {
        // Port 1 on the loopback address refuses the connection, which takes the failure path
        // without any server response.
        Preference.setMore_app_link("http://127.0.0.1:1/");
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertTrue(waitFor(() -> more.findViewById(R.id.tv_wrong).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, more.findViewById(R.id.cv_more_apps).getVisibility());
    }

    // An error status closes the wait and shows tv_wrong; an empty or absent list closes it with an empty grid.
    @Test
    public void errorStatusOrEmptyListClosesTheWait() throws Exception {
        // Three screens in a row take these three responses in order: a 500, an empty recent_game
        // array, and an object without that key.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(json("{\"recent_game\":[]}"));
        server.enqueue(json("{}"));
        for (int i = 0; i < 3; i++) {
            MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
            // The latest dialog is the wait shown while the call runs, and it must close for all
            // three responses.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !wait.isShowing()));
            // Only the error status shows tv_wrong; the other two keep the card, with an empty
            // grid.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, more.findViewById(R.id.tv_wrong).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, more.findViewById(R.id.cv_more_apps).getVisibility());
        }
    }

    // Yes leaves the app, No returns home.
    @Test
    public void exitScreenYesLeavesNoGoesHome() {
        // A separate activity is built for each button, because either press finishes the screen.
        Back_dialogue yes = Robolectric.buildActivity(Back_dialogue.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        assertNull(shadowOf(yes).getNextStartedActivity());
        Back_dialogue no = Robolectric.buildActivity(Back_dialogue.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertEquals(Create_Activity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }
}
