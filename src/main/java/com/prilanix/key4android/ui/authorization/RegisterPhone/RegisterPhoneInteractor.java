/*
 * Declares the work behind the phone step and the callbacks that carry its results: registration
 * outcome, validation result, formatted number, and countdown ticks with their end. The presenter
 * implements all four listeners and passes itself for each.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import android.text.Editable;

import com.prilanix.key4android.ui.IGeneralInteractorListeners;

public interface RegisterPhoneInteractor {
    interface onPhoneRegisterFinishListener extends IGeneralInteractorListeners {
        void onSuccess();
    }

    interface onPhoneValidateListener {
        void onValidateSuccess();
        void onValidateError();
    }

    interface onPhoneFormatListener {
        void onFormatted(String phone);
    }

    interface onTimeoutTimerListener {
        void onShowTimer(String value, float position);
        void onHideTimer();
    }

    void registerPhone(String phone, onPhoneRegisterFinishListener finishListener, onPhoneValidateListener validateListener, onTimeoutTimerListener timeoutTimerListener);
    void validatePhone(String phone, onPhoneValidateListener validateListener);
    void formatPhone(Editable phone, onPhoneFormatListener formatListener);
    /**
     * Starts a countdown of the given number of seconds, reporting each second to the listener.
     */
    void onTimerShow(long seconds, onTimeoutTimerListener timeoutTimerListener);
}
