/*
 * Screen for entering a phone number during registration. It starts the presenter with any
 * countdown passed in the launch intent, reformats the number as the user types, and sends it for
 * registration from the next button or the keyboard's send action. The presenter calls back
 * through the view methods to show progress, errors or a lockout countdown, or to move on to the
 * confirmation screen. Before asking for formatting, the watcher is detached, and only
 * setFormattedText re-attaches it, so writing the formatted text back does not start another round
 * of formatting.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.prilanix.key4android.AbstractToolbarActivity;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.CircleProgressBar;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.ui.animations.ExpandAnimation;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmPhoneActivity;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;

import java.util.Locale;

/**
 * Holds the bound views and the presenter; each presenter callback below maps to one visible
 * change on this screen.
 */
public class RegisterPhoneActivity extends AbstractToolbarActivity implements RegisterPhoneView {

    @BindView(R.id.text_error) TextViewWithFont mErrorText;
    @BindView(R.id.edit_phone) TextInputEditText mPhoneEdit;
    @BindView(R.id.btn_next) ButtonWithFont mNextBtn;
    @BindView(R.id.text_timer) TextViewWithFont mTimerText;
    @BindView(R.id.text_timer_value) TextViewWithFont mTimerValueText;
    @BindView(R.id.layout_timer) RelativeLayout mTimerLayout;
    @BindView(R.id.progress_timer) CircleProgressBar mTimerProgress;

    private RegisterPhonePresenter presenter;
    /**
     * Length of the text just before the latest edit, set in beforeTextChanged; afterTextChanged
     * compares against it so only growing text gets formatted.
     */
    private int prevLength = 0;
    /**
     * Kept in a field so the same instance can be removed before formatting and added back in
     * setFormattedText.
     */
    private MyTextWatcher watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_3);
        ButterKnife.bind(this);

        // Without extras there is no countdown and no clearing; a positive timeout makes the
        // presenter start the countdown at once.
        long timeout = 0;
        boolean isLogOutCase = false;
        if (getIntent().getExtras() != null) {
            timeout =  getIntent().getExtras().getLong("timeout", 0);
            isLogOutCase = getIntent().getExtras().getBoolean("isLogOutCase");
        }

        settingActionBarBackBtn();
        watcher = new MyTextWatcher(mPhoneEdit) ;
        // Created after binding, because with a positive timeout its constructor starts a
        // countdown whose ticks update the bound timer views.
        presenter = new RegisterPhonePresenterImpl(this, timeout);
        mPhoneEdit.addTextChangedListener(watcher);
        mPhoneEdit.setOnEditorActionListener(new MyEditorTextListener());

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The hint is the library's example number for the device's region, formatted
        // internationally; a region without one gets no hint.
        Phonenumber.PhoneNumber phoneNumber = phoneUtil.getExampleNumber(Locale.getDefault().getCountry());
        if (phoneNumber != null) {
            mPhoneEdit.setHint(phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
        }

        // Records step 3 of registration; the presenter moves it to 4 once the server accepts the
        // number.
        DbMethodsRegistration.setCurrentRegistrationStep(3);

        // On the log-out path any text already in the field is wiped.
        if (isLogOutCase) {
            mPhoneEdit.getText().clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_next) public void goNextBtnClick () {
        // The raw text, formatting characters included, is passed on; the presenter strips
        // everything but digits before validating.
        presenter.registerPhone(mPhoneEdit.getText().toString());
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Watches the phone field: remembers the old length, hides the error on any edit and asks for
     * formatting when the text grows.
     */
    private class MyTextWatcher implements TextWatcher {
        private View editText;
        private MyTextWatcher(View view) {
            this.editText = view;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            prevLength = charSequence.length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit hides the error at once, without the collapse animation that
            // setPhoneNormalState uses.
            mErrorText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (editText.getId()) {
                case R.id.edit_phone :
                    // Formats only when at least six characters are present and the edit added
                    // text; typing a seventh character (prevLength 6, length 7) formats, while
                    // deleting back to six (prevLength 7) does not.
                    if (editable.length() >= 6 && prevLength < editable.length()) {
                        mPhoneEdit.removeTextChangedListener(watcher);
                        presenter.formatPhone(editable);
                    }
                    break;
            }
        }
    }

    private class MyEditorTextListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the send action registers; returning false leaves the event unconsumed for the
            // default handling.
            switch (i ) {
                case EditorInfo.IME_ACTION_SEND:
                    presenter.registerPhone(mPhoneEdit.getText().toString());
                    break;
            }
            return false;
        }
    }

    // VIEW MODEL IMPLEMENTATION METHODS
    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        hideProgressView();
    }

    @Override
    public void showError(@StringRes int stringResId, int... errorData) {
        showErrorSnack(getString(stringResId));
    }

    @Override
    public void showError(String message, int... errorData) {
        showErrorSnack(message);
    }

    @Override
    public void setPhoneError() {
        // Expands only when hidden, so repeated validation errors do not replay the animation.
        if (mErrorText.getVisibility() != View.VISIBLE) {
            ExpandAnimation.expand(mErrorText, 8);
        }
    }

    @Override
    public void setPhoneNormalState() {
        ExpandAnimation.collapse(mErrorText, 8);
    }

    @Override
    public void goNextStep() {
        startActivity(ConfirmPhoneActivity.class);
    }

    @Override public void failProcess() {
        failProcessShow();
    }

    @Override public void onAppUpdate() {
        onAppUpdateRequired();
    }

    @Override
    public void repeatProcess() {
        // Goes through the back-press dialog, so the user decides whether to stop and return to
        // the email step.
        onBackPressed();
    }

    @Override
    public void setFormattedText(String text) {
        mPhoneEdit.setText(text);
        // setText leaves the cursor away from the end, so it is moved there to let typing
        // continue; the watcher is re-added only after the text is in place, otherwise setText
        // would trigger formatting again.
        mPhoneEdit.setSelection(mPhoneEdit.getText().length());
        mPhoneEdit.addTextChangedListener(watcher);
    }

    @Override
    public void showTimer(String value, float progress) {
        // Runs on every countdown tick; each check skips a redundant change, and together the
        // steps lock the screen (button hidden and disabled, field disabled) until hideTimer
        // undoes them.
        if (mTimerText.getVisibility() != View.VISIBLE) {
            mTimerText.setVisibility(View.VISIBLE);
        }
        // The placeholder in the message is filled with an empty string; the remaining time goes
        // into mTimerValueText instead.
        mTimerText.setText(String.format(getResources().getString(R.string.error_operation_suspended), ""));

        if (mNextBtn.isEnabled()) {
            mNextBtn.setEnabled(false);
        }
        if (mTimerLayout.getVisibility() != View.VISIBLE) {
            mTimerLayout.setVisibility(View.VISIBLE);
        }
        mTimerValueText.setText(value);
        mTimerProgress.setProgressWithAnimation(progress);
        if (mNextBtn.getVisibility() != View.GONE) {
            mNextBtn.setVisibility(View.GONE);
        }
        if (mPhoneEdit.isEnabled()) {
            mPhoneEdit.setEnabled(false);
        }
    }

    @Override
    public void hideTimer() {
        // Reverses each change made by showTimer, restoring the button and the phone field.
        if (mTimerText.getVisibility() == View.VISIBLE) {
            mTimerText.setVisibility(View.GONE);
        }
        if (!mNextBtn.isEnabled()) {
            mNextBtn.setEnabled(true);
        }
        if (mTimerLayout.getVisibility() == View.VISIBLE) {
            mTimerLayout.setVisibility(View.GONE);
        }
        if (mNextBtn.getVisibility() != View.VISIBLE) {
            mNextBtn.setVisibility(View.VISIBLE);
        }
        if (!mPhoneEdit.isEnabled()) {
            mPhoneEdit.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never simply closes this screen: "yes" goes to the
        // email screen and "no" keeps the user here.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.stop_registration_title);
        builder.setMessage(R.string.stop_registration_message);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> startActivity(RegisterEmailActivity.class, true));
        builder.setNegativeButton(R.string.no, null);

        builder.show();
    }
}
