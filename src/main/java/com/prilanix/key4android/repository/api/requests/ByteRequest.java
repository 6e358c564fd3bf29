/*
 * Volley request that sends a JSON string body and hands the raw response bytes to its callback
 * without decoding them. The constructor sends success straight to the callback and failures
 * through ErrorsWorker. It also merges default headers, sets the timeout policy and empties the
 * shared queue's cache. Afterwards, getHeaders serves a copy of the stored header map each time
 * Volley asks.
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

@Deprecated
public class ByteRequest extends JsonRequest<byte[]> {

    private Map<String, String> mHeaders;

    @SuppressWarnings("unchecked")
    public ByteRequest(int method, String url, Map<String, String> headers, final String jsonRequest, final SimonsVolley.volleyCallbacks<byte[]> callback) {
        super(method, url, jsonRequest, response -> callback.onSuccess(response),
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
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // Only cache-header parsing can throw here; any exception becomes a ParseError, which
            // Volley routes to the error listener and so to ErrorsWorker.
            return Response.success(response.data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @SuppressWarnings("unchecked")
    public void setRequestHeaders(Map<String, String> headers) {
        // Keys already stored win, so constructor defaults are never overwritten; with {A:1}
        // stored, passing {A:2,B:3} leaves {A:1,B:3}.
        if (mHeaders == null) mHeaders = new HashMap<>();
        for (String key : headers.keySet()) {
            if (!mHeaders.containsKey(key))
                mHeaders.put(key, headers.get(key));
        }
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Entries are copied into a fresh map on each call, so changes to the returned map leave
        // mHeaders untouched, and a null mHeaders yields no headers.
        Map headers = new HashMap();
        if (mHeaders != null) headers.putAll(mHeaders);
        return headers;
    }
}
