/*
 * Maps signal levels 0 to 3 to the wifi_level drawables, one constant per level.
 */
package callario.utils;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

public enum WifiImageEnum {
    LEVEL_0{
        @Override public int getResource() {
            return R.drawable.wifi_level_0;
        }
    },
    LEVEL_1{
        @Override public int getResource() {
            return R.drawable.wifi_level_1;
        }
    },
    LEVEL_2{
        @Override public int getResource() {
            return R.drawable.wifi_level_2;
        }
    },
    LEVEL_3{
        @Override public int getResource() {
            return R.drawable.wifi_level_3;
        }
    };

    /**
     * WifiImageResolver picks a constant by values()[level], so declaration order is the level;
     * reordering the constants changes which icon each level gets.
     */
    abstract int getResource();
}
