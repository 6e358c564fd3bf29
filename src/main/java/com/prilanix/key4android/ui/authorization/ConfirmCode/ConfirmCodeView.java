/*
 * View contract for the confirmation-code screen: code field states, masked text, a countdown,
 * moving to the next step and restarting at the splash screen.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import com.prilanix.key4android.ui.IGeneralView;

public interface ConfirmCodeView extends IGeneralView {
    void setConfirmCodeNormalState();
    void setConfirmCodeError();
    void setMaskedText(String text);
    void goNextStep();
    void showTimer(String timerVisible, float degree);
    void hideTimer();
    void onOperationSuspended(long seconds);
    void setCode(String code);
    void startSplash();
}
