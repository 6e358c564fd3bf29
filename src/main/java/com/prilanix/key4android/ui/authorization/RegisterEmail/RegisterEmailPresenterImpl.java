/*
 * Sits between the email screen and the interactor, passes itself as every listener the interactor
 * takes, and turns each result into view calls. Every callback checks that the view is still
 * attached, because server replies and countdown ticks can arrive after onDestroy has cleared it.
 * Progress is shown before registration and hidden again by whichever callback ends the attempt.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import android.os.Handler;

import com.prilanix.key4android.R;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;

public class RegisterEmailPresenterImpl
        implements RegisterEmailPresenter,
        RegisterEmailInteractor.onEmailRegisterFinishListener,
        RegisterEmailInteractor.onEmailValidateListener,
        RegisterEmailInteractor.onTimeoutTimerListener
{
    private RegisterEmailView view;
    private RegisterEmailInteractor interactor;

    private long timeout = 0;

    public RegisterEmailPresenterImpl(RegisterEmailView view, long timeout)
    {
        this.view = view;
        this.timeout = timeout;
        interactor = new RegisterEmailInteractorImpl();

        // A positive timeout from the screen's extras resumes the lockout countdown without any
        // server call.
        if(this.view != null && this.timeout > 0)
            interactor.onTimerShow(timeout, this);

    }

    @Override
    public void validateEmail(String email) {
        interactor.validateEmail(email, this);
    }

    @Override
    public void registerEmail(String email) {
        if(view != null) {
            // Progress is shown first; each outcome callback below hides it.
            view.showProgress();
            interactor.registerEmail(email, this, this, this);
        }
    }

    @Override
    public void checkValidationExpired(boolean validationExpired)
    {
        if(view != null && validationExpired) view.showError(R.string.validation_expired_error);
    }

    @Override
    public void checkConfirmCodeIncorrect(boolean showConfirmCodeIncorrectError)
    {
    }

    @Override
    public void onDestroy()
    {
        view = null;
    }

    @Override
    public void onSuccess()
    {
        if (view != null)
        {
            // Waits 600 ms before leaving the screen. The view is checked again inside because it
            // may be destroyed meanwhile, though step 2 is still recorded.
            new Handler().postDelayed(() -> {
                if (view != null) view.hideProgress();

                DbMethodsRegistration.setCurrentRegistrationStep(2);


                if (view != null) view.goNextStep();
            }, 600);
        }
    }

    @Override
    public void onError(String errorMessage, int... backendCode) {
        if (view != null) {
            view.hideProgress();
            view.showError(errorMessage, backendCode);
        }
    }

    @Override
    public void onFail()
    {
        if(view != null)
        {
            view.hideProgress();
            view.failProcess();
        }
    }

    @Override
    public void onRepeat()
    {
        if(view != null)
        {
            view.hideProgress();
            view.repeatProcess();
        }
    }

    @Override
    public void onAppUpdate()
    {
        if(view != null)
        {
            view.hideProgress();
            view.onAppUpdate();
        }
    }

    @Override
    public void onError(int messageResId, int... backendCode)
    {
        if (view != null) {
            view.hideProgress();
            view.showError(messageResId, backendCode);
        }
    }

    @Override
    public void onValidateSuccess() {
        if(view != null)
            view.setEmailNormalState();
    }

    @Override
    public void onValidateError() {
        if (view != null) {
            // Hides the progress shown by registerEmail, since a rejected address ends the attempt
            // without a server call.
            view.hideProgress();
            view.setEmailError();
        }
    }

    @Override
    public void onShowTimer(String timer, float percent)
    {
        if (view != null) {
            // A countdown can follow a server error while progress is still showing, so each tick
            // hides it.
            view.hideProgress();
            view.showTimer(timer, percent);
        }
    }

    @Override
    public void onHideTimer()
    {
        if (view != null) {
            view.hideProgress();
            view.hideTimer();
        }
    }
}
