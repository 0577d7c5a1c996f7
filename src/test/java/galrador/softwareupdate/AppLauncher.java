/*
 * Resolves the launcher activity from the app's manifest instead of naming a class, then builds it
 * twice in one test, so whatever the first start stores is still there for the second. After each
 * start it lets the work settle, prints the visible texts depth first, and draws the window into a
 * PNG.
 */
package galrador.softwareupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as a phone's launcher would, twice (the promoted-app grid shows from the second
 * online start on), with the stand-in server; prints the texts on screen and writes
 * target/start-1.png and target/start-2.png. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = Harness.server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager follows the manifest, so a different launcher
        // activity is picked up without changing this test.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int start = 1; start <= 2; start++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
            // The condition never holds, so this always runs the looper for the full five seconds,
            // which gives feeds and images time to arrive.
            Harness.runUntil(() -> false);
            View root = activity.getWindow().getDecorView();
            System.out.println("== start " + start + ": " + activity.getClass().getName());
            print(root);
            // setup has already measured and laid out the decor view, so it has the screen's size,
            // and the NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-" + start + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            activity.finish();
        }
        server.stop();
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden grids or
        // banners are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
