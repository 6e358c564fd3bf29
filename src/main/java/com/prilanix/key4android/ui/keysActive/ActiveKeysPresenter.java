package com.prilanix.key4android.ui.keysActive;

/**
 * Actions the active-keys view forwards: loading keys and moving through the tutorial.
 */
public interface ActiveKeysPresenter {

    void getStoredKeys();

    void showStep2Tutorial();

    void skipStep2Tutorial();

    void completedTutorial();
}
