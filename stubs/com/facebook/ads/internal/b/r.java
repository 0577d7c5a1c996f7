// Stand-in for Facebook Audience Network's internal ad colours: a(fill) is the colour for a
// full-bleed (true) or a framed (false) media layout.
package com.facebook.ads.internal.b;

public interface r {
    int a(boolean fill);
}
