// Stand-in for Facebook Audience Network's native ad view types.
package com.facebook.ads;

public class r {
    public enum a {
        HEIGHT_120
    }
}
