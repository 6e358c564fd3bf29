/*
 * Handles the confirmation code locally, sends it to the server, and runs a one-second countdown.
 * checkCode validates the format first and calls the email or phone server method only when it
 * passes. Those methods store the returned secret or session in Config and then report success. A
 * server suspension hands its seconds to the listener, while onTimerShow and getTime share the
 * countdown fields.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.os.Handler;
import android.text.Editable;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.app.SimonsVossApplication;
import com.prilanix.key4android.repository.api.ServerMethodsSelector;
import com.prilanix.key4android.repository.api.callbacks.IByteObject;

/**
 * Holds one countdown at a time; calling onTimerShow again stops the running one and replaces
 * the handler and runnable.
 */
public class ConfirmCodeInteractorImpl implements ConfirmCodeInteractor {

    /**
     * Delay before onFail and onRepeat are passed on after the server reports a failed or
     * repeatable process.
     */
    public static final int DELAY_MILLIS = 2500;

    private Handler handler;
    private Runnable runnable;
    /**
     * Decremented by getTime on each tick; duration keeps the starting value so the remaining
     * share can be computed.
     */
    private long secondsLeft = 0;
    private long duration = 0;

    @Override
    public void checkCode(final String code, final boolean registrationTypeEmail, final onCodeCheckListener listener, final onTimeoutTimerListener timerListener, final onCodeValidationListener validationListener) {
        // An empty or malformed code goes only to the validation listener, and no server call is
        // made.
        if (code.isEmpty() || !isValidCode(code)) {
            validationListener.onValidationError();
        } else {
            confirmCodeOnServer(registrationTypeEmail, code, listener,timerListener);
        }
    }

    @Override
    public void validateCode(String code, onCodeValidationListener listener) {
        if (!isValidCode(code)) {
            listener.onValidationError();
        } else {
            listener.onValidationSuccess();
        }
    }

    @Override
    public void maskAutoFormat(Editable s, int cursorPosition, onMaskListener listener) {
        // Dashes are stripped before measuring. For example, "123" with cursor 0 becomes "123-",
        // and "1234567" with cursor 0 becomes "123-4567". In every other case the listener is not
        // called.
        String text = s.toString().replace("-", "");
        if (text.length() == 3 && cursorPosition < text.length()) {
            text += "-";
            listener.onMaskedComplete(text);
        } else if (text.length() > 3 && cursorPosition == 0) {
            text = (text.substring(0, 3) + "-" + text.substring(3, text.length()));
            listener.onMaskedComplete(text);
        }
    }

    @Override
    public void onTimerShow(long seconds, onTimeoutTimerListener listener) {
        // The count drops by one on each one-second tick.
        secondsLeft = seconds;
        duration = seconds;
        // Cancels the pending tick of any earlier countdown, so only one runnable posts at a time.
        if (handler != null) handler.removeCallbacks(runnable);
        handler = new Handler();
        // The runnable calls getTime, which posts it again each second until the count runs out.
        runnable = () -> getTime(listener);
        handler.postDelayed(runnable, 1000);
    }

    protected void getTime(onTimeoutTimerListener listener) {
        // The count is decremented before it is shown, so the first display, one second in, is
        // already one lower. Starting at 0, the first tick hides the timer and never divides by
        // duration.
        secondsLeft--;
        if (secondsLeft >= 0) {
            long hours = secondsLeft / 3600;
            long minutes = (secondsLeft % 3600) / 60;
            long seconds = secondsLeft % 60;

            String timer = "";
            // Hours appear only when above zero. For example, 3724 seconds shows "01:02:04" and
            // 125 shows "02:05".
            timer += (hours > 0 ? (hours > 9 ? String.valueOf(hours) : ("0" + String.valueOf(hours))) + ":" : "");
            timer += (minutes > 9 ? String.valueOf(minutes) : ("0" + String.valueOf(minutes))) + ":";
            timer += (seconds > 9 ? String.valueOf(seconds) : ("0" + String.valueOf(seconds)));

            // Long integer division: 3724 left out of 3725 gives 999, and the value reaches 0 on
            // the last second shown.
            listener.onShowTimer(timer, secondsLeft * 1000 / duration);
            handler.postDelayed(runnable, 1000);
        } else {
            handler.removeCallbacks(runnable);
            listener.onHideTimer();
        }
    }

    private static boolean isValidCode(String target) {
        // Accepts exactly seven characters of digits and dashes; for example, "123-456" and
        // "1234567" pass, while "12-345" fails.
        return (target.matches("[[0-9,-]+]{7}") && target.length() >= 4);
    }

    private void confirmCodeOnServer(boolean registrationTypeEmail, String code, onCodeCheckListener listener, onTimeoutTimerListener timerListener) {
        if (registrationTypeEmail) {
            confirmEmailCode(code, listener, timerListener);
        } else {
            confirmPhoneCode(code, listener, timerListener);
        }
    }

    private void confirmPhoneCode(String smsCode, onCodeCheckListener listener, onTimeoutTimerListener timerListener) {
        // The temporary email identifies the registration even for the phone code; on success the
        // session is stored with the temporary email and phone.
        ServerMethodsSelector.confirmPhone(Config.getEmailTemporaryInstance(), smsCode, new IByteObject() {
            @Override
            public void success(byte[] sessionId) {
                Config.setSessionInstance(sessionId, Config.getEmailTemporaryInstance(), Config.getPhoneTemporaryInstance());
                listener.onSuccess();
            }

            @Override
            public void error(String message, int resultCode, Long... timer) {
                // A non-null first timer value means the server suspended the operation; the
                // message is then ignored.
                if (timer[0] != null) {
                    listener.onOperationSuspended(timer[0]);
                } else {
                    // The generic repeat-required text is swapped for its phone-specific string
                    // before it reaches the listener.
                    if (message.equals(SimonsVossApplication.getInstance().getResources().getString(R.string.error_operation_repeat_required))) {
                        message = SimonsVossApplication.getInstance().getResources().getString(R.string.error_operation_repeat_required_phone);
                    }
                    listener.onError(message);
                }
            }

            @Override
            public void failProcess() {
                new Handler().postDelayed(() -> listener.onFail(), DELAY_MILLIS);
            }

            @Override
            public void repeatRequest() {

            }

            @Override
            public void repeatProcess() {
                new Handler().postDelayed(() -> listener.onRepeat(), DELAY_MILLIS);
            }

            @Override
            public void appUpdateRequest() {
                listener.onAppUpdate();
            }
        });
    }

    private void confirmEmailCode(String code, onCodeCheckListener listener, onTimeoutTimerListener timerListener) {
        ServerMethodsSelector.confirmEmail(Config.getEmailTemporaryInstance(), code, new IByteObject() {
            @Override
            public void success(byte[] secret) {
                // Success here stores only a temporary secret; the phone step later stores the
                // session.
                Config.setSecretTemporaryInstance(secret);
                listener.onSuccess();
            }

            @Override
            public void error(String message, int resultCode, Long... timer) {
                if (timer[0] != null) {
                    listener.onOperationSuspended(timer[0]);
                } else {
                    listener.onError(message);
                }
            }

            @Override
            public void failProcess() {
                new Handler().postDelayed(() -> listener.onFail(), DELAY_MILLIS);
            }

            @Override
            public void repeatProcess() {
                new Handler().postDelayed(() -> listener.onRepeat(), DELAY_MILLIS);
            }

            @Override
            public void repeatRequest() {

            }

            @Override
            public void appUpdateRequest() {
                listener.onAppUpdate();
            }
        });
    }

    protected void mockCheck(boolean registrationTypeEmail, onCodeCheckListener listener) {
        new Handler().postDelayed(() -> listener.onSuccess(), 1000);
    }
}
