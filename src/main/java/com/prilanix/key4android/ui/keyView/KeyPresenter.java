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
     * An edit layout that is already visible makes the call do nothing.
     */
    void editShow(int editLayoutVisibility);

    void editCancel();

    void editOk(String keyName);

    void delete();

    /**
     * Visible details collapse the item, any other visibility expands it.
     */
    void itemClicked(int detailsVisibility);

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
