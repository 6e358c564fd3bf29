/*
 * Checks the email against the platform's address pattern, sends valid addresses to the server and
 * runs a one-second countdown. A successful reply stores the returned access key and the email
 * before the listener is notified. An error that carries a timeout starts the countdown instead of
 * reporting an error. The countdown state lives in fields, so each instance runs one countdown at
 * a time and a new call replaces the old one.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import android.os.Handler;
import android.util.Patterns;

import com.google.gson.Gson;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.api.ServerMethodsSelector;
import com.prilanix.key4android.repository.api.callbacks.IJsonObject;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;
import com.prilanix.key4android.repository.model.accessKeyObject;

import org.json.JSONObject;

public class RegisterEmailInteractorImpl implements RegisterEmailInteractor
{
    public static final int DELAY_MILLIS = 2500;

    private Runnable runnable;
    private Handler handler;
    private long secondsLeft = 0;
    private long duration = 0;

    @Override
    public void registerEmail(String email, onEmailRegisterFinishListener callback,
                              onEmailValidateListener validateListener, onTimeoutTimerListener timerListener)
    {
        // Empty or non-matching input reports a validation error and sends nothing to the server.
        if (email.isEmpty() || !isValidEmail(email))
        {
            validateListener.onValidateError();
        }
        else
        {
            registerOnServer(email, callback, timerListener);
        }
    }

    @Override
    public void validateEmail(String email, onEmailValidateListener callback)
    {
        if (!isValidEmail(email))
        {
            callback.onValidateError();
        }
        else
        {
            callback.onValidateSuccess();
        }
    }

    @Override
    public void checkValidationExpired(boolean validationExpired, onValidationExpireListener callback)
    {
        if(validationExpired)
        {
            callback.onValidationWasExpired();
        }
    }

    @Override
    public void onTimerShow(long timer, onTimeoutTimerListener callback)
    {
        // timer is counted in seconds and decremented once per one-second tick.
        secondsLeft = timer;
        duration = timer;
        // A countdown still running is stopped, so only the new one ticks.
        if(handler != null) handler.removeCallbacks(runnable);
        runnable = () -> getTime(callback);
        // The new Handler posts to the looper of the thread that calls this method, so the ticks
        // run on that thread.
        handler =  new Handler();
        // The first tick comes one second later and already shows one second less than the given
        // total.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Each tick decrements before formatting, so a timer of 3 shows 00:02, 00:01 and 00:00, then
     * hides on the fourth tick, when secondsLeft reaches -1. Hours appear only when nonzero, and
     * each part is padded to two digits: 3725 gives 01:02:05 and 125 gives 02:05. Progress uses
     * integer division on a 0 to 1000 scale: with a duration of 60 and 59 seconds left, 59000 / 60
     * = 983.
     */
    private void getTime(onTimeoutTimerListener callback)
    {
        secondsLeft--;

        if(secondsLeft >= 0)
        {
            long hours = (secondsLeft) / 3600;
            long minutes = ((secondsLeft) % 3600) / 60;
            long secs = (secondsLeft) % 60;

            String time = "";

            if (hours > 0) time += (hours > 9 ? String.valueOf(hours) : "0" + hours) + ":";

            time += (minutes > 9 ? String.valueOf(minutes) : "0" + minutes) + ":" + (secs > 9 ? String.valueOf(secs) : "0" + secs);

            callback.onShowTimer(time, secondsLeft * 1000 / duration);

            // Reposting the same runnable keeps the countdown going until the else branch stops
            // it.
            handler.postDelayed(runnable, 1000);
        }
        else
        {
            handler.removeCallbacks(runnable);
            callback.onHideTimer();
        }
    }

    private static boolean isValidEmail(String target)
    {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    protected void mockLogin(onEmailRegisterFinishListener callback)
    {
        new Handler().postDelayed(() -> callback.onSuccess(), 2000);
    }

    private void registerOnServer(String email, onEmailRegisterFinishListener callback, onTimeoutTimerListener timerListener)
    {
        ServerMethodsSelector.registerEmail(email, new IJsonObject()
        {
            @Override
            public void success(JSONObject json)
            {
                // The reply is parsed into the access key model and stored in Config before the
                // presenter is told of success.
                accessKeyObject objectFromServer = new Gson().fromJson(json.toString(), accessKeyObject.class);
                Config.setAccessKey(objectFromServer);

                Config.setEmailTemporaryInstance(email);
                DbMethodsTempEmail.setTempEmail(email);
                callback.onSuccess();
            }

            @Override
            public void error(String errorMessage, int errorCode, Long... timer)
            {
                // при переданном таймауте показываем таймер вместо ошибки
                if(timer[0] != null)
                {
                    onTimerShow(timer[0], timerListener);
                }
                else
                {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void repeatRequest(){}

            @Override
            public void appUpdateRequest()
            {
                callback.onAppUpdate();
            }

            @Override
            public void repeatProcess(){}

            @Override
            public void failProcess(){}
        });
    }
}
