package ralronia.services;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import ralronia.services.model.External_IP;
import ralronia.services.model.NetworkInformation;

/**
 * The two look-ups the pages make, as Volley GET requests whose JSON answers arrive parsed.
 */
public final class ApiRequests {
    private ApiRequests() {
    }

    public static Request<?> externalIpRequest(String url, Response.Listener<External_IP> listener,
                                               Response.ErrorListener errorListener) {
        return new JsonObjectRequest(Request.Method.GET, url, null,
                json -> listener.onResponse(new External_IP(json)), errorListener);
    }

    public static Request<?> networkInformationRequest(String url, Response.Listener<NetworkInformation> listener,
                                                       Response.ErrorListener errorListener) {
        return new JsonObjectRequest(Request.Method.GET, url, null, json -> {
            // A failed look-up ("status":"fail") carries no location: it goes to the error listener.
            if ("fail".equals(json.optString("status"))) {
                errorListener.onErrorResponse(new VolleyError(json.optString("message")));
            } else {
                listener.onResponse(new NetworkInformation(json));
            }
        }, errorListener);
    }
}
