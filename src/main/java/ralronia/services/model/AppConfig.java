package ralronia.services.model;

/**
 * The app's remote configuration. AdManager.appConfig stays null until one is set, and callers
 * then use the bundled resources.
 */
public class AppConfig {
}
