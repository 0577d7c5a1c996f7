// Stand-in for Facebook Audience Network's native ad. It never touches a network: a load reports
// t.a.a() (loaded) later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class t implements b {
    private a listener;

    /** Listener of the native ad: a() loaded, a(d) failed. */
    public interface a {
        void a();

        void a(d adError);
    }

    public t(Context context, String placementId, int adCount) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a(p.b cacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
