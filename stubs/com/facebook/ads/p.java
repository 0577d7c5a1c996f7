// Stand-in for Facebook Audience Network's native ad base; b is the media cache flag.
package com.facebook.ads;

public class p {
    public enum b {
        e
    }
}
