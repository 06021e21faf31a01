package callario.utils;

/**
 * Whether a network is already among the stored favourites.
 */
public enum DataBaseAction {
    IS_PRESENT,
    NOT_PRESENT
}
