/*
 * Turns four fixed hex color strings into Android color ints, parsing the string again on every
 * call.
 */
package callario.utils;

import android.graphics.Color;

public class ColorPalette {
    /**
     * The strings use the #AARRGGBB form, so the first byte is alpha: 66 hex is 102 of 255, about
     * 40 percent opaque, and 33 hex is 51, about 20 percent.
     */
    private final static String GREEN_TRANSLUCENT = "#664caf50";
    private final static String LIGHT_GREEN = "#33a5d6a7";
    private final static String RED_TRANSLUCENT = "#66f44336";
    private final static String LIGHT_RED = "#33ef9a9a";

    public static int getGreen() {
        return Color.parseColor(GREEN_TRANSLUCENT);
    }

    public static int getLightGreen() {
        return Color.parseColor(LIGHT_GREEN);
    }

    public static int getRed() {
        return Color.parseColor(RED_TRANSLUCENT);
    }

    public static int getLightRed() {
        return Color.parseColor(LIGHT_RED);
    }
}
