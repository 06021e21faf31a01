package ralronia.main;

/**
 * Whether the main screen has been reached. Until then (at the start, behind the splash screen)
 * the app open ad is not shown.
 */
public final class MainState {
    private static boolean mainShown = false;

    private MainState() {
    }

    public static boolean isAdAllowed() {
        return mainShown;
    }

    public static void setMainShown(boolean shown) {
        mainShown = shown;
    }
}
