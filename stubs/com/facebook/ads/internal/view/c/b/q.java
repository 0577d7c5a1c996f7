// Stand-in for Facebook Audience Network's internal video progress bar: a View painted in its colour.
package com.facebook.ads.internal.view.c.b;

import android.content.Context;
import android.view.View;

public class q extends View {
    public q(Context context) {
        super(context);
    }

    public void setProgressBarColor(int color) {
        setBackgroundColor(color);
    }
}
