/*
 * Declares the singleton-scoped Dagger component over MapModule, with injection entry points for
 * the map activity, the app controller and the main activity.
 */
package callario.component;

import javax.inject.Singleton;

import dagger.Component;

import ralronia.application.AppController;
import ralronia.main.MainAppActivity_v2;

import callario.activity.MapActivity;

@Singleton
@Component(modules = {callario.module.MapModule.class})
public interface MapComponent {
    void injectMapActivity(MapActivity mapActivity);
    void injectAppController(AppController application);

    void injectMainAppActivity(MainAppActivity_v2 activity);
}
