/*
 * Checks ElevationOverlay's elevation fraction, overlay alpha and colour blending, and that a
 * theme without its attributes gives a disabled overlay.
 */
package elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {

    /**
     * Going by the checks below: enabled, black overlay, white surface colour and density 2.
     */
    private final ElevationOverlay overlay =
            new ElevationOverlay(true, Color.BLACK, Color.TRANSPARENT, Color.WHITE, 2f);

    @Test
    public void fractionAndAlphaFollowTheLogCurve() {
        // 8 px at density 2 = 4 dp: (2 + 4.5 ln 5) / 100
        assertEquals(0.0924f, overlay.computeElevationFraction(8f), 0.0001f);
        // 0.0924 * 255 is about 23.56, rounded to 24.
        assertEquals(24, overlay.computeOverlayAlpha(8f));
        assertEquals(0f, overlay.computeElevationFraction(0f), 0f);
        // Density 0 gives no fraction at all.
        assertEquals(0f, new ElevationOverlay(true, 0, 0, 0, 0f).computeElevationFraction(8f), 0f);
        // A huge elevation caps the alpha at 255.
        assertEquals(255, overlay.computeOverlayAlpha(1e12f));
    }

    @Test
    public void blendLayersPrimaryAndKeepsTheBackgroundAlpha() {
        // black at alpha 24 over white: 255 * (1 - 24/255) = 231
        assertEquals(Color.rgb(231, 231, 231), overlay.blendOverlay(Color.WHITE, 8f));
        // Background alpha 0x80 is kept; only the colour channels blend, 231 being 0xE7.
        assertEquals(0x80E7E7E7, overlay.blendOverlay(0x80FFFFFF, 8f));
        assertEquals(Color.rgb(231, 231, 231), overlay.elevatedSurfaceColor(8f));
        // not the surface colour, or disabled: unchanged
        assertEquals(Color.RED, overlay.applyOverlay(Color.RED, 8f));
        assertEquals(Color.WHITE, new ElevationOverlay(false, Color.BLACK, 0, Color.WHITE, 2f).applyOverlay(Color.WHITE, 8f));
    }

    @Test
    public void themeWithoutTheAttributesGivesADisabledOverlay() {
        ElevationOverlay plain = new ElevationOverlay(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault));
        assertFalse(plain.isEnabled());
        assertEquals(Color.WHITE, plain.applyOverlay(Color.WHITE, 8f));
    }
}
