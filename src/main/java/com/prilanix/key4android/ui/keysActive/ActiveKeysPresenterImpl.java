/*
 * Connects the active-keys view to stored data and drives the first-run tutorial. getStoredKeys
 * goes through ActiveKeysInteractorImp, which calls onSuccess synchronously; a non-empty list is
 * shown and, if the tutorial has not been shown yet, its first step appears one second later and
 * is then recorded as shown. Tutorial steps post HideTutorialHeader and ShowTutorialHeader on the
 * default EventBus around the view's slide animations.
 */
package com.prilanix.key4android.ui.keysActive;

import android.os.Handler;

import com.prilanix.key4android.eventBus.HideTutorialHeader;
import com.prilanix.key4android.eventBus.ShowTutorialHeader;
import com.prilanix.key4android.repository.dBase.DbMethodsTutorial;
import com.prilanix.key4android.repository.model.issuerObject;
import com.prilanix.key4android.repository.model.keyDescriptionObject;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IKeysGeneralView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActiveKeysPresenterImpl implements ActiveKeysPresenter, ActiveKeysInteractor.onGetKeyListener {

    private IKeysGeneralView activeKeysView;
    private ActiveKeysInteractor activeKeysInteractor;

    ActiveKeysPresenterImpl(IKeysGeneralView activeKeysView) {
        this.activeKeysView = activeKeysView;
        this.activeKeysInteractor = new ActiveKeysInteractorImp();
    }

    @Override
    public void getStoredKeys() {
        activeKeysInteractor.getStoredKeys(this);
    }

    @Override
    public void showStep2Tutorial() {
        if (activeKeysView != null) {
            activeKeysView.hideTutorial();
            EventBus.getDefault().post(new HideTutorialHeader());
            // The header and second step come back 700 ms after the first step starts sliding out.
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new ShowTutorialHeader());
                activeKeysView.showTutorial2();
            }, 700);
        }
    }

    @Override
    public void skipStep2Tutorial() {
        if (activeKeysView != null) {
            EventBus.getDefault().post(new HideTutorialHeader());
            activeKeysView.hideTutorial();
        }
    }

    @Override
    public void completedTutorial() {
        if (activeKeysView != null) {
            EventBus.getDefault().post(new HideTutorialHeader());
            activeKeysView.hideTutorial2();
        }
    }

    @Override
    public void onSuccess(List<keyObject> allKeys) {
        if (activeKeysView != null) {
            if (allKeys.size() > 0) {
                activeKeysView.hideEmptyHolder();
                // Read before showKeys, and the flag is written only inside the delayed task, so
                // two loads within that second both schedule the tutorial.
                boolean tutorialShowed = DbMethodsTutorial.isTutorialShowed();
                activeKeysView.showKeys(allKeys);
                if (!tutorialShowed) {
                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(new ShowTutorialHeader());
                        activeKeysView.showTutorial();
                        DbMethodsTutorial.setTutorial(true);
                    }, 1000);
                }
            } else {
                // An empty list only shows the placeholder, so the tutorial is never scheduled
                // without keys.
                activeKeysView.showEmptyHolder();
            }
        }
    }

    @Override
    public void onError() {
    }

    /**
     * Builds an in-memory sample key marked as a test key, with a fixed issuer, validity strings
     * and code; nothing is stored.
     */
    public keyObject getTestKeyObject() {
        issuerObject issuer = new issuerObject();
        issuer.setEmail("sample@company.example");
        issuer.setName("Key Owner");
        keyDescriptionObject description = new keyDescriptionObject();
        description.setIssuer(issuer);
        description.setName("Sample key");
        description.setNotes("Key description");
        description.setValidTo("/Date(1464818400000+0200)/");
        description.setValidFrom("/Date(1464645600000+0200)/");
        keyObject key = new keyObject();
        key.setState("Active");
        key.setKeyDescription(description);
        key.setCode("1234-5678-9123-4567");
        key.setTestKey(true);
        return key;
    }
}
