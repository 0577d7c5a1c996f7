// Stand-in for AdMob's ad listener: b() means the ad loaded, c() that the shown ad was closed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void b() {
    }

    public void c() {
    }
}
