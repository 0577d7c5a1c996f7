/*
 * Covers StartActivity's launch paths: online and offline first launches and the isAdLoad launch
 * count kept in SharedPrefs. It also covers the feed grid shown on a later online launch and its
 * taps, a failed feed request, and the start, back, share and menu actions. Robolectric gives each
 * test a fresh application, so isAdLoad starts unset and reads 0.
 */
package galrador.softwareupdate.AllActivity;

import static galrador.softwareupdate.Harness.runUntil;
import static galrador.softwareupdate.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import galrador.softwareupdate.Harness;
import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.ImageListAdapter;
import galrador.softwareupdate.utils.SharedPrefs;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the tests that need the server, and stopServer stops it after each test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * setup runs the lifecycle up to resume, and idling the main looper then runs anything posted
     * during it before the test checks the screen.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void onlineLaunchIsCountedAndShowsTheNativeAd() throws Exception {
        StartActivity activity = start();
        // On a first online launch there is no small banner and one view in the horizontal
        // container, and isAdLoad goes from 0 to 1.
        assertEquals(View.GONE, activity.findViewById(R.id.small_banner).getVisibility());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.hscrollContainer)).getChildCount());
        assertEquals(1, new SharedPrefs(app).getInt("isAdLoad"));
    }

    @Test
    public void offlineLaunchShowsTheBannerAndHidesTheGrid() throws Exception {
        Harness.goOffline();
        StartActivity activity = start();
        // Offline, the banner shows and the grid hides, and the launch is not counted, so isAdLoad
        // stays 0.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.small_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
        assertEquals(0, new SharedPrefs(app).getInt("isAdLoad"));
    }

    @Test
    public void secondOnlineLaunchShowsTheFeedAndATapOpensItsPath() throws Exception {
        server = Harness.server();
        // Setting isAdLoad to 1 first makes this launch count as a later one, and a later launch
        // is when the grid loads the feed.
        new SharedPrefs(app).putInt("isAdLoad", 1);
        GridView grid = start().findViewById(R.id.gridView);
        // The feed from Harness.server gives three tiles, and position 1 is the second one, whose
        // package forms the market URI.
        runUntil(() -> grid.getChildCount() == 3);
        assertEquals("Weather", ((TextView) grid.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.weather", intent.getDataString());
    }

    @Test
    public void aRecycledGridRowKeepsItsNewImage() throws Exception {
        assertTrue(Harness.recycledRowKeepsItsImage(ImageListAdapter::new));
    }

    @Test
    public void aFailedFeedRequestToasts() throws Exception {
        // Points the feed at a loopback address on port 1, where the request is expected to fail,
        // so the feed's error path shows the same text as being offline.
        System.setProperty("feeds.url", "http://127.0.0.1:1/");
        new SharedPrefs(app).putInt("isAdLoad", 1);
        start();
        // The toast comes from a Volley error that is delivered on the main looper, so the test
        // polls for it.
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensMainAndBackOpensExit() throws Exception {
        StartActivity activity = start();
        // The start image opens MainActivity, and back then opens ExitActivity and finishes this
        // one.
        activity.findViewById(R.id.img_start).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareImageAndMenuShareSendTheStoreLink() throws Exception {
        StartActivity activity = start();
        // The share image and the share menu item send the same store-link text. clickMenuItem
        // hands the item straight to the options-item handler, so no menu has to be shown.
        activity.findViewById(R.id.img_share).performClick();
        assertStoreLinkSent(started());
        shadowOf(activity).clickMenuItem(R.id.share);
        assertStoreLinkSent(started());
    }

    private static void assertStoreLinkSent(Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Check out App at: https://play.google.com/store/apps/details?id=galrador.softwareupdate",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensRateMoreFeedbackAndPrivacy() throws Exception {
        StartActivity activity = start();
        // Registers a compose activity in the mail package that accepts a plain-text ACTION_SEND,
        // so the feedback action finds it and targets that component.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gmail, send);
        shadowOf(activity).clickMenuItem(R.id.feedback);
        Intent feedback = started();
        assertEquals(gmail, feedback.getComponent());
        assertEquals("feedback@studio.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", started().getDataString());
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        assertEquals("http://privacy.example/", started().getDataString());
        // Turned on last so that more and privacy can start unregistered activities first; rate
        // then finds no market activity and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
