/*
 * Reads and changes two independent display filters held on the shared WifiModel: which networks
 * show (all, closed or open) and which list shows (near or session). Each query compares the
 * model's current value to one enum constant. Each show method writes through a private setter
 * that updates the model and then notifies the scan result adapter so the list redraws.
 */
package wifiscan;

import javax.inject.Inject;

import callario.adapter.ScanResultAdapter;
import callario.model.wifi.WifiModel;
import callario.model.wifi.WifiShowMethods;
import callario.model.wifi.container.WifiListEnum;

public class WifiFilterController {

    private final WifiModel wifiModel;
    private final ScanResultAdapter scanResultAdapter;

    @Inject
    public WifiFilterController(WifiModel wifiModel, ScanResultAdapter scanResultAdapter) {
        this.wifiModel = wifiModel;
        this.scanResultAdapter = scanResultAdapter;
    }

    private WifiShowMethods getShowMethods() {
        return wifiModel.getShowMethods();
    }

    private WifiListEnum getListEnum() {
        return wifiModel.getListEnum();
    }

    /**
     * The model is updated before the notify, so the adapter reads the new filter when it rebinds;
     * changing the model without the notify would leave the displayed list stale.
     */
    private void setListEnum(WifiListEnum listEnum) {
        wifiModel.setListEnum(listEnum);
        scanResultAdapter.notifyDataSetChanged();
    }

    private void setShowMethods(WifiShowMethods showMethods) {
        wifiModel.setShowMethods(showMethods);
        scanResultAdapter.notifyDataSetChanged();
    }

    public boolean isAllNetwork() {
        return getShowMethods() == WifiShowMethods.ALL_NETWORK;
    }

    public boolean isClosedNetwork() {
        return getShowMethods() == WifiShowMethods.CLOSED_NETWORK;
    }

    public boolean isOpenNetwork() {
        return getShowMethods() == WifiShowMethods.OPEN_NETWORK;
    }

    public boolean isNearList() {
        return getListEnum() == WifiListEnum.NEAR;
    }

    public boolean isSessionList() {
        return getListEnum() == WifiListEnum.SESSION;
    }

    public void showAllNetworks() {
        setShowMethods(WifiShowMethods.ALL_NETWORK);
    }

    public void showNearList() {
        setListEnum(WifiListEnum.NEAR);
    }

    public void showClosedNetworks() {
        setShowMethods(WifiShowMethods.CLOSED_NETWORK);
    }

    public void showOpenNetworks() {
        setShowMethods(WifiShowMethods.OPEN_NETWORK);
    }

    public void showSessionList() {
        setListEnum(WifiListEnum.SESSION);
    }
}
