package galrador.softwareupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    /** The next activity intent the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
