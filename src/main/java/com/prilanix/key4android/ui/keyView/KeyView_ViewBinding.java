/*
 * Binds the views of a KeyView's layout to its fields and later clears them. The constructor looks
 * up each view by resource id inside the source view and assigns it to the matching field, and
 * ButterKnife throws with the quoted field description if a view is missing or has the wrong type.
 * unbind nulls every field the constructor set and drops the target, so the binding can be
 * released only once.
 */
package com.prilanix.key4android.ui.keyView;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class KeyView_ViewBinding implements Unbinder {
  private KeyView target;

  @UiThread
  public KeyView_ViewBinding(KeyView target) {
    // The KeyView is its own view hierarchy, so it serves as both the owner of the fields and the
    // root the views are searched under.
    this(target, target);
  }

  @UiThread
  public KeyView_ViewBinding(KeyView target, View source) {
    // Kept so unbind knows which object's fields to clear; null afterwards marks the binding as
    // released.
    this.target = target;

    // Each lookup runs in this order and stops at the first failure, so a missing id leaves the
    // later fields unassigned.
    target.mKeyRootLay = Utils.findRequiredViewAsType(source, R.id.lay_key_root, "field 'mKeyRootLay'", RelativeLayout.class);
    target.mColorLay = Utils.findRequiredViewAsType(source, R.id.lay_colored_bgr, "field 'mColorLay'", RelativeLayout.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_key_mame, "field 'mNameText'", TextViewWithFont.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.text_key_address, "field 'mAddressText'", TextViewWithFont.class);
    target.mExpireText = Utils.findRequiredViewAsType(source, R.id.text_key_expire, "field 'mExpireText'", TextViewWithFont.class);
    target.mKeyImg = Utils.findRequiredViewAsType(source, R.id.img_key, "field 'mKeyImg'", ImageView.class);
    target.mBackgroundFillProgress = Utils.findRequiredViewAsType(source, R.id.progress_open, "field 'mBackgroundFillProgress'", ProgressBar.class);
    target.mOpeningProgress = Utils.findRequiredViewAsType(source, R.id.progress_btn, "field 'mOpeningProgress'", ProgressBar.class);
    // The lock button field is bound to the lay_key container as a RelativeLayout, so its click
    // area is that whole layout.
    target.mLockButton = Utils.findRequiredViewAsType(source, R.id.lay_key, "field 'mLockButton'", RelativeLayout.class);
    target.mDetailsLay = Utils.findRequiredViewAsType(source, R.id.lay_key_details, "field 'mDetailsLay'", RelativeLayout.class);
    target.mDetailsText = Utils.findRequiredViewAsType(source, R.id.text_key_details, "field 'mDetailsText'", TextViewWithFont.class);
    target.mDateStartText = Utils.findRequiredViewAsType(source, R.id.text_key_date_start, "field 'mDateStartText'", TextViewWithFont.class);
    target.mDateEndText = Utils.findRequiredViewAsType(source, R.id.text_key_date_end, "field 'mDateEndText'", TextViewWithFont.class);
    target.mOwnerText = Utils.findRequiredViewAsType(source, R.id.text_key_owner, "field 'mOwnerText'", TextViewWithFont.class);
    target.mEditImg = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'mEditImg'", ImageView.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mDeleteImg'", ImageView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.lay_edit, "field 'mEditLayout'", RelativeLayout.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mNameEdit'", EditText.class);
    target.mEditCancelImg = Utils.findRequiredViewAsType(source, R.id.img_edit_cancel, "field 'mEditCancelImg'", ImageView.class);
    target.mEditOkImg = Utils.findRequiredViewAsType(source, R.id.img_edit_ok, "field 'mEditOkImg'", ImageView.class);
    target.mNewKeyIndicator = Utils.findRequiredViewAsType(source, R.id.img_new_key_indicator, "field 'mNewKeyIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyView target = this.target;
    // A null target means unbind already ran; a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above trips on any later call.
    this.target = null;

    // Nulls the same twenty-one fields the constructor assigned, dropping the fragment-side
    // references to these views.
    target.mKeyRootLay = null;
    target.mColorLay = null;
    target.mNameText = null;
    target.mAddressText = null;
    target.mExpireText = null;
    target.mKeyImg = null;
    target.mBackgroundFillProgress = null;
    target.mOpeningProgress = null;
    target.mLockButton = null;
    target.mDetailsLay = null;
    target.mDetailsText = null;
    target.mDateStartText = null;
    target.mDateEndText = null;
    target.mOwnerText = null;
    target.mEditImg = null;
    target.mDeleteImg = null;
    target.mEditLayout = null;
    target.mNameEdit = null;
    target.mEditCancelImg = null;
    target.mEditOkImg = null;
    target.mNewKeyIndicator = null;
  }
}
