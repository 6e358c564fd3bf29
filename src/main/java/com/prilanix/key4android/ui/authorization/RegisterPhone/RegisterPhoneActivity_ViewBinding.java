/*
 * Binds the activity's annotated fields to views in its layout and wires the next button's clicks
 * to goNextBtnClick, then clears all of it in unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup throws an exception
 * naming the field if the id is missing or the view has the wrong type.
 */
package com.prilanix.key4android.ui.authorization.RegisterPhone;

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

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  private RegisterPhoneActivity target;

  /**
   * Keeps the next button so unbind can remove the click listener set on it.
   */
  private View view7f080024;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'goNextBtnClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", ButtonWithFont.class);
    view7f080024 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not send the number twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextBtnClick();
      }
    });
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mPhoneEdit'", TextInputEditText.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mErrorText'", TextViewWithFont.class);
    target.mTimerText = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'mTimerText'", TextViewWithFont.class);
    target.mTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_timer, "field 'mTimerLayout'", RelativeLayout.class);
    target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.progress_timer, "field 'mTimerProgress'", CircleProgressBar.class);
    target.mTimerValueText = Utils.findRequiredViewAsType(source, R.id.text_timer_value, "field 'mTimerValueText'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
    target.mPhoneEdit = null;
    target.mErrorText = null;
    target.mTimerText = null;
    target.mTimerLayout = null;
    target.mTimerProgress = null;
    target.mTimerValueText = null;

    // Detaching the listener stops the button from calling into the released activity.
    view7f080024.setOnClickListener(null);
    view7f080024 = null;
  }
}
