/*
 * Contract for loading the stored keys, with the result delivered to a listener rather than
 * returned.
 */
package com.prilanix.key4android.ui.keysExpired;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface ExpiredKeysInteractor {

    /**
     * Receives the outcome of getStoredKeys: the loaded list or a failure signal.
     */
    interface onGetKeyListener {
        void onSuccess(List<keyObject> keysList);
        void onError();
    }

    void getStoredKeys(onGetKeyListener listener);
}
