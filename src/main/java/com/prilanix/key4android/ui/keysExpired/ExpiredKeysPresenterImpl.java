/*
 * Connects a key list view to an ExpiredKeysInteractorImpl that it creates itself. getStoredKeys
 * passes this presenter to the interactor as listener, and onSuccess decides which view callbacks
 * run.
 */
package com.prilanix.key4android.ui.keysExpired;

import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IKeysGeneralView;

import java.util.List;

public class ExpiredKeysPresenterImpl implements ExpiredKeysPresenter, ExpiredKeysInteractor.onGetKeyListener {

    private IKeysGeneralView expiredKeysView;
    private ExpiredKeysInteractor expiredKeysInteractor;

    public ExpiredKeysPresenterImpl(IKeysGeneralView expiredView) {

        this.expiredKeysView = expiredView;
        expiredKeysInteractor = new ExpiredKeysInteractorImpl();
    }

    @Override
    public void getStoredKeys() {
        expiredKeysInteractor.getStoredKeys(this);
    }

    @Override
    public void onSuccess(List<keyObject> keysList) {
        // A null view makes the result be dropped.
        if (expiredKeysView != null) {

            // With three keys the empty message is hidden and the list is shown; with zero keys
            // only showEmptyHolder runs, which in the fragment also installs an empty adapter.
            if (keysList.size() > 0) {

                expiredKeysView.hideEmptyHolder();
                expiredKeysView.showKeys(keysList);
            }
            else {
                expiredKeysView.showEmptyHolder();
            }
        }
    }

    /**
     * Failures produce no view change.
     */
    @Override
    public void onError() {

    }


}
