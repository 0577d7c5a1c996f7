// Stand-in for the support library's colour helper.
package android.support.v4.d;

public class a_2 {

    /** Returns color with its alpha channel replaced by alpha (0..255). */
    public static int b(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
