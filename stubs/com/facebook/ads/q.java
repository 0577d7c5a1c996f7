// Stand-in for Facebook Audience Network's native ad view: a plain grey View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class q extends View {
    public q(Context context, t nativeAd, r.a type) {
        super(context);
        setBackgroundColor(0xFFBDBDBD);
    }
}
