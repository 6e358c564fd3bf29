/*
 * Contract for loading stored keys and handing the result, or a failure, to a listener.
 */
package com.prilanix.key4android.ui.keysActive;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface ActiveKeysInteractor {

    interface onGetKeyListener {

        void onSuccess(List<keyObject> allKeys);

        void onError();
    }

    void getStoredKeys(onGetKeyListener listener);
}
