/*
 * Declares the actions the key presenter hands off (opening, deleting and renaming a key) with a
 * listener interface for each result; the open and delete listeners also inherit the shared error,
 * failure, repeat and app-update callbacks.
 */
package com.prilanix.key4android.ui.keyView;

import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IGeneralInteractorListeners;

public interface KeyInteractor {
    interface onKeyOpenListener extends IGeneralInteractorListeners {
        void onOpenSuccess();

        void onDelete();
    }

    interface onDeleteListener extends IGeneralInteractorListeners {
        void onDeleteSuccess();
    }

    interface onRenameListener {
        void onRenamed(String name);
    }

    void open(keyObject key, onKeyOpenListener listener);

    void delete(keyObject key, onDeleteListener listener);

    void changeName(keyObject key, String newName, onRenameListener listener);
}
