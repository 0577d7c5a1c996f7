/*
 * Checks that MainActivity's buttons start the list screens and the device-info settings, and that
 * rate falls back to a toast when no market activity exists. It also checks the interstitial
 * timing, and SystemUpdateMain's two buttons are checked the same way. Private activity fields are
 * read by reflection.
 */
package galrador.softwareupdate.AllActivity;

import static galrador.softwareupdate.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.google.android.gms.ads.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import galrador.softwareupdate.R;
import galrador.softwareupdate.SystemActivity.AppUninstall;
import galrador.softwareupdate.SystemActivity.AppUpdate;
import galrador.softwareupdate.SystemActivity.ShareApkList_Activity;
import galrador.softwareupdate.SystemActivity.SystemAppUpdate;
import galrador.softwareupdate.SystemActivity.SystemUpdateMain;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared there
     * and not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * started pops the next started intent, so each check uses up the intent from its own click.
     */
    private static void assertClickStarts(android.app.Activity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertClickStarts(activity, R.id.app_update, AppUpdate.class);
        assertClickStarts(activity, R.id.system_app_update, SystemAppUpdate.class);
        assertClickStarts(activity, R.id.app_uninstall, AppUninstall.class);
        assertClickStarts(activity, R.id.lin_apkshare, ShareApkList_Activity.class);
        activity.findViewById(R.id.phone_update).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, started().getAction());
    }

    @Test
    public void rateOpensTheMarketOrToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.system_app_rate).performClick();
        assertEquals("market://details?id=galrador.softwareupdate", started().getDataString());
        // With checkActivities on, starting an intent that no registered activity handles throws
        // ActivityNotFoundException, so the second click takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.system_app_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialsShowAndReload() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs only the tasks that are due now, and the flag is still false, so whatever sets
        // it was posted with a delay.
        ShadowLooper.idleMainLooper();
        assertFalse((Boolean) field(activity, "interstitialClosed"));
        // Moving the clock forward 2200 ms runs that delayed task, which sets interstitialClosed.
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        assertTrue((Boolean) field(activity, "interstitialClosed"));
        g adMob = (g) field(activity, "adMobInterstitial");
        activity.findViewById(R.id.app_update).performClick();
        // The click leaves a() false until the looper runs the work it posted, and after that a()
        // reads true.
        assertFalse(adMob.a());
        ShadowLooper.idleMainLooper();
        assertTrue(adMob.a());
    }

    @Test
    public void systemUpdateMainButtons() {
        // SystemUpdateMain uses the same system-app and phone-update button ids as MainActivity.
        SystemUpdateMain activity = Robolectric.buildActivity(SystemUpdateMain.class).setup().get();
        assertClickStarts(activity, R.id.system_app_update, SystemAppUpdate.class);
        activity.findViewById(R.id.phone_update).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, started().getAction());
    }
}
