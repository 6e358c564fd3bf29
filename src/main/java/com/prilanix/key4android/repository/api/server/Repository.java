/*
 * Fetches the key list for the email held in Config. It asks the server when Utils reports an
 * internet connection and otherwise goes straight to getStoredKeys. Server JSON is parsed by
 * parseResult and handed to the listener. A parse error falls back to the stored path, and server
 * error, failure and app-update signals are forwarded to the matching listener method.
 */
package com.prilanix.key4android.repository.api.server;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.base.BaseRepository;
import com.prilanix.key4android.repository.api.base.OnGetListener;
import com.prilanix.key4android.repository.api.callbacks.IJsonArray;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Repository extends BaseRepository {


    public static void getKeysFromRepo(OnGetListener listener) {
        if (Utils.isInternetConnect()) {
            getServerKeys(listener);
        } else {
            getStoredKeys(listener);
        }
    }

    /**
     * Every IJsonArray outcome maps to exactly one listener call, except the two repeat callbacks,
     * which do nothing here.
     */
    private static void getServerKeys(OnGetListener listener) {
        ServerMethods.loadKeys(Config.getEmailInstance(), new IJsonArray() {
            @Override
            public void success(JSONArray result) {
                try {
                    // If parseResult throws JSONException, onSuccess is skipped and the listener
                    // is served by getStoredKeys instead, the same path used when offline.
                    List<keyObject> keysList = parseResult(result, listener);
                    listener.onSuccess(keysList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getStoredKeys(listener);
                }
            }

            @Override
            public void repeatProcess() {
            }

            @Override
            public void repeatRequest() {
            }

            @Override
            public void error(String errorDescription, int errorCode, Long... serverNonce) {
                listener.onError(errorDescription, errorCode, serverNonce);
            }

            @Override
            public void failProcess() {
                listener.onFail();
            }

            @Override
            public void appUpdateRequest() {
                listener.onAppUpdate();
            }
        });

    }


}
