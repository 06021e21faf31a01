package ralronia.services.model;

import org.json.JSONObject;

/**
 * The device's public address, as the external-IP look-up answers it: {"ip": "…"}.
 */
public class External_IP {
    private final String ip;

    public External_IP(JSONObject json) {
        this.ip = json.optString("ip");
    }

    public String getIp() {
        return ip;
    }
}
