// Stand-in for Facebook Audience Network's interstitial listener.
package com.facebook.ads;

public interface l {
    /** The ad loaded. */
    void a(b ad);

    /** The ad failed to load. */
    void a(b ad, d adError);

    /** The ad was clicked. */
    void b(b ad);

    /** The ad logged an impression. */
    void c(b ad);

    /** The shown ad was closed. */
    void d(b ad);

    /** The ad was shown. */
    void e(b ad);
}
