// Stand-in for Facebook Audience Network's internal native ad data.
package com.facebook.ads.internal.i;

public class f {
}
