package ralronia.main;

/**
 * Extras handed to the boost and history screens.
 */
public final class IntentKeys {
    /** An int colour for the opened screen's toolbar; 0 keeps the layout's colour. */
    public static final String EXTRA_TOOLBAR_COLOR = "extra_toolbar_color";
    /** What the opened screen is for, one of the TYPE_ values. */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_NETWORK_BOOST = 1;
    public static final int SPEED_BOOST_COLOR = 0xFFFF6C00;

    private IntentKeys() {
    }
}
