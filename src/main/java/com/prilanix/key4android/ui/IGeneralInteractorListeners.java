package com.prilanix.key4android.ui;

/**
 * Callbacks an interactor uses to report generic outcomes back to its presenter; the varargs carry
 * integer format arguments for the message.
 */
public interface IGeneralInteractorListeners {
    void onFail();
    void onRepeat();
    void onAppUpdate();
    void onError(String error, int... formatArgs);
    void onError(int errorRes, int... formatArgs);
}
