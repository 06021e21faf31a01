package data;

import java.util.LinkedHashMap;
import java.util.Map;

import callario.model.wifi.WifiElement;

/**
 * Where WifiModel keeps its networks, by key: those of the latest scan and those seen in this
 * session, each in the order first seen.
 */
public class DataSource {
    final Map<String, WifiElement> near = new LinkedHashMap<>();
    final Map<String, WifiElement> session = new LinkedHashMap<>();

    public Map<String, WifiElement> getNear() {
        return near;
    }

    public Map<String, WifiElement> getSession() {
        return session;
    }
}
