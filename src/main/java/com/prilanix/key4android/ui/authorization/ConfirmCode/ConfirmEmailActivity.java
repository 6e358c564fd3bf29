/*
 * Shows the email confirmation step of registration, where every entry path (Next button, keyboard
 * Send action, deep link on resume, setCode) ends in presenter.checkConfirmationCode with true.
 * ConfirmCodePresenterImpl answers through the ConfirmCodeView callbacks, which toggle the error
 * text and the suspension timer or navigate elsewhere. Typed text flows through MyTextWatcher to
 * presenter.maskAutoFormat, and the presenter writes text back with setMaskedText.
 * prevSymbolsCount is shared between the watcher callbacks, and DbMethodsRegistration records step
 * 2 on creation.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.prilanix.key4android.AbstractToolbarActivity;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.CircleProgressBar;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.ui.animations.ExpandAnimation;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneActivity;
import com.prilanix.key4android.ui.splash.SplashActivity;

public class ConfirmEmailActivity extends AbstractToolbarActivity implements ConfirmCodeView {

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

    /**
     * Length of the code text just before the latest edit, written in beforeTextChanged and read
     * in afterTextChanged; e.g. typing a fourth character after three gives prevSymbolsCount 3
     * with s of length 4.
     */
    private int prevSymbolsCount = 0;
    private ConfirmCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_2);

        // Views must be bound before the listeners below are attached, or mCodeEdit is still null
        // here.
        ButterKnife.bind(this);
        settingActionBarBackBtn();
        // The presenter is created before the watcher is added, since every text change calls into
        // it.
        presenter = new ConfirmCodePresenterImpl(this);

        mCodeEdit.addTextChangedListener(new MyTextWatcher(mCodeEdit));
        mCodeEdit.setOnEditorActionListener(new MyEditorTextListener());

        DbMethodsRegistration.setCurrentRegistrationStep(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Click on deep link
        Uri link = getIntent().getData();
        presenter.deepLinkHandler(link);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When nothing is beneath this screen, back opens the email registration screen instead of
        // leaving the app.
        if (isLastActivityInStack()) {
            startActivity(RegisterEmailActivity.class, true);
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
        // Steps the stored registration back to 1 and restarts email registration in a new,
        // cleared task, so no confirmation screen remains behind it.
        DbMethodsRegistration.setCurrentRegistrationStep(1);
        Intent intent = new Intent(this, RegisterEmailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void setConfirmCodeError() {
        if (mErrorText.getVisibility() != View.VISIBLE) {
            // Only expands when the error is not already shown, so repeated errors do not replay
            // the animation.
            ExpandAnimation.expand(mErrorText, 8);
        }
    }

    @Override
    public void setConfirmCodeNormalState() {
        ExpandAnimation.collapse(mErrorText, 8);
    }

    @Override
    public void goNextStep() {
        startActivity(RegisterPhoneActivity.class, true);
    }

    @Override
    public void onOperationSuspended(long timeSleep) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.redirect_alert_title);
        builder.setMessage(R.string.redirect_alert_message_email);
        // The dialog can only be left through this button, which reopens email registration with
        // the suspension length in the timeout extra; SINGLE_TOP reuses that screen if it is
        // already on top instead of stacking a new one.
        builder.setPositiveButton(R.string.redirect_alert_ok, (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, RegisterEmailActivity.class);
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
        // Moves the cursor to the end of the new text so further typing continues after it; the
        // setText call also runs MyTextWatcher again.
        mCodeEdit.setSelection(mCodeEdit.getText().length());
    }

    @Override
    public void showTimer(String mTimer, float mProgressTimer) {
        if (mTimerText.getVisibility() != View.VISIBLE) {
            mTimerText.setVisibility(View.VISIBLE);
        }
        // The suspension message gets an empty string for its format argument; the countdown
        // itself is shown in mTimerValueText.
        mTimerText.setText(String.format(getResources().getString(R.string.error_operation_suspended), ""));
        // While counting down, Next is both disabled and gone, so the code cannot be submitted;
        // hideTimer reverses each of these changes.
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
    public void setCode(String code) {
        mCodeEdit.setText(code);
        // The check runs 600 ms later on this thread's looper and reads the field rather than the
        // code argument, so it checks whatever the field holds by then, including any change made
        // through MyTextWatcher.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkConfirmationCode(mCodeEdit.getText().toString(), true);
            }
        }, 600);
    }

    @Override
    public void startSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Restarts the app at the splash screen in a cleared task with showCodeError set to true.
        intent.putExtra("showCodeError", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_next)
    public void OnButtonNextClick() {
        presenter.checkConfirmationCode(mCodeEdit.getText().toString(), true);
    }


    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prevSymbolsCount = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit hides the error at once, without the collapse animation used by
            // setConfirmCodeNormalState.
            mErrorText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == R.id.edit_code) {
                // Hands the presenter the edited text together with its length before the edit.
                presenter.maskAutoFormat(s, prevSymbolsCount);
            }
        }
    }

    private class MyEditorTextListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                presenter.checkConfirmationCode(mCodeEdit.getText().toString(), true);
            }
            // Returning false leaves the event unconsumed, so the keyboard's default handling for
            // the action still runs.
            return false;
        }
    }
}
