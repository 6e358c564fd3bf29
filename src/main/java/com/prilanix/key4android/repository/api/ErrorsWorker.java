package com.prilanix.key4android.repository.api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.prilanix.key4android.R;
import com.prilanix.key4android.app.SimonsVossApplication;

import org.json.JSONObject;

/**
 * Turns a failed request into one onError call. An error answer of the server is read as a JSON
 * object {"code": int, "message": String, "value": long}, each part optional: code goes to the
 * error code BaseServerMethods.failCallbacks dispatches on, value (a wait time in seconds or a
 * server nonce) to the Long. An answer that carries no code of its own reports its HTTP status as
 * the code (401: the token expired), with the default text where the body has no message. Without
 * an answer (no connection, timeout) the default error text is reported with no value and no code.
 */
public class ErrorsWorker {

    public static void volleyErrorHandler(VolleyError error, SimonsVolley.volleyCallbacks<?> callback) {
        String message = getDefaultError();
        Long value = null;
        NetworkResponse response = error.networkResponse;
        // No answer gives an empty array, so errorCode has length 0. Receivers must check the
        // length before reading index 0.
        int[] statusCode = response == null ? new int[0] : new int[]{response.statusCode};
        // Starts as the HTTP status, so a body without "code" reports the status.
        int[] code = statusCode;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                JSONObject body = new JSONObject(new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                // A missing or empty message keeps the default text.
                if (!body.optString("message", "").isEmpty()) message = body.getString("message");
                // Both checks are needed: a JSON null would make getLong throw.
                if (body.has("value") && !body.isNull("value")) value = body.getLong("value");
                // A non-numeric code throws, and the catch then resets all three results.
                if (body.has("code")) code = new int[]{body.getInt("code")};
            } catch (Exception e) {
                // Not the server's error object: the default text and the HTTP status are reported.
                e.printStackTrace();
                message = getDefaultError();
                value = null;
                code = statusCode;
            }
        }
        callback.onError(message, value, code);
    }

    public static String getDefaultError() {
        // Needs the Application instance, so it can't be called before its onCreate.
        return SimonsVossApplication.getInstance().getString(R.string.error_default);
    }
}
