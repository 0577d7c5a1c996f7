// Stand-in for Facebook Audience Network's interstitial ad. It never touches a network: a load
// reports l.a (loaded) later on the main thread; a show reports l.e (shown) and then l.d (closed).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private l listener;
    private boolean loaded;

    public j(Context context, String placementId) {
    }

    public void a(l listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a(j.this);
                }
            }
        });
    }

    /** Whether the ad has loaded and was not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        loaded = false;
        if (listener != null) {
            listener.e(this);
            listener.d(this);
        }
    }
}
