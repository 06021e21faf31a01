package callario.model.wifi;

/**
 * Which networks a list shows: all, only open ones, or only secured ones.
 */
public enum WifiShowMethods {
    ALL_NETWORK,
    OPEN_NETWORK,
    CLOSED_NETWORK
}
