/*
 * Presenter contract for the confirmation-code screen: codes arrive typed, by deep link or by SMS,
 * and onDestroy detaches the view.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.net.Uri;
import android.text.Editable;

public interface ConfirmCodePresenter {
    void onDestroy();

    void validateConfirmationCode(String code);

    void maskAutoFormat(Editable s, int cursorPosition);

    void checkConfirmationCode(String code, boolean registrationTypeEmail);

    void deepLinkHandler(Uri url);

    void smsHandler(String message);

}
