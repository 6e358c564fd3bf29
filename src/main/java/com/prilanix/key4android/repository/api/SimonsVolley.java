package com.prilanix.key4android.repository.api;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prilanix.key4android.app.SimonsVossApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one Volley queue, the headers every request carries, and the callback the request
 * classes report to.
 */
public class SimonsVolley {

    private static RequestQueue requestQueue;

    /**
     * Synchronized so two threads calling first at once can't create two queues.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on the application context, so the queue holds no activity.
            requestQueue = Volley.newRequestQueue(SimonsVossApplication.getInstance());
        }
        return requestQueue;
    }

    /**
     * Returns a copy of the given headers with JSON Content-Type and Accept added where the caller
     * set none (names compared ignoring case); null gives just the two defaults.
     */
    public static Map<String, String> getDefaultHeaders(Map<String, String> headers) {
        // A copy, so the caller's map is never changed.
        Map<String, String> result = new HashMap<>();
        if (headers != null) result.putAll(headers);
        // HTTP header names ignore case, so a caller's "content-type" is kept rather than sent
        // twice.
        if (!containsIgnoreCase(result, "Content-Type")) result.put("Content-Type", "application/json");
        if (!containsIgnoreCase(result, "Accept")) result.put("Accept", "application/json");
        return result;
    }

    private static boolean containsIgnoreCase(Map<String, String> headers, String name) {
        for (String key : headers.keySet()) {
            if (name.equalsIgnoreCase(key)) return true;
        }
        return false;
    }

    public interface volleyCallbacks<T> {
        void onSuccess(T result);

        /**
         * serverValue is what the server sent with the error (a wait time or a nonce), or null;
         * errorCode holds the server's error code when there is one.
         */
        void onError(String errorDescription, Long serverValue, int... errorCode);
    }
}
