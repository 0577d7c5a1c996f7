// Stand-in for Facebook Audience Network's internal ad view listener.
package com.facebook.ads.internal.view.e;

public interface a {
}
