/*
 * Shows the email-entry step of registration and passes user actions to a presenter, which
 * validates the address, sends it to the server and runs a lockout countdown. onCreate reads the
 * intent extras and builds the presenter with the timeout, which starts the countdown when
 * positive. It also marks step 1 of registration as current. The presenter then calls back through
 * the view methods to toggle progress, the error label and the timer panel, or to open the
 * confirmation screen. onDestroy detaches the presenter so that late callbacks are dropped.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmEmailActivity;

/**
 * Экран указания почты при регистрации в программе
 */
public class RegisterEmailActivity
        extends AbstractToolbarActivity
        implements RegisterEmailView
{
    @BindView(R.id.btn_next)
    ButtonWithFont mNextBtn;

    @BindView(R.id.edit_email)
    TextInputEditText mEmailEdit;

    @BindView(R.id.text_error)
    TextViewWithFont mErrorText;

    @BindView(R.id.text_timer)
    TextViewWithFont mTimerText;

    @BindView(R.id.layout_timer)
    RelativeLayout mTimerLayout;

    @BindView(R.id.progress_timer)
    CircleProgressBar mTimerProgress;

    @BindView(R.id.text_timer_value)
    TextViewWithFont mTimerValueText;

    private RegisterEmailPresenter presenter;

    /**
     * Set from the intent extras and passed to the presenter, which shows a validation-expired
     * error snack when it is true.
     */
    private boolean validationExpired = false;
    /**
     * Set from the intent extras and passed to the presenter on every resume.
     */
    private boolean showCodeError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_1);

        // Fills the @BindView fields; every later step that touches a view depends on this running
        // first.
        ButterKnife.bind(this);
        settingActionNoBtn();

        // Stays 0 when no extras arrive, so the presenter starts no countdown.
        long timeout = 0;

        boolean isLogOutCase = false;

        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            timeout = b.getLong("timeout", 0);
            isLogOutCase = b.getBoolean("isLogOutCase");
            validationExpired = b.getBoolean("validationExpired", false);
            showCodeError = b.getBoolean("showCodeError", false);
        }

        // With a timeout of 90, the presenter starts a countdown. Its first tick, one second
        // later, shows 01:29 and locks the form.
        presenter = new RegisterEmailPresenterImpl(this, timeout);
        presenter.checkValidationExpired(validationExpired);

        mEmailEdit.addTextChangedListener(new MyTextWatcher(mEmailEdit));
        mEmailEdit.setOnEditorActionListener(new MyEditorTextListener());

        // Records registration step 1; the presenter advances it to 2 after a successful server
        // call.
        DbMethodsRegistration.setCurrentRegistrationStep(1);

        // When the screen is reached after a logout, any text left in the field is cleared.
        if(isLogOutCase)
            mEmailEdit.getText().clear();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on each resume, not only on creation, so the flag is sent again whenever the screen
        // returns to the foreground.
        presenter.checkConfirmCodeIncorrect(showCodeError);
    }

    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        this.hideProgressView();
    }

    @Override
    public void showError(int messageResId, int... backendCode) {
        showErrorSnack(getString(messageResId));
    }

    @Override
    public void showError(String message, int... backendCode) {
        showErrorSnack(message);
    }

    @Override
    public void failProcess() {
        failProcessShow();
    }

    @Override
    public void repeatProcess() {
    }

    @Override
    public void onAppUpdate() {
        onAppUpdateRequired();
    }

    @Override
    public void setEmailError() {
        // The guard keeps repeated invalid submissions from replaying the expand animation on a
        // label that is already visible.
        if (mErrorText.getVisibility() != View.VISIBLE)
            ExpandAnimation.expand(mErrorText, 8);
    }

    @Override
    public void setEmailNormalState() {
        // Runs after a successful validation to hide the error label with an animation.
        ExpandAnimation.collapse(mErrorText, 8);
    }

    @Override
    public void goNextStep() {
        startActivity(ConfirmEmailActivity.class);
    }

    /**
     * Called once per second while a lockout runs. Each visibility and enabled change is guarded,
     * so repeated ticks only update the countdown text and progress. The next button is hidden and
     * disabled and the email field is disabled, so no request can be sent until hideTimer restores
     * them. percent arrives on the interactor's scale: remaining seconds times 1000, divided by
     * the full duration.
     */
    @Override
    public void showTimer(String timer, float percent)
    {
        if(mTimerText.getVisibility() != View.VISIBLE)
            mTimerText.setVisibility(View.VISIBLE);

        // The suspension message is formatted with an empty argument, which leaves the remaining
        // time to the separate value label.
        mTimerText.setText(String.format(getResources().getString(R.string.error_operation_suspended), ""));
        if(mNextBtn.isEnabled()) mNextBtn.setEnabled(false);
        if(mTimerLayout.getVisibility() != View.VISIBLE) mTimerLayout.setVisibility(View.VISIBLE);

        mTimerValueText.setText(timer);
        mTimerProgress.setProgressWithAnimation(percent);

        if(mNextBtn.getVisibility() != View.GONE)
        {
            mNextBtn.setVisibility(View.GONE);
        }

        if(mEmailEdit.isEnabled()) mEmailEdit.setEnabled(false);
    }

    /**
     * Reverses every change made by showTimer once the countdown passes zero.
     */
    @Override
    public void hideTimer()
    {
        if(mTimerText.getVisibility() == View.VISIBLE)
            mTimerText.setVisibility(View.GONE);

        if(!mNextBtn.isEnabled()) mNextBtn.setEnabled(true);
        if(mTimerLayout.getVisibility() == View.VISIBLE) mTimerLayout.setVisibility(View.GONE);

        if(mNextBtn.getVisibility() != View.VISIBLE) mNextBtn.setVisibility(View.VISIBLE);
        if(!mEmailEdit.isEnabled()) mEmailEdit.setEnabled(true);
    }

    /**
     * This button and the keyboard's send action both submit the current field text to the same
     * presenter method.
     */
    @OnClick(R.id.btn_next)
    public void onRegisterClick() {
        presenter.registerEmail(mEmailEdit.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view reference first, so server replies or countdown ticks that
        // arrive after destruction are ignored.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Hides the error label on any edit, at once and without the collapse animation, so a stale
     * error never sits beside changed text.
     */
    private class MyTextWatcher implements TextWatcher{

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {}

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mErrorText.setVisibility(View.GONE);
        }
    }
    /**
     * Submits the email when the keyboard's send action is pressed; other actions are ignored.
     */
    private class MyEditorTextListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND: {
                    presenter.registerEmail(mEmailEdit.getText().toString());
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // it still runs.
            return false;
        }
    }
}
