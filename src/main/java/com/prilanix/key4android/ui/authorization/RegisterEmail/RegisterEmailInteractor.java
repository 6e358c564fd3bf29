/*
 * Declares the validation, registration and countdown operations that the presenter calls, and the
 * callback interfaces through which results come back asynchronously. A single object may
 * implement several of these interfaces, as the presenter does.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import com.prilanix.key4android.ui.IGeneralInteractorListeners;

public interface RegisterEmailInteractor
{
    void validateEmail(String email, onEmailValidateListener listener);
    void registerEmail(String email, onEmailRegisterFinishListener callback,
                       onEmailValidateListener validateListener, onTimeoutTimerListener timerListener);
    void checkValidationExpired(boolean expired, onValidationExpireListener callback);
    void onTimerShow(long timer, onTimeoutTimerListener callback);

    interface onEmailRegisterFinishListener extends IGeneralInteractorListeners
    {
        void onSuccess();
    }

    interface onEmailValidateListener
    {
        void onValidateSuccess();
        void onValidateError();
    }

    interface onValidationExpireListener
    {
        void onValidationWasExpired();
    }

    /**
     * Receives one update per second of a lockout countdown, and a final hide when the countdown
     * runs out.
     */
    interface onTimeoutTimerListener
    {
        void onShowTimer(String value, float percent);
        void onHideTimer();
    }
}
