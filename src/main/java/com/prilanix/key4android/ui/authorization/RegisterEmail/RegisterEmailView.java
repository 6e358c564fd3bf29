/*
 * Screen operations the presenter drives beyond the general view: the error label, the lockout
 * timer and moving on to confirmation.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import com.prilanix.key4android.ui.IGeneralView;

public interface RegisterEmailView extends IGeneralView
{
    void goNextStep();
    void setEmailError();
    void setEmailNormalState();
    void showTimer(String timer, float percent);
    void hideTimer();
}
