/*
 * Supplies the main keys screen with menu contact data, key loading and logout. Menu data is read
 * from Config and handed back synchronously. Key loading forwards the repository's callbacks to
 * the presenter's listener. Logout clears in-memory credentials and several database tables after
 * a one-second delay, and only then reports success.
 */
package com.prilanix.key4android.ui.keysMain;

import android.os.Handler;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.RepositorySelector;
import com.prilanix.key4android.repository.api.base.OnGetListener;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsSession;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;
import com.prilanix.key4android.repository.dBase.DbMethodsTutorial;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.utils.Utils;

import java.util.List;

public class KeyMainInteractorImpl implements KeyMainInteractor {

    @Override
    public void logout(final onLogoutListener listener) {

        // A no-argument Handler posts to the current thread's Looper, so this must run on a thread
        // that has one, such as the main thread. The cleanup and the callback run there about 1000
        // ms later.
        new Handler().postDelayed(() -> {

            //SessionData
            Config.emailTemporaryInstance = null;
            // The temporary email, phone and secret held in Config are dropped before the stored
            // session data is wiped.
            Config.phoneTemporaryInstance = null;
            Config.secretTemporaryInstance = null;

            //DB Session, Keys, Tutorial
            DbMethodsSession.cleanSession();
            DbMethodsKeys.clearKeysList();
            DbMethodsTutorial.cleanTutorial();
            DbMethodsRegistration.cleanRegistration();
            DbMethodsTempEmail.cleanTempEmail();

            // Success is reported only after every clear above has returned, so the listener sees
            // an already emptied session.
            listener.onLogoutSuccess();
        }, 1000);
    }

    @Override
    public void menuDataGet(onMenuDataGot listener) {

        //Take Data (email, phone)
        String email = Config.getEmailInstance();
        String phone = Config.getPhoneInstance();
        // The phone is reformatted for display before delivery; the email is passed on as read.
        String formatedPhone = Utils.formatingPhoneForDisplaying(phone);

        listener.onDataCollectSuccess(email, formatedPhone);
    }

    @Override
    public void loadKeys(onKeyLoadListener listener) {
        // Each repository callback maps one-to-one onto the presenter's listener, so nothing is
        // filtered or retried here.
        RepositorySelector.getKeysFromRepo(new OnGetListener() {
            @Override
            public void onSuccess(List<keyObject> keyList) {
                listener.onSuccess(keyList);
            }

            @Override
            public void onError(String message, int validationCode, Long... time) {
                // The optional time values are dropped, and the single validation code becomes a
                // one-element varargs array, so the presenter always sees length 1 on this path.
                listener.onError(message, validationCode);

            }

            @Override
            public void onFail() {
                listener.onFail();
            }

            @Override
            public void onAppUpdate() {
                listener.onAppUpdate();
            }

            @Override
            public void onNewActive() {
                listener.onNewActive();
            }

            @Override
            public void onNewPlanned() {
                listener.onNewPlanned();
            }

            @Override
            public void onNewExpired() {
                listener.onNewExpired();
            }
        });

    }




}
