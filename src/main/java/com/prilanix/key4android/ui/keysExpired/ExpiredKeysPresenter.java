/*
 * Entry point the view uses to ask for the stored expired keys.
 */
package com.prilanix.key4android.ui.keysExpired;

public interface ExpiredKeysPresenter {

    void getStoredKeys();
}
