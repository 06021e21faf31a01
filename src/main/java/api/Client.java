package api;

/**
 * The Wi-Fi data client that DataSource is built from; it holds nothing yet.
 */
public class Client {
}
