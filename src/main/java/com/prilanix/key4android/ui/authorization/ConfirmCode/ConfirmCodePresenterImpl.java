/*
 * Forwards confirmation-code input to ConfirmCodeInteractorImpl and relays its callbacks to the
 * view. Codes arrive three ways: typed through checkConfirmationCode, from an SMS through
 * smsHandler, or from a deep link, which only fills the view's code field. The presenter is every
 * listener the interactor takes, and each callback checks the view first, which onDestroy clears,
 * so results that arrive after destruction are dropped. A successful check records the next
 * registration step before the view moves on.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.net.Uri;
import android.os.Handler;
import android.text.Editable;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;

public class ConfirmCodePresenterImpl implements ConfirmCodePresenter,
        ConfirmCodeInteractor.onCodeCheckListener,
        ConfirmCodeInteractor.onCodeValidationListener,
        ConfirmCodeInteractor.onMaskListener, ConfirmCodeInteractor.onTimeoutTimerListener {

    /**
     * Set to null by onDestroy; every callback tests it before touching the view.
     */
    private ConfirmCodeView view;
    private ConfirmCodeInteractor confirmCodeInteractor;
    /**
     * Remembered from the check so onSuccess can store step 3 after an email code or step 4 after
     * a phone code.
     */
    private boolean isEmail = true;

    ConfirmCodePresenterImpl(ConfirmCodeView view) {
        this.view = view;
        // Each presenter creates its own interactor, so countdown state is never shared between
        // screens.
        this.confirmCodeInteractor = new ConfirmCodeInteractorImpl();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void validateConfirmationCode(String code) {
        confirmCodeInteractor.validateCode(code, this);
    }

    @Override
    public void maskAutoFormat(Editable s, int cursorPosition) {
        confirmCodeInteractor.maskAutoFormat(s, cursorPosition, this);
    }

    @Override
    public void checkConfirmationCode(String code, boolean registrationTypeEmail) {
        if(view != null) {
            view.showProgress();
            isEmail = registrationTypeEmail;
            confirmCodeInteractor.checkCode(code, registrationTypeEmail, this, this, this);
        }
    }

    @Override
    public void deepLinkHandler(Uri url) {
        if ((url != null) && (url.getHost() != null) && (url.getPath() != null) && (view != null)) {
            String email = null;
            String code = null;
            // For other hosts the authority is taken as the email, and the path minus
            // "/confirmemail/" as the code.
            if (!url.getHost().equals("app.confirm-link.example")) {
                email = url.getAuthority();
                code = url.getPath().replace("/confirmemail/", "");
            } else {
                // For this host, the path holds email and code as two segments after the prefixes
                // are removed; without the second one the code is empty, as for other hosts.
                String[] paths = url.getPath().replace("/key4friends", "").replace("/confirmemail/", "").split("/");
                // For example, "/key4friends/confirmemail/x/123-456" becomes "x/123-456" and
                // splits into email "x" and code "123-456".
                email = paths[0];
                code = paths.length > 1 ? paths[1] : "";
            }

            // With a stored email and a non-empty secret the user is already past this step, so
            // the link only restarts at the splash.
            if (!Config.getEmailInstance().isEmpty() && Config.getSecretInstance().length > 0) {
                view.startSplash();
            } else {
                if (DbMethodsTempEmail.getTempEmail() == null) {
                    view.startSplash();
                } else {
                    // The code is filled in only when the link's email matches the stored
                    // temporary email. That email is copied to Config first, because the server
                    // check reads it from there.
                    if (DbMethodsTempEmail.getTempEmail().equals(email)) {
                        Config.setEmailTemporaryInstance(DbMethodsTempEmail.getTempEmail());
                        view.setCode(code.replace("-", ""));
                    } else {
                        view.startSplash();
                    }
                }
            }
        }
    }

    @Override
    public void smsHandler(String message) {

        if(view !=null) {
            view.showProgress();
            isEmail = false;
            final String code;
            // "123456" becomes "123-456"; a message of three or fewer characters, or one that
            // already has a dash, is passed on unchanged.
            if(message.length()>3 && !message.contains("-")){
                code = message.substring(0, 3) + "-" + message.substring(3, message.length());
            }else{
                code = message;
            }

            // The check runs 600 ms later with the phone flag fixed to false, because SMS codes
            // always belong to the phone step.
            new Handler().postDelayed(() -> confirmCodeInteractor.checkCode(code, false, this, this, this),600);
        }
    }

    @Override
    public void onSuccess() {
        if(view !=null) {
            new Handler().postDelayed(() -> {
                // The step is stored even if the view is destroyed during the 600 ms delay; only
                // the view calls are skipped.
                DbMethodsRegistration.setCurrentRegistrationStep(isEmail ? 3 : 4);
                // the view may have been destroyed during the delay
                if (view != null) {
                    view.hideProgress();
                    view.goNextStep();
                }
            },600);
        }
    }

    @Override
    public void onOperationSuspended(long seconds) {
        if(view !=null) {
            view.hideProgress();
            // The server's seconds go to the view, which handles the suspension countdown.
            view.onOperationSuspended(seconds);
        }
    }

    @Override
    public void onFail() {
        if(view !=null) {
            view.hideProgress();
            view.failProcess();
        }
    }

    @Override
    public void onRepeat() {
        if(view !=null) {
            view.hideProgress();
            view.repeatProcess();
        }
    }

    @Override
    public void onAppUpdate() {
        if(view !=null) {
            view.hideProgress();
            view.onAppUpdate();
        }
    }

    @Override
    public void onError(int resID, int... errorCodes) {
        if(view !=null) {
            view.hideProgress();
            view.showError(resID, errorCodes);
        }
    }

    @Override
    public void onError(String error, int... errorCodes) {
        if(view !=null) {
            view.hideProgress();
            view.showError(error,errorCodes);
        }
    }

    @Override
    public void onValidationSuccess() {
        if(view !=null) {
            view.setConfirmCodeNormalState();
        }
    }

    @Override
    public void onValidationError() {
        if(view !=null) {
            view.hideProgress();
            view.setConfirmCodeError();
        }
    }

    @Override
    public void onMaskedComplete(String text) {
        if(view !=null) {
            view.setMaskedText(text);
        }
    }

    @Override
    public void onShowTimer(String timerVisible, float degree) {
        if(view !=null) {
            // Progress is hidden on every tick, so the spinner cannot stay visible while the
            // countdown runs.
            view.hideProgress();
            view.showTimer(timerVisible,degree);
        }
    }

    @Override
    public void onHideTimer() {
        if(view !=null) {
            view.hideProgress();
            // Called once the count runs out, after which the code can be sent again.
            view.hideTimer();
        }
    }
}
