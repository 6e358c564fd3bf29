/*
 * Contract between the main keys screen's presenter and the work behind it: menu data, key loading
 * and logout, each reporting back through its own listener interface.
 */
package com.prilanix.key4android.ui.keysMain;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface KeyMainInteractor {

    interface onKeyLoadListener {
        void onSuccess(List<keyObject> keyList);

        void onError(String message, int... validationCode);

        void onFail();

        void onAppUpdate();

        void onNewActive();

        void onNewPlanned();

        void onNewExpired();

        //Validation
        void onValidationFailed();

        /**
         * The second error overload carries a string resource id instead of text, and the varargs
         * validation code lets callers leave it out.
         */
        void onError(int messageId, int... validationCode);
    }

    interface onMenuDataGot {
        void onDataCollectSuccess(String email, String phone);
    }

    interface onLogoutListener {

        void onLogoutSuccess();
    }


    void menuDataGet(onMenuDataGot listener);

    void loadKeys(onKeyLoadListener listener);

    void logout(onLogoutListener listener);
}
