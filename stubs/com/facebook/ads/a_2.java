// Stand-in for Facebook Audience Network's banner listener: a(b) means the ad loaded.
package com.facebook.ads;

public class a_2 {
    public void a(b ad) {
    }
}
