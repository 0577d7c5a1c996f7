// Stand-in for Facebook Audience Network's internal full-bleed media layout.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.b.r;
import com.facebook.ads.internal.i.f;
import com.facebook.ads.internal.view.c.b.q;

public class a extends b {
    public a(Context context, f nativeAd, com.facebook.ads.internal.view.e.a adListener, View view,
             q progressBar, View progressBarBackground, int width, r color, boolean fill) {
        super(context);
    }
}
