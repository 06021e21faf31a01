/*
 * Maps signal levels 0 to 3 to drawables for secure networks; WifiImageResolver indexes it by
 * values()[level].
 */
package callario.utils;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

public enum WifiSecureImageEnum {
    /**
     * Each constant returns the same drawable as the WifiImageEnum constant at the same position,
     * so secure and open networks show the same icon at a given level.
     */
    LEVEL_0_WPA{
        @Override public int getResource() {
            return R.drawable.wifi_level_0;
        }
    },
    LEVEL_1_WPA{
        @Override public int getResource() {
            return R.drawable.wifi_level_1;
        }
    },
    LEVEL_2_WPA{
        @Override public int getResource() {
            return R.drawable.wifi_level_2;
        }
    },
    LEVEL_3_WPA{
        @Override
        public int getResource() {
            return R.drawable.wifi_level_3;
        }
    };

    abstract int getResource();
}
