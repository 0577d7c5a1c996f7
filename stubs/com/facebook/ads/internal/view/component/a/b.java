// Stand-in for Facebook Audience Network's internal media layout base: a plain FrameLayout.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class b extends FrameLayout {
    public b(Context context) {
        super(context);
    }
}
