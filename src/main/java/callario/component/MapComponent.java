package callario.component;

import i5.f_2;

import w4.d_2;

import ralronia.application.AppController;
import ralronia.main.MainAppActivity_v2;

import callario.activity.MapActivity;

/**
 * Each method fills dependencies into an instance created elsewhere; the component never
 * constructs these classes.
 */
@f_2
@d_2(modules = {callario.module.MapModule.class})
public interface MapComponent {
    void injectMapActivity(MapActivity mapActivity);
    void injectAppController(AppController application);

    void injectMainAppActivity(MainAppActivity_v2 activity);
}
