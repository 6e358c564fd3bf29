/*
 * Actions the phone screen asks of its presenter; onDestroy detaches the view so later results are
 * dropped.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import android.text.Editable;

public interface RegisterPhonePresenter {
    void validatePhone(String phone);
    void formatPhone(Editable phone);
    void registerPhone(String phone);
    void onDestroy();
}
