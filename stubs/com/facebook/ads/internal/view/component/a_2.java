// Stand-in for Facebook Audience Network's internal call-to-action sizes.
package com.facebook.ads.internal.view.component;

public class a_2 {
    /** Height of the action background, in pixels. */
    public static final int a = 24;
}
