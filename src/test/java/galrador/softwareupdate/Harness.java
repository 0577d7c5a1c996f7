package galrador.softwareupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in server, running the main looper while Volley works, started intents. */
public class Harness {

    /** Starts the stand-in server and points the app's settings at it. */
    public static StubServer server() throws Exception {
        StubServer server = new StubServer(0);
        System.setProperty("feeds.url", server.url() + "api/");
        System.setProperty("store.url", server.url() + "store?id=");
        return server;
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Takes the phone offline. */
    public static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** An app's PackageInfo, with its APK under /data/app/packageName/. */
    public static PackageInfo app(String packageName, String version, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.targetSdkVersion = 30;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        return info;
    }

    /** The next activity intent the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
