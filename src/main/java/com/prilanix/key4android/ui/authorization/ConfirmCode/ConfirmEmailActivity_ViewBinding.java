/*
 * Looks up each view the activity's fields need under the given root, assigns it to the field, and
 * routes clicks on the Next button to OnButtonNextClick; unbind undoes all of this. The two steps
 * are paired: unbind may run once per binding, and a second call throws.
 */
package com.prilanix.key4android.ui.authorization.ConfirmCode;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.CircleProgressBar;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class ConfirmEmailActivity_ViewBinding implements Unbinder {
  private ConfirmEmailActivity target;

  private View nextBtnView;

  public ConfirmEmailActivity_ViewBinding(ConfirmEmailActivity target) {
    // The activity's window decor view is used as the root that every view id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and castView throws if
    // it is not a ButtonWithFont.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'OnButtonNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", ButtonWithFont.class);
    nextBtnView = view;
    // The debouncing listener drops a second click that arrives before the previous one has been
    // handled, so a double tap does not call OnButtonNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtonNextClick();
      }
    });
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mCodeEdit'", TextInputEditText.class);
    target.mTimerText = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'mTimerText'", TextViewWithFont.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mErrorText'", TextViewWithFont.class);
    target.mTimerLayout = Utils.findRequiredViewAsType(source, R.id.layout_timer, "field 'mTimerLayout'", RelativeLayout.class);
    target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.progress_timer, "field 'mTimerProgress'", CircleProgressBar.class);
    target.mTimerValueText = Utils.findRequiredViewAsType(source, R.id.text_timer_value, "field 'mTimerValueText'", TextViewWithFont.class);
  }

  @Override
  public void unbind() {
    ConfirmEmailActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second unbind call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
    target.mCodeEdit = null;
    target.mTimerText = null;
    target.mErrorText = null;
    target.mTimerLayout = null;
    target.mTimerProgress = null;
    target.mTimerValueText = null;

    // Removing the listener drops the button's reference back to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
