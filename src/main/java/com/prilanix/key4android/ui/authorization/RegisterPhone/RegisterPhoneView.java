/*
 * Phone-step operations the presenter calls besides the general view ones: marking the field
 * invalid or normal, moving on, writing back formatted text, and showing or hiding the countdown.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import com.prilanix.key4android.ui.IGeneralView;

public interface RegisterPhoneView extends IGeneralView {
    void setPhoneError();
    void setPhoneNormalState();
    void goNextStep();
    void setFormattedText(String phone);
    void showTimer(String value, float position);
    void hideTimer();
}
