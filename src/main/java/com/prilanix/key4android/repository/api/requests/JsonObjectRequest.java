/*
 * Volley request that sends a JSON string and returns the reply as a JSONObject. Decoding and
 * parsing happen in parseNetworkResponse on Volley's worker thread, and the listener then hands
 * the object to the callback. If the callback itself throws, the exception is reported to the same
 * callback as ErrorsWorker's default error. Network failures go through
 * ErrorsWorker.volleyErrorHandler. Header handling and the optional content-type vararg work as in
 * the array variant: defaults merged first, then replaceable or supplemented, and copied out on
 * each read.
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

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> implements IAddHeader {

    private String mBodyContentType = null;
    private Map<String, String> mHeaders;

    @SuppressWarnings("unchecked")
    public JsonObjectRequest(int method, String url, Map<String, String> headers,
                             final String jsonRequest, final SimonsVolley.volleyCallbacks<JSONObject> callback,
                             String... bodyContentType) {
        // The catch wraps only the callback's own success handling. Any exception there results in
        // onError with the default error and a null second argument after onSuccess has already
        // started.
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
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or Volley's default when the header
            // names none.
            String charSetName = HttpHeaderParser.parseCharset(response.headers);
            String body = new String(response.data, charSetName);
            // A zero-length body becomes a successful null result rather than an error, so
            // callbacks must handle null. Invalid JSON throws JSONException and is returned as a
            // ParseError.
            JSONObject json = body.isEmpty() ? null : new JSONObject(body);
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
        // Null means no override was given, so JsonRequest's own JSON content type is sent.
        return mBodyContentType == null ? super.getBodyContentType() : mBodyContentType;
    }

    @Override
    public void overrideRequestHeaders(Map<String, String> headers) {
        // Replaces the stored map outright, so the defaults from the constructor are no longer
        // sent unless the new map holds them.
        mHeaders = headers;
    }

    @SuppressWarnings("unchecked")
    public void setRequestHeaders(Map<String, String> headers) {
        // Merging never overwrites: a key already present keeps its value, so {A:1} plus {A:2,B:3}
        // becomes {A:1,B:3}.
        if (mHeaders == null) mHeaders = new HashMap<>();
        for (String key : headers.keySet()) {
            if (!mHeaders.containsKey(key))
                mHeaders.put(key, headers.get(key));
        }
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Returns a new copy each time; with mHeaders null the request goes out with no extra
        // headers.
        Map headers = new HashMap();

        if (mHeaders != null) headers.putAll(mHeaders);

        return headers;
    }

}
