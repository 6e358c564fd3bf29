/*
 * Contract for fetching planned keys, with the result delivered to a listener as either the list
 * or a bare error.
 */
package com.prilanix.key4android.ui.keysPlanned;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface PlannedKeysInteractor {

    interface onGetKeyListener {

        void onSuccess(List<keyObject> plannedKeyList);

        void onError();

    }


    void getStoredKeys(PlannedKeysInteractor.onGetKeyListener listener);


}
