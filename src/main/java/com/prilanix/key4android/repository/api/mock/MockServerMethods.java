/*
 * Stands in for the server API. Each static method ignores its arguments, never reports an error,
 * and after 1.5 seconds passes a fixed success result to its callback. The callback runs on the
 * calling thread's Looper, because each method creates a new Handler(), so the caller must be on a
 * thread that has a Looper, usually the main thread.
 */
package com.prilanix.key4android.repository.api.mock;

import android.os.Handler;

import com.prilanix.key4android.repository.api.base.BaseServerMethods;
import com.prilanix.key4android.repository.api.callbacks.IBooleanObject;
import com.prilanix.key4android.repository.api.callbacks.IByteObject;
import com.prilanix.key4android.repository.api.callbacks.IJsonArray;
import com.prilanix.key4android.repository.api.callbacks.IJsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class MockServerMethods extends BaseServerMethods {

    public static void registerEmail(String email, IJsonObject callback) {
        new Handler().postDelayed(() -> callback.success(new JSONObject()), 1500);
    }

    public static void confirmEmail(String email, String code, IByteObject callback) {
        // Each confirm method returns a fixed byte array: eleven bytes here and ten for the phone
        // version.
        new Handler().postDelayed(() -> callback.success(new byte[]{0x00, 0x01, 0x02,
                0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0B}), 1500);
    }

    public static void registerPhone(String email, String phone, IBooleanObject callback) {
        new Handler().postDelayed(() -> callback.success(true), 1500);
    }

    public static void confirmPhone(String email, String code, IByteObject callback) {
        new Handler().postDelayed(() -> callback.success(new byte[]{0x00, 0x01, 0x02,
                0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09}), 1500);
    }


    public static void validateApp(String email, IBooleanObject callback) {
        new Handler().postDelayed(() -> callback.success(true), 1500);
    }

    public static void loadKeys(String email, IJsonArray callback) {
        // The key source is read when loadKeys is called, before the delay, and the same array
        // reference is later handed to the callback.
        final JSONArray keys = MockKeySource.getKeys();
        new Handler().postDelayed(() -> callback.success(keys), 1500);
    }

    public static void openKey(String email, String keyCode, IBooleanObject callback) {
        new Handler().postDelayed(() -> callback.success(true), 1500);
    }

    public static void deleteKey(String email, String keyCode, IBooleanObject callback) {
        new Handler().postDelayed(() -> callback.success(true), 1500);
    }
}
