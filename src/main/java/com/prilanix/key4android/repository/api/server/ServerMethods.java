/*
 * Sends the signed server calls for registration, phone and email confirmation, and loading,
 * opening and deleting keys. Each call builds a JWT header from the email and a JwtMode through
 * Signature, then wraps it with a Volley request and a callback adapter. It stores the request in
 * the shared lastRequestBundle and adds it to the SimonsVolley queue. Errors from every request go
 * through failCallbacks with the code, description and server nonce. repeatLastRequest later
 * re-signs the stored request with a nonce from the server and queues it again.
 */
package com.prilanix.key4android.repository.api.server;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.prilanix.key4android.repository.api.SimonsVolley;
import com.prilanix.key4android.repository.api.Urls;
import com.prilanix.key4android.repository.api.base.BaseServerMethods;
import com.prilanix.key4android.repository.api.base.SecretHelper;
import com.prilanix.key4android.repository.api.callbacks.IBooleanObject;
import com.prilanix.key4android.repository.api.callbacks.IByteObject;
import com.prilanix.key4android.repository.api.callbacks.IJsonArray;
import com.prilanix.key4android.repository.api.callbacks.IJsonObject;
import com.prilanix.key4android.repository.api.requests.EmptyObjectRequest;
import com.prilanix.key4android.repository.api.requests.IAddHeader;
import com.prilanix.key4android.repository.api.requests.JsonArrayRequest;
import com.prilanix.key4android.repository.api.requests.JsonObjectRequest;
import com.prilanix.key4android.repository.api.requests.RepeatRequestBundle;
import com.prilanix.key4android.utils.JWTUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerMethods extends BaseServerMethods {

    /**
     * One shared slot that every request method overwrites just before queueing, so
     * repeatLastRequest can only replay the most recent call, whichever method made it.
     */
    private static RepeatRequestBundle lastRequestBundle;
    private static String LAST_REQ_TAG = "LAST_REQ_TAG";

    /**
     * Replaces the stored request's headers with a new JWT header built from the saved email and
     * mode plus serverNonce, then re-adds that same request object to the queue. With no bundle or
     * no stored request, it only logs a warning and returns.
     */
    public static <T> void repeatLastRequest(Long serverNonce) {
        Log.w(LAST_REQ_TAG, "REPEAT CASE! serverNonce: " + serverNonce);
        if (lastRequestBundle == null) {
            Log.w(LAST_REQ_TAG, "lastRequestBundle is NULL!!");
            return;
        }

        JsonRequest lastRequest = lastRequestBundle.getLastRequest();
        if (lastRequest == null) {
            Log.w(LAST_REQ_TAG, "lastRequest is NULL!!");
            return;
        }
        ((IAddHeader) lastRequest).overrideRequestHeaders(
                Signature.getJwtHeader(lastRequestBundle.getEmail(), lastRequestBundle.getJwtMode(), serverNonce)
        );
        // The request instance is the one built by the original method, so the callbacks it was
        // created with receive the repeated response.
        SimonsVolley.getRequestQueue().add(lastRequest);
    }

    /**
     * Uses the registration JWT mode and appends the email directly to Urls.REGISTER. The JSON
     * object result is passed to the caller unchanged.
     */
    public static void registerEmail(final String email, final IJsonObject iJsonObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.registration;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        JsonObjectRequest registerEmail = new JsonObjectRequest(Request.Method.GET, Urls.REGISTER + email, params, null,
                new SimonsVolley.volleyCallbacks<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        iJsonObject.success(result);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iJsonObject);
                    }
                });

        // The bundle is replaced before the request is queued, so the slot already points at this
        // request by the time any response is handled.
        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(registerEmail);
        SimonsVolley.getRequestQueue().add(registerEmail);

    }

    /**
     * The email is used only for signing; the code is appended to Urls.CONFIRM_EMAIL. SecretHelper
     * converts the returned JSON array into a byte array before success is called.
     */
    public static void confirmEmail(final String email, final String code, final IByteObject iByteObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.registration;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        JsonArrayRequest confirmEmail = new JsonArrayRequest(Request.Method.GET, Urls.CONFIRM_EMAIL + code, params, null,
                new SimonsVolley.volleyCallbacks<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray result) {
                        byte[] resultBytes = SecretHelper.convertToByteArray(result);
                        iByteObject.success(resultBytes);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iByteObject);
                    }
                });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(confirmEmail);
        SimonsVolley.getRequestQueue().add(confirmEmail);

    }

    /**
     * The phone is appended to Urls.SET_PHONE while the email is used for the registration-mode
     * signature.
     */
    public static void registerPhone(final String email, final String phone, final IBooleanObject iBooleanObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.registration;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        EmptyObjectRequest registerPhone = new EmptyObjectRequest(Request.Method.GET, Urls.SET_PHONE + phone, params, null,
                new SimonsVolley.volleyCallbacks<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Reports true whatever Boolean the request delivered, unlike openKey and
                        // deleteKey, which pass the value through.
                        iBooleanObject.success(true);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iBooleanObject);
                    }
                });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(registerPhone);
        SimonsVolley.getRequestQueue().add(registerPhone);

    }

    /**
     * Same shape as confirmEmail, against Urls.CONFIRM_PHONE; the array response is again turned
     * into bytes by SecretHelper.
     */
    public static void confirmPhone(final String email, final String code, final IByteObject iByteObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.registration;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        JsonArrayRequest confirmPhone = new JsonArrayRequest(Request.Method.GET, Urls.CONFIRM_PHONE + code, params, null,
                new SimonsVolley.volleyCallbacks<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray result) {
                        byte[] resultBytes = SecretHelper.convertToByteArray(result);
                        iByteObject.success(resultBytes);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iByteObject);
                    }
                });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(confirmPhone);
        SimonsVolley.getRequestQueue().add(confirmPhone);

    }

    /**
     * Uses the normal JWT mode and the fixed Urls.LOAD_KEYS address, and passes the raw array on;
     * Repository.getServerKeys parses it.
     */
    public static void loadKeys(final String email, final IJsonArray iJsonArray) {


        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.normal;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        JsonArrayRequest loadKeys = new JsonArrayRequest(Request.Method.GET, Urls.LOAD_KEYS, params, null, new SimonsVolley.volleyCallbacks<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                iJsonArray.success(result);
            }

            @Override
            public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                failCallbacks(errorCode, errorDescription, serverNonce, iJsonArray);
            }
        });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(loadKeys);
        SimonsVolley.getRequestQueue().add(loadKeys);
    }

    /**
     * keyCode is appended to Urls.USE_KEY under a normal-mode signature, and the server's Boolean
     * result is forwarded as is.
     */
    public static void openKey(final String email, final String keyCode, final IBooleanObject iBooleanObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.normal;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        EmptyObjectRequest openKey = new EmptyObjectRequest(Request.Method.GET, Urls.USE_KEY + keyCode, params, null,
                new SimonsVolley.volleyCallbacks<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        iBooleanObject.success(result);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iBooleanObject);
                    }
                });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(openKey);
        SimonsVolley.getRequestQueue().add(openKey);
    }

    /**
     * Same flow as openKey, but against Urls.DELETE_KEY, still using a GET request.
     */
    public static void deleteKey(final String email, final String keyCode, final IBooleanObject iBooleanObject) {

        JWTUtils.JwtMode jwtMode = JWTUtils.JwtMode.normal;
        Map<String, String> params = Signature.getJwtHeader(email, jwtMode);

        EmptyObjectRequest deleteKey = new EmptyObjectRequest(Request.Method.GET, Urls.DELETE_KEY + keyCode, params, null,
                new SimonsVolley.volleyCallbacks<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        iBooleanObject.success(result);
                    }

                    @Override
                    public void onError(String errorDescription, Long serverNonce, int... errorCode) {
                        failCallbacks(errorCode, errorDescription, serverNonce, iBooleanObject);
                    }
                });

        lastRequestBundle = new RepeatRequestBundle<>(email, jwtMode);
        lastRequestBundle.setLastRequest(deleteKey);
        SimonsVolley.getRequestQueue().add(deleteKey);
    }

}
