/*
 * Contract for the confirmation-code step: masking the typed code, checking its format, confirming
 * it with the server, and running a countdown. Each outcome reports through its own listener, so
 * checkCode takes three of them.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.text.Editable;

import com.prilanix.key4android.ui.IGeneralInteractorListeners;

public interface ConfirmCodeInteractor {

    interface onCodeCheckListener extends IGeneralInteractorListeners {
        void onSuccess();
        /**
         * Called when the server temporarily blocks the operation; seconds is passed on to the
         * timeout timer.
         */
        void onOperationSuspended(long seconds);
    }

    interface onCodeValidationListener {
        void onValidationSuccess();
        void onValidationError();
    }

    interface onMaskListener {
        void onMaskedComplete(String text);
    }

    interface onTimeoutTimerListener {
        /**
         * In the implementation, degree is the remaining share of the countdown in thousandths,
         * falling from near 1000 to 0.
         */
        void onShowTimer(String timerVisible, float degree);
        void onHideTimer();
    }

    void onTimerShow(long seconds, onTimeoutTimerListener listener);

    void maskAutoFormat(Editable s, int cursorPosition, onMaskListener listener);

    void validateCode(String code, onCodeValidationListener listener);

    void checkCode(String code, boolean registrationTypeEmail, onCodeCheckListener listener, onTimeoutTimerListener timerListener, onCodeValidationListener validationListener);
}
