/*
 * Connects the email screen's fields to its layout views, and connects its next button to
 * onRegisterClick, when ButterKnife.bind runs in that activity. The one-argument constructor
 * searches the window's decor view. The two-argument constructor looks up each view by ID, checks
 * its type and stores it in the target's field. unbind reverses this by clearing the fields and
 * the click listener, and may run only once.
 */
package com.prilanix.key4android.ui.authorization.RegisterEmail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.CircleProgressBar;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private RegisterEmailActivity target;

  private View nextBtnView;

  @UiThread
  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterEmailActivity_ViewBinding(final RegisterEmailActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing view yields a readable error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onRegisterClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", ButtonWithFont.class);
    // Kept so that unbind can detach the listener after the target's field has been nulled.
    nextBtnView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate registration
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClick();
      }
    });
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmailEdit'", TextInputEditText.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mErrorText'", TextViewWithFont.class);
    target.mTimerText = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'mTimerText'", TextViewWithFont.class);
    target.mTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_timer, "field 'mTimerLayout'", RelativeLayout.class);
    target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.progress_timer, "field 'mTimerProgress'", CircleProgressBar.class);
    target.mTimerValueText = Utils.findRequiredViewAsType(source, R.id.text_timer_value, "field 'mTimerValueText'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
    target.mEmailEdit = null;
    target.mErrorText = null;
    target.mTimerText = null;
    target.mTimerLayout = null;
    target.mTimerProgress = null;
    target.mTimerValueText = null;

    // Removing the listener stops the button from holding the anonymous listener, which refers to
    // the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
