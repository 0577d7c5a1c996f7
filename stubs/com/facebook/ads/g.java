// Stand-in for Facebook Audience Network's banner ad sizes.
package com.facebook.ads;

public class g {
    public static final g a = new g();
}
