// Stand-in for AdMob's banner view, inflatable from a layout. It never touches a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, unlike the Mobile Ads AdView, which is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner: the stand-in has nothing to fetch. */
    public void a(c_2 request) {
    }
}
