/*
 * Carries out key actions for the presenter. Open and delete send the key code with the configured
 * email through ServerMethodsSelector and turn each IBooleanObject outcome into listener calls,
 * while rename only touches the local database. A successful delete also removes the key locally,
 * and a failed process logs the user out before onFail.
 */
package com.prilanix.key4android.ui.keyView;

import android.os.Handler;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.app.SimonsVossApplication;
import com.prilanix.key4android.repository.api.ServerMethodsSelector;
import com.prilanix.key4android.repository.api.callbacks.IBooleanObject;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.DbMethodsSession;
import com.prilanix.key4android.repository.model.keyObject;

public class KeyInteractorImpl implements KeyInteractor {

    /**
     * Delay, in ms, before reporting a repeat request.
     */
    public static final int DELAY_MILLIS = 2000;

    public KeyInteractorImpl() {
    }

    @Override
    public void open(keyObject key, onKeyOpenListener listener) {
        ServerMethodsSelector.openKey(Config.getEmailInstance(), key.getCode(), new IBooleanObject() {
            @Override
            public void success(boolean res) {
                listener.onOpenSuccess();
            }

            @Override
            public void error(String msg, int code, Long... date) {
                // The message is compared as exact text with the localized error_key_delete
                // string, so only a server message matching that resource is reported as a deleted
                // key; any other message goes to onError.
                if (msg.equals(SimonsVossApplication.getInstance().getString(R.string.error_key_delete))) {
                    listener.onDelete();
                } else {
                    listener.onError(msg);
                }
            }

            @Override
            public void failProcess() {
                // Temporary credentials, session and stored keys are cleared before the listener
                // learns of the failure.
                logout();
                listener.onFail();
            }

            @Override
            public void repeatProcess() {
                // new Handler() binds to the calling thread's Looper, so onRepeat fires on that
                // thread 2000 ms later.
                new Handler().postDelayed(() -> listener.onRepeat(), DELAY_MILLIS);
            }

            @Override
            public void repeatRequest() {
                // Re-sends the same call with the same key and listener, so results reach the
                // original listener.
                open(key, listener);
            }

            @Override
            public void appUpdateRequest() {
                listener.onAppUpdate();
            }
        });
    }

    @Override
    public void delete(keyObject key, onDeleteListener listener) {
        ServerMethodsSelector.deleteKey(Config.getEmailInstance(), key.getCode(), new IBooleanObject() {
            @Override
            public void success(boolean res) {
                // The local row is removed before the listener runs, so it already sees the
                // updated database.
                deleteKeyFromLocalDB(key);
                listener.onDeleteSuccess();
            }

            @Override
            public void error(String msg, int code, Long... date) {
                listener.onError(msg);
            }

            @Override
            public void failProcess() {
                logout();
                listener.onFail();
            }

            @Override
            public void repeatProcess() {
                new Handler().postDelayed(() -> listener.onRepeat(), DELAY_MILLIS);
            }

            @Override
            public void repeatRequest() {
                delete(key, listener);
            }

            @Override
            public void appUpdateRequest() {
                listener.onAppUpdate();
            }
        });
    }

    @Override
    public void changeName(keyObject key, String newName, onRenameListener listener) {
        // Rename is local only; the listener is called synchronously right after the write.
        DbMethodsKeys.renameKey(key, newName);
        listener.onRenamed(newName);
    }

    /**
     * Clears the Config credentials first, then the stored session, then the cached key list.
     */
    public void logout() {
        Config.emailTemporaryInstance = null;
        Config.phoneTemporaryInstance = null;
        Config.secretTemporaryInstance = null;
        DbMethodsSession.cleanSession();
        DbMethodsKeys.clearKeysList();
    }

    private void deleteKeyFromLocalDB(keyObject key) {
        DbMethodsKeys.deleteKey(key);
    }
}
