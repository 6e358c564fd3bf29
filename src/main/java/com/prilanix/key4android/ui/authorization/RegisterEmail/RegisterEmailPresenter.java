/*
 * Operations that the email screen calls on its presenter; onDestroy detaches the screen.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

public interface RegisterEmailPresenter
{
    void validateEmail(String email);
    void registerEmail(String email);
    void checkValidationExpired(boolean validationExpired);
    void checkConfirmCodeIncorrect(boolean showConfirmCodeIncorrectError);
    void onDestroy();
}
