package com.prilanix.key4android.ui.keyView;

import com.prilanix.key4android.repository.model.keyObject;

public interface KeyPresenter {
    interface ICallback {
        /**
         * needOpen and needDelete hand the server call to the owner; the presenter has already
         * switched to the progress state.
         */
        void needOpen();

        void needDelete();

        void showEmptyNameError();
    }

    /**
     * A zero argument makes the call do nothing.
     */
    void editShow(int n);

    void editCancel();

    void editOk(String keyName);

    void delete();

    /**
     * A zero argument collapses the item, any other value expands it.
     */
    void itemClicked(int n);

    void onLockButtonClicked();

    void setView(keyObject key, ICallback iCallback);

    void updateViewStateToCollapsedOrExpanded(boolean isExpanded);

    void checkExpiredSoon();

    void onGetOpenResponseFromServer();

    void onGetDeleteResponseFromServer();

    void deleteDialogShow();

    void unMarkKey();

    void onGetErrorResponseFromServer();
}
