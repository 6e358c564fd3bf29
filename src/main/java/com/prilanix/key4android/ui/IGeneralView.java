/*
 * Contract for views that show progress, failure, retry, app-update prompts and errors with
 * optional codes.
 */
package com.prilanix.key4android.ui;

public interface IGeneralView {
    void showProgress();
    void hideProgress();
    void failProcess();
    void repeatProcess();
    void onAppUpdate();
    void showError(String error, int... errorCodes);
    void showError(int errorRes, int... errorCodes);
}
