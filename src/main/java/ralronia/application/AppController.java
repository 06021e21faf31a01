package ralronia.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import callario.component.DaggerMapComponent;
import callario.component.MapComponent;
import callario.module.MapModule;
import common.ActivityHolder;
import utils.AppOpenManager;

/**
 * The application: its one instance, the application context that the other classes use, the
 * component that the Wi-Fi screens are injected from, the Volley request queue and the app open ad
 * manager.
 */
public class AppController extends Application {

    private static AppController instance;

    private MapComponent component;
    private RequestQueue requestQueue;
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityHolder());
        component = DaggerMapComponent.builder().setMapModule(new MapModule(this)).build();
        component.injectAppController(this);
        appOpenManager = new AppOpenManager(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public MapComponent getComponent() {
        return component;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Created on first use. The system property "lookup.server" (such as http://127.0.0.1:8089), when
     * set, sends every request to that server instead, with its path and query kept.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            String server = System.getProperty("lookup.server");
            requestQueue = Volley.newRequestQueue(getApplicationContext(), server == null ? null
                    : new HurlStack(url -> server + url.replaceFirst("^[a-z]+://[^/?]*", "")));
        }
        return requestQueue;
    }

    /** The tag lets a caller cancel its own requests. */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
