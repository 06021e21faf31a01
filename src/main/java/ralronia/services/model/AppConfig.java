package ralronia.services.model;

/**
 * The app's remote configuration. AdManager.appConfig stays null until one is set, and callers
 * then use the bundled resources.
 */
public class AppConfig {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private SpeedTestSharing speedTestSharing;

        public SpeedTestSharing getSpeedTestSharing() {
            return speedTestSharing;
        }
    }

    /** The link and image that a shared speed-test result points at. */
    public static class SpeedTestSharing {
        private String share_contentUrl;
        private String share_setImageUrl;

        public String get_share_contentUrl() {
            return share_contentUrl;
        }

        public String get_share_setImageUrl() {
            return share_setImageUrl;
        }
    }
}
