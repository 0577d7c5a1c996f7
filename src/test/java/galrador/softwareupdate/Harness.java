package galrador.softwareupdate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import galrador.softwareupdate.network.VolleySingleton;
import stubserver.StubServer;

/** Test helpers: the stand-in server, running the main looper while Volley works, started intents. */
public class Harness {

    /** Starts the stand-in server and points the app's settings at it. */
    public static StubServer server() throws Exception {
        StubServer server = new StubServer(0);
        // UpdateChecker reads store.url on every check, so this takes effect at once. Both
        // properties stay set after the server stops.
        System.setProperty("feeds.url", server.url() + "api/");
        System.setProperty("store.url", server.url() + "store?id=");
        return server;
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall time. Each pass moves the looper clock 50 ms and sleeps 20 ms, so
        // Volley's threads can deliver.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Takes the phone offline. */
    public static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what isNetworkAvailable reads as offline.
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
        // Example: com.example.notes gives /data/app/com.example.notes/base.apk.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        return info;
    }

    /** The next activity intent the app started, or null. */
    public static Intent started() {
        // Each call removes the intent it returns, so calls read the started activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** An adapter's constructor. */
    public interface AdapterFor {
        /**
         * Matches the adapters' constructors, so a constructor reference can be passed.
         */
        BaseAdapter make(Activity activity, ArrayList<String> urls, ArrayList<String> titles);
    }

    /**
     * Shows a served image in a row, rebinds the row to a missing image and back before that one
     * fails, and tells whether the row still shows the served image once it failed.
     */
    public static boolean recycledRowKeepsItsImage(AdapterFor adapterFor) throws Exception {
        // A Volley batch that an earlier test left in its cleared looper would hold back every later one.
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static cleared, the next getInstance builds a new queue and a new image cache.
        instance.set(null, null);
        StubServer server = server();
        String url = server.url() + "images/notes.png";
        String missing = server.url() + "images/missing.png";
        BaseAdapter adapter = adapterFor.make(Robolectric.setupActivity(Activity.class),
                new ArrayList<String>(List.of(url, missing)), new ArrayList<String>(List.of("Notes", "Missing")));
        // Measured and laid out at 300 by 300, so the image view has the size the loader keys its
        // cache by.
        View row = adapter.getView(0, null, null);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 300);
        ImageView image = row.findViewById(R.id.imageView);
        ImageLoader loader = VolleySingleton.getInstance(row.getContext()).getImageLoader();
        AtomicInteger done = new AtomicInteger();
        // Counts bitmaps and failures only. A response without a bitmap is the immediate call made
        // before loading.
        ImageLoader.ImageListener counter = new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    done.incrementAndGet();
                }
            }

            public void onErrorResponse(VolleyError error) {
                done.incrementAndGet();
            }
        };
        // The served image, cached at full size and at the row's size.
        loader.get(url, counter);
        // Waits for the full-size load and for the row's own sized request to be cached.
        runUntil(() -> done.get() == 1
                && loader.isCached(url, image.getWidth(), image.getHeight(), image.getScaleType()));
        // Rebinds to the missing image and back to the served one, as a recycled row would.
        adapter.getView(1, row, null);
        adapter.getView(0, row, null);
        Drawable shown = image.getDrawable();
        // Joins the missing image's request, to learn when it failed.
        loader.get(missing, counter);
        runUntil(() -> done.get() == 2);
        server.stop();
        // True only if the late failure left the row's drawable untouched.
        return done.get() == 2 && image.getDrawable() == shown;
    }
}
