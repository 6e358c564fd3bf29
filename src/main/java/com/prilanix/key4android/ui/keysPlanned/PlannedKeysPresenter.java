/*
 * The single request the planned keys view makes: load stored keys.
 */
package com.prilanix.key4android.ui.keysPlanned;

public interface PlannedKeysPresenter {

    void getStoredKeys();
}
