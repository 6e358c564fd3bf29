/*
 * Shows the phone confirmation step, after which registration data is cleared: the code is typed
 * or arrives in the launching intent's code extra, and the Next button or keyboard Send action
 * checks it with presenter.checkConfirmationCode(..., false). ConfirmCodePresenterImpl answers
 * through the ConfirmCodeView callbacks, which toggle the error text and suspension timer or move
 * on to the main key screen. Text edits pass through MyTextWatcher to presenter.maskAutoFormat,
 * with prevSymbolsCount shared between the watcher callbacks, and DbMethodsRegistration records
 * step 4 on creation.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.prilanix.key4android.AbstractToolbarNoAnimationActivity;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.CircleProgressBar;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.ui.animations.ExpandAnimation;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneActivity;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;

public class ConfirmPhoneActivity extends AbstractToolbarNoAnimationActivity implements ConfirmCodeView {

    @BindView(R.id.btn_next)
    ButtonWithFont mNextBtn;

    @BindView(R.id.edit_code)
    TextInputEditText mCodeEdit;

    @BindView(R.id.text_timer)
    TextViewWithFont mTimerText;

    @BindView(R.id.text_error)
    TextViewWithFont mErrorText;

    @BindView(R.id.layout_timer)
    RelativeLayout mTimerLayout;

    @BindView(R.id.progress_timer)
    CircleProgressBar mTimerProgress;

    @BindView(R.id.text_timer_value)
    TextViewWithFont mTimerValueText;

    private int prevSymbolsCount = 0;
    private ConfirmCodePresenter presenter;

    /**
     * Code handed in through the launching intent's code extra; stays empty when there are no
     * extras or no such key.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_4);

        ButterKnife.bind(this);
        settingActionBarBackBtn();

        Bundle args = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras, in which case code stays empty.
        if (args != null) {
            code = args.getString("code", "");
        }

        // The right_in/right_out transition is applied only when no code was passed in.
        if (code.isEmpty()) {
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        presenter = new ConfirmCodePresenterImpl(this);

        mCodeEdit.addTextChangedListener(new MyTextWatcher(mCodeEdit));
        mCodeEdit.setOnEditorActionListener(new MyEditorTextListener());

        DbMethodsRegistration.setCurrentRegistrationStep(4);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a passed code is written back into the field each time; it is
        // sent to smsHandler only with at least 6 characters, e.g. "123456" is sent while "12345"
        // is only displayed.
        if (!code.isEmpty()) {
            mCodeEdit.setText(code);
            if (code.length() >= 6) {
                presenter.smsHandler(code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With nothing beneath this screen, back opens phone registration instead of leaving the
        // app.
        if (isLastActivityInStack()) {
            startActivity(RegisterPhoneActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        hideProgressView();
    }

    @Override
    public void showError(int msg, int... code) {
        showErrorSnack(getString(msg));
    }

    @Override
    public void showError(String msg, int... code) {
        showErrorSnack(msg);
    }

    @Override
    public void failProcess() {
        failProcessShow();
    }

    @Override
    public void onAppUpdate() {
        onAppUpdateRequired();
    }

    @Override
    public void repeatProcess() {
        // Steps registration back to 3 and restarts phone registration in a new, cleared task with
        // no animation.
        DbMethodsRegistration.setCurrentRegistrationStep(3);
        Intent intent = new Intent(this, RegisterPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void setConfirmCodeError() {
        if (mErrorText.getVisibility() != View.VISIBLE) {
            // Expands only when hidden, so repeated errors do not replay the animation.
            ExpandAnimation.expand(mErrorText, 8);
        }
    }

    @Override
    public void setConfirmCodeNormalState() {
        ExpandAnimation.collapse(mErrorText, 8);
    }

    @Override
    public void goNextStep() {
        // Registration progress is cleared before the main screen opens, and this screen is
        // finished so back cannot return to it.
        DbMethodsRegistration.cleanRegistration();
        startActivity(KeyMainActivity.class, true);
        finish();
    }

    @Override
    public void onOperationSuspended(long timeSleep) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.redirect_alert_title);
        builder.setMessage(R.string.redirect_alert_message_phone);
        // The non-cancelable dialog's only exit reopens phone registration with the suspension
        // length in the timeout extra; SINGLE_TOP reuses that screen if it is already on top.
        builder.setPositiveButton(R.string.redirect_alert_ok, (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, RegisterPhoneActivity.class);
            intent.putExtra("timeout", timeSleep);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void setMaskedText(String text) {
        mCodeEdit.setText(text);
        // Moves the cursor to the end of the new text; setText also fires MyTextWatcher again.
        mCodeEdit.setSelection(mCodeEdit.getText().length());
    }

    @Override
    public void showTimer(String mTimer, float mProgressTimer) {
        if (mTimerText.getVisibility() != View.VISIBLE) {
            mTimerText.setVisibility(View.VISIBLE);
        }
        // The message's format argument is filled with an empty string; the remaining time goes to
        // mTimerValueText.
        mTimerText.setText(String.format(getResources().getString(R.string.error_operation_suspended), ""));
        // Next is disabled and hidden for the whole countdown; hideTimer restores both, along with
        // hiding the timer views.
        if (mNextBtn.isEnabled()) {
            mNextBtn.setEnabled(false);
        }
        if (mTimerLayout.getVisibility() != View.VISIBLE) {
            mTimerLayout.setVisibility(View.VISIBLE);
        }
        mTimerValueText.setText(mTimer);
        mTimerProgress.setProgressWithAnimation(mProgressTimer);

        if (mNextBtn.getVisibility() != View.GONE) {
            mNextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTimer() {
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
    }

    @Override
    public void setCode(String code){}

    @Override
    public void startSplash(){}

    @OnClick(R.id.btn_next)
    public void OnButtonNextClick() {
        // Phone confirmation passes false as the second argument, where the email screen passes
        // true.
        presenter.checkConfirmationCode(mCodeEdit.getText().toString(), false);
    }


    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Remembers the length before the edit for afterTextChanged; e.g. deleting one of 4
            // characters gives prevSymbolsCount 4 and s of length 3.
            prevSymbolsCount = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit hides the error immediately, without the collapse animation.
            mErrorText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == R.id.edit_code) {
                // Gives the presenter the edited text and its length before the edit.
                presenter.maskAutoFormat(s, prevSymbolsCount);
            }
        }
    }

    private class MyEditorTextListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                presenter.checkConfirmationCode(mCodeEdit.getText().toString(), false);
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        }
    }
}
