package api;

/**
 * The Wi-Fi data service that DataSource is built from; it holds nothing yet.
 */
public class Service {
}
