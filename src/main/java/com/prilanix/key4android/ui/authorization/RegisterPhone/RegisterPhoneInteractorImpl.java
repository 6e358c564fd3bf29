/*
 * Validates and formats phone numbers, sends a valid number to the server, and runs the lockout
 * countdown when the server returns a timeout. Server outcomes reach the finish listener: fail and
 * repeat come after DELAY_MILLIS, and an error with a timeout becomes a countdown through
 * onTimerShow. The countdown state (seconds left, total duration, handler and runnable) lives in
 * fields, so starting a new countdown replaces the old one.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import android.os.Handler;
import android.text.Editable;
import android.util.Patterns;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.ServerMethodsSelector;
import com.prilanix.key4android.repository.api.callbacks.IBooleanObject;
import com.prilanix.key4android.utils.Utils;

public class RegisterPhoneInteractorImpl implements RegisterPhoneInteractor {

    /**
     * Delay in milliseconds before fail and repeat results are reported.
     */
    public static final int DELAY_MILLIS = 2500;
    /**
     * secondsLeft drops by one per tick; duration keeps the starting value so progress can be
     * computed against it.
     */
    private long secondsLeft = 0;
    private long duration = 0;
    private Handler handler;
    private Runnable runnable;

    @Override
    public void registerPhone(String phone, onPhoneRegisterFinishListener finishListener,
                             onPhoneValidateListener validateListener, onTimeoutTimerListener timeoutTimerListener) {
        // An empty or non-matching number never reaches the server; the validate listener gets the
        // error instead.
        if (phone.isEmpty() || !isValidPhone(phone)) {
            validateListener.onValidateError();
        } else {
            registerOnServer(Utils.getPhoneNumber(phone), finishListener, timeoutTimerListener);
        }
    }

    @Override
    public void validatePhone(String phone, onPhoneValidateListener validateListener) {
        if (!isValidPhone(phone) ) {
            validateListener.onValidateError();
        } else {
            validateListener.onValidateSuccess();
        }
    }

    @Override
    public void formatPhone(Editable phone, onPhoneFormatListener formatListener) {
        formatListener.onFormatted(Utils.getFormattedPhone(phone.toString()));
    }

    @Override
    public void onTimerShow(long seconds, onTimeoutTimerListener timeoutTimerListener) {
        // the period is counted down once per second
        duration = seconds;
        secondsLeft = seconds;
        // A countdown still running is stopped, so only the new one ticks.
        if (handler != null) handler.removeCallbacks(runnable);
        runnable = () -> getTime(timeoutTimerListener);
        // The Handler binds to the calling thread's looper, so every tick runs on that thread.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    protected void getTime(onTimeoutTimerListener timeoutTimerListener) {
        // Decrements before showing, so the first tick, one second after start, already shows one
        // second less: 90 seconds first shows 01:29.
        secondsLeft -= 1;

        if (secondsLeft >= 0) {
            String value = "";

            // Hours appear only when nonzero, while minutes and seconds are always two digits:
            // 3725 seconds gives 1 h, 2 min, 5 s, shown as 01:02:05.
            long hours = secondsLeft / 3600;
            long minutes = (secondsLeft % 3600) / 60;
            long seconds = secondsLeft % 60;

            if (hours > 0) {
                value += (hours > 9 ? String.valueOf(hours) : "0"+String.valueOf(hours)) + ":";
            }
            value += (minutes > 9 ? String.valueOf(minutes) : "0"+String.valueOf(minutes)) + ":";
            value += seconds > 9 ? String.valueOf(seconds) : "0"+String.valueOf(seconds);

            // Integer division gives the per-mille of time left: 45 of 90 seconds gives 500,
            // falling to 0 on the tick that shows 00:00.
            timeoutTimerListener.onShowTimer(value, secondsLeft * 1000 / duration);
            // The same runnable is reposted each second until secondsLeft drops below zero.
            handler.postDelayed(runnable, 1000);
        } else {
            // The tick after the one showing 00:00 ends the countdown and hides the timer.
            handler.removeCallbacks(runnable);
            timeoutTimerListener.onHideTimer();
        }
    }

    private static boolean isValidPhone(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    protected void mockLogin(onPhoneRegisterFinishListener listener) {
        new Handler().postDelayed(() -> listener.onSuccess(), 2000);
    }

    private void registerOnServer(final String phone, final onPhoneRegisterFinishListener listener,
                                  final onTimeoutTimerListener timerListener) {
        // The number is sent together with the email stored earlier in Config.
        ServerMethodsSelector.registerPhone(Config.getEmailTemporaryInstance(), phone, new IBooleanObject() {
            @Override
            public void error(String message, int serverCode, Long... timeout) {
                // An error that carries a timeout starts the countdown instead of reporting the
                // message.
                if (timeout[0] != null) {
                    onTimerShow(timeout[0], timerListener);
                } else {
                    listener.onError(message);
                }
            }

            @Override
            public void success(boolean result) {
                // The number is stored in Config only after the server accepts it.
                Config.setPhoneTemporaryInstance(phone);
                listener.onSuccess();
            }

            @Override
            public void failProcess() {
                new Handler().postDelayed(() -> listener.onFail(), DELAY_MILLIS);
            }

            @Override
            public void repeatRequest() {
                // nothing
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
}
