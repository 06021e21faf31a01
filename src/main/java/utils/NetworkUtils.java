/*
 * Answers two connection questions for Android: whether the active network is carried over Wi-Fi,
 * using ConnectivityManager capabilities, and what to call a connection given its type and
 * telephony subtype.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * What kind of connection the device is on.
 */
public final class NetworkUtils {
    /**
     * Private constructor: only the static methods are used.
     */
    private NetworkUtils() {
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Without a capabilities object the device counts as not on Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * The name of a connection: "WIFI" for ConnectivityManager.TYPE_WIFI, else the name of the
     * telephony network type (subType), such as "LTE".
     */
    public static String getNetworkTypeName(int type, int subType) {
        // The type is checked before the subtype, so a Wi-Fi connection is named "WIFI" whatever
        // subType holds.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // For example type TYPE_MOBILE with subType NETWORK_TYPE_LTE gives "LTE", and
        // NETWORK_TYPE_HSPAP gives "HSPA+".
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDEN";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO rev. A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO rev. B";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G NR";
            default:
                // Any subtype not listed, such as NETWORK_TYPE_UNKNOWN, gives "UNKNOWN".
                return "UNKNOWN";
        }
    }
}
