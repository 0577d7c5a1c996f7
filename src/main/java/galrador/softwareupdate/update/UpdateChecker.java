package galrador.softwareupdate.update;

import android.app.Activity;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import galrador.softwareupdate.network.VolleySingleton;

/**
 * Asks the store for a package's current version. The store's app page carries it, and the
 * download size, as schema.org microdata (itemprop="softwareVersion", itemprop="fileSize").
 */
public class UpdateChecker {
    /**
     * Static: the latest constructor call sets these for every later check. mode stays until
     * setMode changes it and starts at 0.
     */
    private static Activity activity;
    private static UpdateListener listener;
    private static int mode;

    public UpdateChecker(Activity activity, UpdateListener listener) {
        UpdateChecker.activity = activity;
        UpdateChecker.listener = listener;
    }

    /**
     * In mode 2 a newer version is reported through onUpdateReady, in other modes through
     * onUpdateAvailable.
     */
    public static void setMode(int mode) {
        UpdateChecker.mode = mode;
    }

    /**
     * Fetches the store page of packageName and reports one outcome on the main thread.
     */
    public static void checkForUpdate(final String currentVersion, String packageName) {
        // The store.url system property replaces the default base. The package name is appended as
        // is, so the base must end with the query key.
        String url = System.getProperty("store.url", "https://play.google.com/store/apps/details?id=") + packageName;

        StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String page) {
                String version = itemprop(page, "softwareVersion");
                String size = itemprop(page, "fileSize");
                // A page without the version counts as a store error, even when it loaded.
                if (version == null) {
                    listener.onStoreError();
                } else if (version.equals(currentVersion)) {
                    listener.onNoUpdate(version, size);
                } else if (mode == 2) {
                    listener.onUpdateReady(version, size);
                } else {
                    listener.onUpdateAvailable(version, size);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection and timeout errors carry no response, so they are sorted out first. A
                // 404 means the page is gone, other statuses are store errors, and the rest go to
                // onError.
                if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                    listener.onNetworkError();
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    listener.onAppUnpublished();
                } else if (error.networkResponse != null) {
                    listener.onStoreError();
                } else {
                    listener.onError();
                }
            }
        });

        VolleySingleton.getInstance(activity).getRequestQueue().add(req);
    }

    /**
     * The trimmed text of the first element with that itemprop, or null when there is none.
     */
    private static String itemprop(String page, String name) {
        // name enters the pattern unquoted, so it must hold no regex metacharacters. Example:
        // itemprop="fileSize"> 12M < gives "12M". Empty element text gives "", not null.
        Matcher matcher = Pattern.compile("itemprop=\"" + name + "\"[^>]*>([^<]*)<").matcher(page);
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
