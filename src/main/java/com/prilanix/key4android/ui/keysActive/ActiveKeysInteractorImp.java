/*
 * Loads the active keys from the local database and passes them straight to the listener on the
 * calling thread; this class never calls onError.
 */
package com.prilanix.key4android.ui.keysActive;

import com.prilanix.key4android.repository.dBase.DbMethodsKeys;

public class ActiveKeysInteractorImp implements ActiveKeysInteractor {

    public ActiveKeysInteractorImp() {
    }

    @Override
    public void getStoredKeys(onGetKeyListener listener) {
        listener.onSuccess(DbMethodsKeys.getActiveKeysList());
    }
}
