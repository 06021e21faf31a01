package ralronia.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import common.ActivityHolder;
import utils.AppOpenManager;

/**
 * The application: its one instance, the application context that the other classes use, the
 * Volley request queue and the app open ad manager.
 */
public class AppController extends Application {

    private static AppController instance;

    private RequestQueue requestQueue;
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityHolder());
        appOpenManager = new AppOpenManager(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /** Created on first use. */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /** The tag lets a caller cancel its own requests. */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
