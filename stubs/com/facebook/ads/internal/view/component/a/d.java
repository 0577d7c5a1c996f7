// Stand-in for Facebook Audience Network's internal framed media layout.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.b.r;
import com.facebook.ads.internal.i.f;
import com.facebook.ads.internal.view.c.b.q;

public class d extends b {
    /** Padding around the media, in pixels. */
    public static final int a = 12;

    public d(Context context, f nativeAd, com.facebook.ads.internal.view.e.a adListener, View view,
             q progressBar, View progressBarBackground, boolean narrow, r color) {
        super(context);
    }
}
