package ralronia.services.model;

/**
 * The network details that the pages look up once and share through AdManager.getNetworkInfo().
 */
public class AppNetworkInfo {
    private External_IP external_IP;
    private NetworkInformation networkInformation;

    public External_IP getExternal_IP() {
        return external_IP;
    }

    public void setExternal_IP(External_IP external_IP) {
        this.external_IP = external_IP;
    }

    public NetworkInformation getNetworkInformation() {
        return networkInformation;
    }

    public void setNetworkInformation(NetworkInformation networkInformation) {
        this.networkInformation = networkInformation;
    }
}
