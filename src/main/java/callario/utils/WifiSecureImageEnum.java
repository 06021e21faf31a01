package callario.utils;

/**
 * Indexed by signal level in WifiImageResolver, so order matters. Each level returns the same id
 * as its WifiImageEnum counterpart.
 */
public enum WifiSecureImageEnum {
    LEVEL_0_WPA{
        @Override public int getResource() {
            return 2131231137;
        }
    },
    LEVEL_1_WPA{
        @Override public int getResource() {
            return 2131231138;
        }
    },
    LEVEL_2_WPA{
        @Override public int getResource() {
            return 2131231139;
        }
    },
    LEVEL_3_WPA{
        @Override
        public int getResource() {
            return 2131231140;
        }
    };

    abstract int getResource();
}
