/*
 * Volley request that sends a JSON string and delivers the reply parsed as a JSONArray.
 * parseNetworkResponse decodes the bytes with the charset named in the response headers and parses
 * them on Volley's worker thread. The success listener then passes the result to the callback and
 * turns any exception the callback throws into ErrorsWorker's default error. Headers begin as the
 * merged defaults, can be replaced or topped up, and are copied out on each getHeaders call, while
 * the trailing varargs can override the body content type.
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> implements IAddHeader {

    private Map<String, String> mHeaders;
    private String mBodyContentType = null;

    @SuppressWarnings("unchecked")
    public JsonArrayRequest(int method, String url, Map<String, String> headers, final String jsonRequest,
                            final SimonsVolley.volleyCallbacks<JSONArray> callback, String... bodyContentType) {
        // A throw from callback.onSuccess is caught here instead of reaching Volley. The same
        // callback then gets onError with the default error and a null second argument, so one
        // request can reach both handlers.
        super(method, url, jsonRequest, response -> {
                    try {
                        //Attempt to handle response body
                        callback.onSuccess(response);
                    } catch (Exception ex) {
                        //If failed, then broadcast internal error
                        ex.printStackTrace();
                        callback.onError(ErrorsWorker.getDefaultError(), null);
                    }
                },
                error -> ErrorsWorker.volleyErrorHandler(error, callback));
        //Override the content-type if such was provided
        if (bodyContentType.length > 0) mBodyContentType = bodyContentType[0];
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
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to Volley's default charset when the Content-Type header
            // names none.
            String charSetName = HttpHeaderParser.parseCharset(response.headers);
            String body = new String(response.data, charSetName);
            // An empty body is reported as a success carrying a null array, so callbacks must
            // accept null; malformed JSON lands in the JSONException branch as a ParseError.
            JSONArray json = body.isEmpty() ? null : new JSONArray(body);
            return Response.success(json,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {
        return mBodyContentType == null ? super.getBodyContentType() : mBodyContentType;
    }

    @Override
    public void overrideRequestHeaders(Map<String, String> headers) {
        // The given map is installed by reference, discarding the constructor defaults;
        // setRequestHeaders afterwards adds missing keys into that same map.
        mHeaders = headers;
    }

    @SuppressWarnings("unchecked")
    public void setRequestHeaders(Map<String, String> headers) {
        // A null store, as after overriding with null, starts over as an empty map before keys are
        // merged. Existing keys are kept: with {A:1} stored, {A:2,B:3} gives {A:1,B:3}.
        if (mHeaders == null) mHeaders = new HashMap<>();
        for (String key : headers.keySet()) {
            if (!mHeaders.containsKey(key))
                mHeaders.put(key, headers.get(key));
        }
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Building a new map per call means edits to the returned headers never reach mHeaders.
        Map headers = new HashMap();

        if (mHeaders != null) headers.putAll(mHeaders);

        return headers;
    }
}
