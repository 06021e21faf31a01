package ralronia.services.model;

/**
 * The network details that the pages look up once and share through AdManager.getNetworkInfo().
 */
public class AppNetworkInfo {
}
