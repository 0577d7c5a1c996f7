// Stand-in for Facebook Audience Network's Ad type, handed to the ad listeners.
package com.facebook.ads;

public interface b {
}
