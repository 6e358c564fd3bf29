/*
 * Reads planned keys from the local database and hands them to the listener synchronously, on the
 * caller's thread.
 */
package com.prilanix.key4android.ui.keysPlanned;

import com.prilanix.key4android.repository.dBase.DbMethodsKeys;

public class PlannedKeysInteractorImpl implements PlannedKeysInteractor {

    @Override
    public void getStoredKeys(final onGetKeyListener listener) {
        listener.onSuccess(DbMethodsKeys.getPlannedKeysList());
    }
}
