package callario.model.wifi;

import java.util.ArrayList;
import java.util.List;

import callario.model.wifi.container.WifiListEnum;
import data.DataSource;

/**
 * The networks of the latest scan (NEAR) and of the whole session (SESSION), kept in DataSource,
 * with the list choice and show method that decide what the lists show.
 */
public class WifiModel {
    private final DataSource dataSource;
    private WifiShowMethods showMethods = WifiShowMethods.ALL_NETWORK;
    private WifiListEnum listEnum = WifiListEnum.NEAR;

    public WifiModel(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The latest scan replaces NEAR; SESSION keeps every network, marked available only if near. */
    public void updateWifiList(List<WifiElement> elements) {
        dataSource.getNear().clear();
        for (WifiElement element : dataSource.getSession().values()) {
            element.setAvailable(false);
        }
        for (WifiElement element : elements) {
            dataSource.getNear().put(element.getKey(), element);
            dataSource.getSession().put(element.getKey(), element);
        }
    }

    /** Whether the network was seen in this session. */
    public boolean contains(String key) {
        return dataSource.getSession().containsKey(key);
    }

    /** How many networks the latest scan saw. */
    public int size() {
        return dataSource.getNear().size();
    }

    public void clear() {
        dataSource.getNear().clear();
        dataSource.getSession().clear();
    }

    /** The chosen list, filtered by the show method. */
    public List<WifiElement> getWifiList() {
        List<WifiElement> shown = new ArrayList<>();
        for (WifiElement element : (listEnum == WifiListEnum.NEAR ? dataSource.getNear() : dataSource.getSession()).values()) {
            if (showMethods == WifiShowMethods.ALL_NETWORK
                    || element.isSecure() == (showMethods == WifiShowMethods.CLOSED_NETWORK)) {
                shown.add(element);
            }
        }
        return shown;
    }

    public WifiShowMethods getShowMethods() {
        return showMethods;
    }

    public void setShowMethods(WifiShowMethods showMethods) {
        this.showMethods = showMethods;
    }

    public WifiListEnum getListEnum() {
        return listEnum;
    }

    public void setListEnum(WifiListEnum listEnum) {
        this.listEnum = listEnum;
    }
}
