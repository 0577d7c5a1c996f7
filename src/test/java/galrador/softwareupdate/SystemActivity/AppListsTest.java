/*
 * Checks four package list screens against a Robolectric package manager that holds one ordinary
 * app and one app flagged FLAG_SYSTEM. Each test builds a screen with setup(), reads its ListView
 * through shown, taps a row through tap, and then checks the Intent that started() returns. The
 * update screens split the two apps between them and open SystemAppUpdateInfo. The uninstall and
 * share screens leave out the system app and hand the tapped app to the system. The uninstall test
 * also removes the package itself and cycles the activity, to show the list is rebuilt.
 */
package galrador.softwareupdate.SystemActivity;

import static galrador.softwareupdate.Harness.app;
import static galrador.softwareupdate.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import galrador.softwareupdate.R;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Runs before each test, so every screen builds its list from exactly these two packages;
     * flags 0 gives the ordinary app.
     */
    @Before
    public void installApps() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app("com.example.user", "1.0", 0));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(app("com.example.system", "1.0", ApplicationInfo.FLAG_SYSTEM));
    }

    /** The packages the screen's list shows. */
    private static List<String> shown(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> names = new ArrayList<String>();
        // Assumes the adapter holds PackageInfo items; any other item type fails the cast. The
        // names keep adapter order, which tap relies on for row positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PackageInfo) list.getAdapter().getItem(i)).packageName);
        }
        return names;
    }

    /** Taps the row of packageName. */
    private static void tap(Activity activity, String packageName) {
        ListView list = activity.findViewById(R.id.listView);
        // The position comes from shown, so the package must be listed; the click listener gets a
        // null row view and id 0.
        list.performItemClick(null, shown(activity).indexOf(packageName), 0);
    }

    private static void assertOpensInfo(Class<? extends Activity> screen, String shownApp, String hiddenApp) {
        // setup() takes the activity through create, start and resume, so its list is filled
        // before shown reads it.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(true, shown(activity).contains(shownApp));
        assertEquals(false, shown(activity).contains(hiddenApp));
        tap(activity, shownApp);
        Intent intent = started();
        assertEquals(SystemAppUpdateInfo.class.getName(), intent.getComponent().getClassName());
        // Both update lists must pass the tapped PackageInfo under the "info" extra, the key
        // SystemAppUpdateInfoTest also uses to open that screen.
        assertEquals(shownApp, ((PackageInfo) intent.getParcelableExtra("info")).packageName);
    }

    @Test
    public void appUpdateListsUserAppsAndOpensTheirInfo() {
        assertOpensInfo(AppUpdate.class, "com.example.user", "com.example.system");
    }

    @Test
    public void systemAppUpdateListsSystemAppsAndOpensTheirInfo() {
        assertOpensInfo(SystemAppUpdate.class, "com.example.system", "com.example.user");
    }

    @Test
    public void uninstallAsksTheSystemAndTheListFollows() {
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<AppUninstall> controller = Robolectric.buildActivity(AppUninstall.class).setup();
        assertEquals(false, shown(controller.get()).contains("com.example.system"));
        tap(controller.get(), "com.example.user");
        Intent intent = started();
        // ACTION_DELETE with a package: URI only asks the system's uninstaller, so nothing is
        // removed yet.
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:com.example.user"), intent.getData());
        // Removing the package through the shadow stands for the user confirming the uninstall.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.user");
        // The assertion below expects the list to be rebuilt when the activity resumes.
        controller.pause().resume();
        assertEquals(false, shown(controller.get()).contains("com.example.user"));
    }

    @Test
    public void shareApkSendsTheTappedAppsFile() {
        ShareApkList_Activity activity = Robolectric.buildActivity(ShareApkList_Activity.class).setup().get();
        assertEquals(false, shown(activity).contains("com.example.system"));
        tap(activity, "com.example.user");
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.parse("file:///data/app/com.example.user/base.apk"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
