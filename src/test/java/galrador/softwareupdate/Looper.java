package galrador.softwareupdate;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in server, and running the main looper while Volley works. */
public class Looper {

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
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
