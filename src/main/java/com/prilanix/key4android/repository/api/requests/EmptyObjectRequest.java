/*
 * Volley request for calls whose reply body is not used: any successful HTTP response reaches the
 * callback as true, and the body is never read. Headers start from the merged defaults. They can
 * be replaced wholesale through IAddHeader or topped up with setRequestHeaders, and getHeaders
 * copies whichever map is current.
 */
package com.prilanix.key4android.repository.api.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.ErrorsWorker;
import com.prilanix.key4android.repository.api.SimonsVolley;

import java.util.HashMap;
import java.util.Map;

public class EmptyObjectRequest extends JsonRequest<Boolean> implements IAddHeader {

    private Map<String, String> mHeaders;

    public EmptyObjectRequest(int method, String url, Map<String, String> headers,
                              final String jsonRequest, final SimonsVolley.volleyCallbacks<Boolean> callback) {
        // The listener ignores the delivered value and always passes true, the same value
        // parseNetworkResponse produces.
        super(method, url, jsonRequest, response -> callback.onSuccess(true),
                error -> ErrorsWorker.volleyErrorHandler(error, callback));
        //Calling the method to get default necessary headers
        mHeaders = SimonsVolley.getDefaultHeaders(headers);
        //Set the timeout and retry policy
        setRetryPolicy(new DefaultRetryPolicy(
                Config.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Clearing the cache
        SimonsVolley.getRequestQueue().getCache().clear();
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response data is not examined, so an empty or non-JSON body still succeeds; only
            // cache-header parsing can fail here.
            return Response.success(true,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void overrideRequestHeaders(Map<String, String> headers) {
        // The map is swapped in by reference, dropping the constructor defaults. Later
        // setRequestHeaders calls add into the caller's own map. Passing null makes getHeaders
        // return an empty map until setRequestHeaders creates a new one.
        mHeaders = headers;
    }

    @SuppressWarnings("unchecked")
    public void setRequestHeaders(Map<String, String> headers) {
        if (mHeaders == null) mHeaders = new HashMap<>();
        for (String key : headers.keySet()) {
            // A key is added only when absent; with {A:1} stored, passing {A:2,B:3} results in
            // {A:1,B:3}.
            if (!mHeaders.containsKey(key))
                mHeaders.put(key, headers.get(key));
        }
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // A new map per call keeps Volley's copy apart from mHeaders.
        Map headers = new HashMap();
        if (mHeaders != null) headers.putAll(mHeaders);
        return headers;
    }
}
