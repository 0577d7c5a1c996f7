/*
 * Builds one of two ad layout components, a or d, and picks between them using the media's aspect
 * ratio and the screen size cached when the class loads. The ten-argument factory forwards to the
 * twelve-argument one with no progress bar. That factory derives the background color from the
 * height code and decides whether to fill. It then tints any progress bar with that color and
 * constructs a when filling, d otherwise. The private helpers nest: c gives the ratio, b the
 * height the media would need at screen width, the one-argument a the height left after the
 * surrounding elements, and the boolean overloads compare them.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.b.r;
import com.facebook.ads.internal.i.f;
import com.facebook.ads.internal.l.n;
import com.facebook.ads.internal.view.c.b.q;
import com.facebook.ads.internal.view.component.a_2;

public class c {

    /**
     * Both screen dimensions are read once when the class loads, so a later rotation or display
     * change does not update them.
     */
    private static final int a = n.a.heightPixels;
    private static final int b = n.a.widthPixels;

    /**
     * Subtracts the caller's height and the fixed surrounding elements from the screen height. For
     * example, a 1920 screen with 1000 passed in and 200 of surrounding elements leaves 720.
     */
    private static int a(int availableHeight) {
        // Space taken by the elements around the media
        final int actionBackgroundHeight = a_2.a * 2;
        final int ctaTopHeight = n.a(16);
        final int ctaPaddingHeight = d.a * 2;
        int toSubtract = actionBackgroundHeight + ctaTopHeight + ctaPaddingHeight;

        return a - availableHeight - toSubtract;
    }

    public static b a(Context context, f nativeAd, com.facebook.ads.internal.view.e.a adListener,
                              View view, r navigationColor, r viewColor, int width, int height, int originalWidth, int originalHeight) {
        return a(context, nativeAd, adListener, view, navigationColor, viewColor, width, height,
                originalWidth, originalHeight, null, null);
    }

    public static b a(Context context, f nativeAd, com.facebook.ads.internal.view.e.a adListener,
                              View view, r navigationColor, r viewColor, int width, int height, int originalWidth,
                              int originalHeight, q progressBar, View progressBarBackground) {
        // A height of 1 selects navigationColor, and a height of 2 forces the filling layout; any
        // other value goes through the size comparison.
        boolean autoPlay = height == 1;

        // Color to be used for component's background
        r backgroundColor = autoPlay ? navigationColor : viewColor;

        // Decide which layout type to use
        boolean shouldFill = a(height, originalWidth, originalHeight, width);

        // The progress bar takes the chosen color at half alpha
        if (progressBar != null) {
            progressBar.setProgressBarColor(android.support.v4.d.a_2.b(backgroundColor.a(shouldFill), 128));
        }

        return shouldFill ?
                new a(
                        context,
                        nativeAd,
                        adListener,
                        view,
                        progressBar,
                        progressBarBackground,
                        width,
                        backgroundColor,
                        height == 2) :
                new d(
                        context,
                        nativeAd,
                        adListener,
                        view,
                        progressBar,
                        progressBarBackground,
                        a(originalWidth, originalHeight),
                        backgroundColor);
    }

    /**
     * True when the width is under 0.9 of the height; for example, 800 by 1000 gives 0.8. A
     * non-positive height yields -1, so it also counts as narrow.
     */
    private static boolean a(int width, int height) {
        final double narrowRatio = 0.9;

        return c(width, height) < narrowRatio;
    }

    /**
     * Fills when the space left is smaller than the height the media would take at full padded
     * screen width.
     */
    private static boolean a(int width, int height, int availableHeight) {
        return a(availableHeight) < b(width, height);
    }

    private static boolean a(int height, int originalWidth, int originalHeight, int availableHeight) {
        return height == 2 || a(originalWidth, originalHeight, availableHeight);
    }

    /**
     * Divides the padded screen width by the ratio. For example, width 1080 with 40 of padding and
     * a 16:9 ratio gives 1040 / 1.78 = 585. A non-positive height makes the ratio -1 and the
     * result negative.
     */
    private static int b(int width, int height) {
        float aspectRatio = c(width, height);

        final float shouldOccupyFactor = 1f;
        final int padding = d.a * 2;

        return (int) (shouldOccupyFactor * (b - padding) / aspectRatio);
    }

    /**
     * Returns -1 instead of dividing when the height is zero or negative, so callers never receive
     * infinity or NaN.
     */
    private static float c(int width, int height) {
        if (height <= 0) {
            return -1f;
        }

        return (float) width / height;
    }
}
