/*
 * Checks the SystemAppUpdateInfo screen, which is opened with a PackageInfo under the "info"
 * extra. A local StubServer stands in for the store: it is started before each test and stopped
 * after it. show builds the activity and waits until the update label leaves its first text,
 * "Update", which happens once the store lookup has answered. One test covers the detail fields
 * and where the open and update buttons lead. The other maps the store's answers (newer version,
 * same version, unlisted app, unreachable store) to the label text and button state.
 */
package galrador.softwareupdate.SystemActivity;

import static galrador.softwareupdate.Harness.app;
import static galrador.softwareupdate.Harness.runUntil;
import static galrador.softwareupdate.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrador.softwareupdate.Harness;
import galrador.softwareupdate.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SystemAppUpdateInfoTest {
    /**
     * The application's package manager, which the tests change through its Robolectric shadow.
     */
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private StubServer server;

    @Before
    public void startStore() throws Exception {
        // A fresh server per test; stopStore shuts it down after each one.
        server = Harness.server();
    }

    @After
    public void stopStore() {
        server.stop();
    }

    /** Opens the info screen of info and waits for the store's answer. */
    private SystemAppUpdateInfo show(PackageInfo info) throws InterruptedException {
        SystemAppUpdateInfo activity = Robolectric.buildActivity(SystemAppUpdateInfo.class,
                new Intent().putExtra("info", info)).setup().get();
        // Polls until the label has changed, so the asserts below see the result of the store
        // lookup rather than the placeholder.
        runUntil(() -> !activity.updateView.getText().toString().equals("Update"));
        return activity;
    }

    @Test
    public void showsTheDetailsAndOpensTheAppAndItsStorePage() throws Exception {
        PackageInfo info = app("com.example.notes", "1.0", 0);
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER activity gives the package a launch target for openView to start.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        shadowOf(pm).addIntentFilterForActivity(launcher, main);
        SystemAppUpdateInfo activity = show(info);
        assertEquals("Version:1.0", activity.versionView.getText().toString());
        assertEquals("30", activity.targetSdkView.getText().toString());
        assertEquals("/data/app/com.example.notes/base.apk", activity.pathView.getText().toString());
        activity.openView.performClick();
        assertEquals(launcher, started().getComponent());
        activity.updateView.performClick();
        assertEquals("market://details?id=com.example.notes", started().getDataString());
        // From here, starting an intent that no activity resolves throws, so the next update click
        // must fall back to the http store page that the browser filter below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(pm).addActivityIfNotPresent(browser);
        shadowOf(pm).addIntentFilterForActivity(browser, web);
        activity.updateView.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.notes", started().getDataString());
    }

    @Test
    public void reportsWhatTheStoreSays() throws Exception {
        SystemAppUpdateInfo newer = show(app("com.example.notes", "1.0", 0));
        // Installed 1.0 against the store's 2.0 gives the update text, the round1 background and
        // an enabled label.
        assertEquals("Click to Update available: 2.0", newer.updateView.getText().toString());
        assertEquals(R.drawable.button_round1, shadowOf(newer.updateButton.getBackground()).getCreatedFromResId());
        assertTrue(newer.updateView.isEnabled());

        // Equal versions disable the label, so tapping it does nothing.
        SystemAppUpdateInfo same = show(app("com.example.notes", "2.0", 0));
        assertEquals("No Update: 2.0", same.updateView.getText().toString());
        assertFalse(same.updateView.isEnabled());

        // StubServer answers 404 for a package that store.tsv does not list, which the screen
        // reports as unpublished.
        assertEquals("App unpublished", show(app("com.example.unlisted", "1.0", 0)).updateView.getText().toString());

        // store.url is the setting StubServer's main prints for the store address; here it points
        // at a port where the connection is expected to fail.
        System.setProperty("store.url", "http://127.0.0.1:1/store?id=");
        assertEquals("Network Error", show(app("com.example.notes", "1.0", 0)).updateView.getText().toString());
    }
}
