/*
 * Reads the expired keys from DbMethodsKeys and hands them to the listener on the calling thread
 * before getStoredKeys returns.
 */
package com.prilanix.key4android.ui.keysExpired;

import com.prilanix.key4android.repository.dBase.DbMethodsKeys;

public class ExpiredKeysInteractorImpl implements ExpiredKeysInteractor {

    @Override
    public void getStoredKeys(onGetKeyListener listener) {

        // Only onSuccess is called here; onError is never reached through this implementation.
        listener.onSuccess(DbMethodsKeys.getExpiredKeysList());

    }
}
