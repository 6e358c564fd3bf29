/*
 * Sits between the phone screen and the interactor, forwarding screen actions and turning each
 * callback into view updates, usually hiding progress first. It holds the view only until
 * onDestroy, and each callback checks for null so results arriving after the screen is gone are
 * dropped. A positive timeout given at construction starts the countdown straight away.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import android.os.Handler;
import android.text.Editable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;

public class RegisterPhonePresenterImpl implements RegisterPhonePresenter,
        RegisterPhoneInteractor.onPhoneRegisterFinishListener,
        RegisterPhoneInteractor.onPhoneValidateListener,
        RegisterPhoneInteractor.onPhoneFormatListener,
        RegisterPhoneInteractor.onTimeoutTimerListener {

    private RegisterPhoneView view;
    private RegisterPhoneInteractor interactor;
    private long timeout = 0;

    public RegisterPhonePresenterImpl(RegisterPhoneView view, long timeout) {
        this.view = view;
        this.interactor = new RegisterPhoneInteractorImpl();
        this.timeout = timeout;

        // Counts down only with a view to show it and a positive timeout; zero, the activity's
        // default, means no countdown.
        if (this.view != null && timeout > 0) {
            interactor.onTimerShow(timeout, this);
        }
    }

    @Override
    public void validatePhone(String phone) {
        interactor.validatePhone(phone, this);
    }

    @Override
    public void registerPhone(String phone) {
        if (view != null) {
            view.showProgress();
            interactor.registerPhone(trimPhone(phone), this, this, this);
        }
    }

    private String trimPhone(String phone) {
        // Removes every non-digit, so "+12 345-67" becomes "1234567"; the interactor validates
        // this stripped form.
        return phone.replaceAll("\\D","");
    }

    @Override
    public void formatPhone(Editable phone) {
        interactor.formatPhone(phone, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            // After 600 ms the registration step moves to 4 and the temporary email is cleared
            // even if the view is gone by then; only the view calls are skipped.
            new Handler().postDelayed(() -> {
                DbMethodsRegistration.setCurrentRegistrationStep(4);
                DbMethodsTempEmail.cleanTempEmail();
                // the view may have been destroyed during the delay
                if (view != null) {
                    view.hideProgress();
                    view.goNextStep();
                }
            }, 600);
        }
    }

    @Override
    public void onFail() {
        if (view != null) {
            view.hideProgress();
            view.failProcess();
        }
    }

    @Override
    public void onRepeat() {
        if (view != null) {
            view.hideProgress();
            view.repeatProcess();
        }
    }

    @Override
    public void onAppUpdate() {
        if (view != null) {
            view.hideProgress();
            view.onAppUpdate();
        }
    }

    @Override
    public void onError(@StringRes int stringResId, int... errorData) {
        if (view != null) {
            view.hideProgress();
            view.showError(stringResId, errorData);
        }
    }

    @Override
    public void onError(@Nullable String message, int... errorData) {
        if (view != null) {
            view.hideProgress();
            view.showError(message, errorData);
        }
    }

    @Override
    public void onValidateSuccess() {
        if (view != null) {
            view.setPhoneNormalState();
        }
    }

    @Override
    public void onValidateError() {
        if (view != null) {
            // Hides progress because registerPhone showed it before validation failed.
            view.hideProgress();
            view.setPhoneError();
        }
    }

    @Override
    public void onFormatted(String phone) {
        if (view != null) {
            view.setFormattedText(phone);
        }
    }

    @Override
    public void onShowTimer(String value, float position) {
        if (view != null) {
            // Hides progress because a countdown can start from a registration call that showed
            // it.
            view.hideProgress();
            view.showTimer(value, position);
        }
    }

    @Override
    public void onHideTimer() {
        if (view != null) {
            view.hideProgress();
            view.hideTimer();
        }
    }
}
