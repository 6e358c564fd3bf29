/*
 * Binds ActiveKeysFragment's seven view fields and wires its three tutorial buttons to the
 * fragment's click methods, then undoes both in unbind. Each button is looked up once, cast to its
 * field type, remembered in a viewSource field and given a DebouncingOnClickListener that forwards
 * to the matching fragment method. unbind nulls the fields, removes those listeners and drops the
 * target, throwing if called a second time.
 */
package com.prilanix.key4android.ui.keysActive;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class ActiveKeysFragment_ViewBinding implements Unbinder {
  private ActiveKeysFragment target;

  /**
   * The skip button, kept so unbind can detach its click listener.
   */
  private View viewSource;

  /**
   * The first tutorial's got-it button, kept for the same reason.
   */
  private View viewSource1;

  /**
   * The second tutorial's got-it button, kept for the same reason.
   */
  private View viewSource2;

  @UiThread
  public ActiveKeysFragment_ViewBinding(final ActiveKeysFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyList = Utils.findRequiredViewAsType(source, R.id.text_empty_list, "field 'mEmptyList'", TextViewWithFont.class);
    target.mKeysList = Utils.findRequiredViewAsType(source, R.id.list_keys, "field 'mKeysList'", RecyclerView.class);
    target.mTutorialLay = Utils.findRequiredViewAsType(source, R.id.view_tutorial_bgr, "field 'mTutorialLay'", RelativeLayout.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that needs it.
    view = Utils.findRequiredView(source, R.id.tutorial_1_skip_btn, "field 'mSkipTutorial1' and method 'skip2StepTutorial'");
    target.mSkipTutorial1 = Utils.castView(view, R.id.tutorial_1_skip_btn, "field 'mSkipTutorial1'", ButtonWithFont.class);
    viewSource = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skip2StepTutorial(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_1_got_btn, "field 'mGotItTutorial1' and method 'show2StepTutorial'");
    target.mGotItTutorial1 = Utils.castView(view, R.id.tutorial_1_got_btn, "field 'mGotItTutorial1'", ButtonWithFont.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.show2StepTutorial(clickedView);
      }
    });
    target.mTutorialLay2 = Utils.findRequiredViewAsType(source, R.id.view_tutorial2_bgr, "field 'mTutorialLay2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tutorial_2_got_btn, "field 'mGotItTutorial2' and method 'completedTutorial'");
    target.mGotItTutorial2 = Utils.castView(view, R.id.tutorial_2_got_btn, "field 'mGotItTutorial2'", ButtonWithFont.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.completedTutorial(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveKeysFragment target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyList = null;
    target.mKeysList = null;
    target.mTutorialLay = null;
    target.mSkipTutorial1 = null;
    target.mGotItTutorial1 = null;
    target.mTutorialLay2 = null;
    target.mGotItTutorial2 = null;

    // Removing the listeners stops the buttons from keeping a reference back to the fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
