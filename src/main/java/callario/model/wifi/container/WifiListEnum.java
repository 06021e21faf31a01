package callario.model.wifi.container;

/**
 * Which list is shown: the networks of the latest scan, or every network seen in this session.
 */
public enum WifiListEnum {
    NEAR,
    SESSION
}
