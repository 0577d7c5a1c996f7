// Stand-in for Facebook Audience Network's internal screen helper: the system's display metrics.
package com.facebook.ads.internal.l;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class n {
    public static final DisplayMetrics a = Resources.getSystem().getDisplayMetrics();

    /** Converts dp to pixels. */
    public static int a(int dp) {
        return (int) (dp * a.density);
    }
}
