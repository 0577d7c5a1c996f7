/*
 * Drives ExitActivity under Robolectric. Online, it fills two grids from the server that Harness
 * starts, and a tapped tile opens its store page. Offline, the grids hide. Back either shows the
 * exit dialog or, offline, shows a toast and closes.
 */
package galrador.softwareupdate.AllActivity;

import static galrador.softwareupdate.Harness.goOffline;
import static galrador.softwareupdate.Harness.runUntil;
import static galrador.softwareupdate.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import galrador.softwareupdate.Harness;
import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.BlinkingListAdapter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Before
    public void pauseFrames() {
        // The install labels blink for ever; paused frames keep the looper from running them.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void bothGridsShowTheirFeedsAndOpenTheirPaths() throws Exception {
        StubServer server = Harness.server();
        // setup runs create, start and resume and the first layout, so the views can be looked up
        // right away.
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grossing = activity.findViewById(R.id.gridView_grossing);
        GridView recommended = activity.findViewById(R.id.gridView_recommand);
        // Feed responses are delivered on the main looper, so the looper has to run until both
        // grids hold two tiles each. runUntil gives up after five seconds, and the assertions then
        // fail.
        runUntil(() -> grossing.getChildCount() == 2 && recommended.getChildCount() == 2);
        assertEquals("Racing", ((TextView) grossing.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        assertEquals("Radio", ((TextView) recommended.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        // Position 1 is the second tile, so the started intent carries the market URI of the
        // second grossing entry. started pops that intent, which leaves the queue clear for the
        // next click.
        grossing.performItemClick(grossing.getChildAt(1), 1, 0);
        assertEquals("market://details?id=com.example.racing", started().getDataString());
        recommended.performItemClick(recommended.getChildAt(1), 1, 0);
        assertEquals("market://details?id=com.example.calendar", started().getDataString());
        server.stop();
    }

    @Test
    public void aRecycledGridRowKeepsItsNewImage() throws Exception {
        // Runs the shared recycled-row check with BlinkingListAdapter rows.
        assertTrue(Harness.recycledRowKeepsItsImage(BlinkingListAdapter::new));
    }

    @Test
    public void offlineTheGridsHide() {
        // goOffline comes before the build, so any connectivity check made during setup already
        // sees no network.
        goOffline();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rel_exit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView_grossing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView_recommand).getVisibility());
    }

    @Test
    public void backOnlineAsksWithTheExitDialog() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Online, back does not finish at once but shows the exit dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes opens the developer page and leaves the dialog usable, so No can still be clicked
        // afterwards, and it must finish the activity.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", started().getDataString());
        dialog.findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineToastsAndCloses() {
        goOffline();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Offline, back skips the dialog: it shows a toast and finishes.
        activity.onBackPressed();
        assertEquals("Exit apps..", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
