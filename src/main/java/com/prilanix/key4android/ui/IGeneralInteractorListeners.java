package com.prilanix.key4android.ui;

/**
 * Callbacks an interactor uses to report generic outcomes back to its presenter; the varargs carry
 * the error code (server code or HTTP status), if any.
 */
public interface IGeneralInteractorListeners {
    void onFail();
    void onRepeat();
    void onAppUpdate();
    void onError(String error, int... errorCodes);
    void onError(int errorRes, int... errorCodes);
}
