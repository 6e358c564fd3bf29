/*
 * Loads planned keys through the interactor with itself as the listener, then chooses between the
 * list and the empty placeholder. Because the interactor answers synchronously, the view is
 * updated before getStoredKeys returns.
 */
package com.prilanix.key4android.ui.keysPlanned;

import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IKeysGeneralView;

import java.util.List;

public class PlannedKeysPresenterImpl implements PlannedKeysPresenter, PlannedKeysInteractor.onGetKeyListener {

    private PlannedKeysInteractor plannedKeysInteractor;
    private IKeysGeneralView plannedKeysView;

    public PlannedKeysPresenterImpl(IKeysGeneralView plannedKeysView) {
        this.plannedKeysView = plannedKeysView;
        this.plannedKeysInteractor = new PlannedKeysInteractorImpl();
    }

    @Override
    public void getStoredKeys() {
        plannedKeysInteractor.getStoredKeys(this);
    }

    @Override
    public void onSuccess(List<keyObject> keyList) {
        if (plannedKeysView != null) {
            // For example, three keys hide the placeholder and show a three-row list, while zero
            // keys show the placeholder over an empty adapter.
            if (keyList.size() > 0) {
                plannedKeysView.hideEmptyHolder();
                plannedKeysView.showKeys(keyList);
            } else {
                plannedKeysView.showEmptyHolder();
            }
        }
    }

    @Override
    public void onError() {

    }
}
