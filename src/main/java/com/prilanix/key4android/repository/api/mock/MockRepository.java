/*
 * Fetches key records for a listener, choosing between the mock server call and the stored copy by
 * connectivity, and forwards each server callback to a listener call.
 */
package com.prilanix.key4android.repository.api.mock;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.base.BaseRepository;
import com.prilanix.key4android.repository.api.base.OnGetListener;
import com.prilanix.key4android.repository.api.callbacks.IJsonArray;
import com.prilanix.key4android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class MockRepository extends BaseRepository {

    /**
     * Exactly one of the two paths runs per call; with no connection the server is not tried at
     * all.
     */
    public static void getKeysFromRepo(OnGetListener listener) {
        if (Utils.isInternetConnect())
            getServerKeys(listener);
        else
            getStoredKeys(listener);
    }

    private static void getServerKeys(final OnGetListener listener) {
        // Config.getEmailInstance() is read each time this runs, so a change to it applies to the
        // next fetch.
        MockServerMethods.loadKeys(Config.getEmailInstance(), new IJsonArray() {
            @Override
            public void success(JSONArray response) {
                try {
                    // If parseResult throws, onSuccess is skipped and the catch falls back to the
                    // stored keys.
                    listener.onSuccess(parseResult(response, listener));
                } catch (JSONException e) {
                    e.printStackTrace();
                    getStoredKeys(listener);
                }
            }

            @Override
            public void error(String errorMessage, int errorCode, Long... serverNonce) {
                // The server's message, code and any server nonce pass through unchanged.
                listener.onError(errorMessage, errorCode, serverNonce);
            }

            // Both repeat callbacks are empty, so those outcomes produce no listener call.
            @Override
            public void repeatProcess() {

            }

            @Override
            public void repeatRequest() {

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
