// Stand-in for Facebook Audience Network's banner view: a plain grey View. It never touches a
// network: a load reports a_2.a (loaded) later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class h extends View implements b {
    private a_2 listener;

    public h(Context context, String placementId, g size) {
        super(context);
        setBackgroundColor(0xFF9E9E9E);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this);
                }
            }
        });
    }
}
