/*
 * Mediates between the main keys view and its interactor. View actions go to the interactor with
 * this object as every listener, and each callback touches the view only while it is still
 * attached. The view reference is shared state that onDestroy clears, so later callbacks leave the
 * UI alone. A load error with code 401 takes the same logout path as the user. Clearing a tab's
 * new-key marks updates the database before posting an event to the tab fragments.
 */
package com.prilanix.key4android.ui.keysMain;

import android.util.Log;

import com.prilanix.key4android.eventBus.HideNewKeyMark;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyMainPresenterImpl implements KeyMainPresenter, KeyMainInteractor.onMenuDataGot, KeyMainInteractor.onLogoutListener, KeyMainInteractor.onKeyLoadListener {

    /**
     * Tab indices must match the tab order in the host view.
     */
    public static final int TAB_ACTIVE_KEY = 0;
    public static final int TAB_EXPIRED_KEY = 1;
    public static final int TAB_PLANNED_KEY = 2;

    private KeyMainInteractor keyMainInteractor;
    private KeyMainView view;

    public KeyMainPresenterImpl(KeyMainView view) {
        this.view = view;
        this.keyMainInteractor = new KeyMainInteractorImpl();
    }

    @Override
    public void fillMenuHeader() {
        keyMainInteractor.menuDataGet(this);

    }

    @Override
    public void getKeys(boolean showProgress) {
        // After onDestroy no load starts at all, not just no UI update.
        if (view != null) {
            if (showProgress) view.showProgress();
            keyMainInteractor.loadKeys(this);
        }

    }

    @Override
    public void logout() {

        if (view != null)
            view.showProgress();

        // Logout proceeds even with no view, so the stored session is still cleared;
        // onLogoutSuccess arrives about a second later.
        keyMainInteractor.logout(this);

    }


    @Override
    public void onDestroy() {
        // Pending interactor callbacks still arrive after this, but each checks for null and skips
        // the view.
        view = null;
    }

    @Override
    public void updateNewKeysBubleInDb(int tabPosition) {
        // An index outside the three tab constants changes nothing in the database, but the event
        // below is still posted with that index.
        switch (tabPosition) {
            case TAB_ACTIVE_KEY:
                DbMethodsKeys.unMarkActiveKeys();
                break;
            case TAB_EXPIRED_KEY:
                DbMethodsKeys.unMarkExpiredKeys();
                break;
            case TAB_PLANNED_KEY:
                DbMethodsKeys.unMarkPlannedKeys();
                break;
        }
        // Subscribers compare the posted index with their own tab constant, for example 2 for the
        // planned tab.
        EventBus.getDefault().post(new HideNewKeyMark(tabPosition));
    }


    //KeyMainInteractor.OnMenuDataGot
    @Override
    public void onDataCollectSuccess(String email, String phone) {
        if (view != null) {
            view.fillMenuHeader(email, phone);
        }
    }

    //KeyMainInteractor.onLogoutListener
    @Override
    public void onLogoutSuccess() {
        if (view != null) {
            view.hideProgress();
            view.logout();
        }
    }


    //KeyMainInteractor.onKeyLoadListener
    @Override
    public void onError(int messageId, int... validationCode) {
        if (view != null) {
            view.hideProgress();
            view.showError(messageId);
        }
    }


    @Override
    public void onError(String message, int... validationCode) {
        if (view != null) {
            view.hideProgress();
            view.showError(message);
        }
        // Only the first code is inspected. For example, onError("expired", 401) shows the message
        // and then starts logout: progress is shown again, the session is cleared after a second,
        // and view.logout is called.
        if (validationCode.length > 0) {
            int validationFailedCode = validationCode[0];
            if (validationFailedCode == 401) {
                //User should be logged out!
                Log.w("AUTH","401 token expired!");
                logout();
            }
        }
    }


    @Override
    public void onFail() {
        if (view != null) {
            view.hideProgress();
            view.failProcess();
        }
    }

    @Override
    public void onSuccess(List<keyObject> keyList) {
        if (view != null) {
            view.hideProgress();
            view.fillKeysLists(keyList);
        }
    }


    /**
     * Unlike the other callbacks, this one leaves the progress indicator as it is.
     */
    @Override
    public void onValidationFailed() {
        if (view != null) {
            view.validationFailed();
        }
    }

    @Override
    public void onNewActive() {
        if (view != null) {
            view.hideProgress();
            view.showActiveBuble();
        }
    }

    @Override
    public void onNewPlanned() {
        if (view != null) {
            view.hideProgress();
            view.showPlannedBuble();
        }
    }

    @Override
    public void onNewExpired() {
        if (view != null) {
            view.hideProgress();
            view.showExpiredBuble();
        }
    }

    @Override
    public void onAppUpdate() {
        if (view != null){
            view.hideProgress();
            view.onAppUpdate();
        }
    }
}
