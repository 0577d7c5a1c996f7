package com.facebook.ads.internal.view.component.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.facebook.ads.internal.b.r;
import com.facebook.ads.internal.view.c.b.q;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Opaque red for a full-bleed layout, opaque blue for a framed one. */
    private final r colours = fill -> fill ? 0xFFFF0000 : 0xFF0000FF;

    private b layout(int height, int mediaWidth, int mediaHeight, q progressBar) {
        // Only the height and the media size vary between calls. The same colour source is passed
        // for both colour arguments.
        return c.a(context, null, null, null, colours, colours, 100, height, mediaWidth, mediaHeight, progressBar, null);
    }

    @Test
    public void picksTheLayoutAndColoursTheProgressBar() {
        // One bar for all three calls, so each colour check sees the layout built just before it.
        q progressBar = new q(context);
        assertTrue(layout(2, 1000, 100, progressBar) instanceof a);
        // Red keeps its colour but its alpha drops from 0xFF to 0x80: 0xFFFF0000 becomes
        // 0x80FF0000.
        assertEquals(0x80FF0000, ((ColorDrawable) progressBar.getBackground()).getColor());

        // Media ten times taller than wide is taller than the space left on the screen.
        assertTrue(layout(0, 100, 1000, progressBar) instanceof a);

        // Media ten times wider than tall fits.
        assertTrue(layout(0, 1000, 100, progressBar) instanceof d);
        // Blue, the same way: 0xFF0000FF becomes 0x800000FF.
        assertEquals(0x800000FF, ((ColorDrawable) progressBar.getBackground()).getColor());
    }
}
