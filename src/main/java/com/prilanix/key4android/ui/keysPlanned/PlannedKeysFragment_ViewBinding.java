/*
 * Generated ButterKnife binder that assigns the fragment's list and empty-text fields from the
 * inflated view, and nulls them again on unbind.
 */
package com.prilanix.key4android.ui.keysPlanned;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class PlannedKeysFragment_ViewBinding implements Unbinder {
  private PlannedKeysFragment target;

  public PlannedKeysFragment_ViewBinding(PlannedKeysFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and the quoted field
    // name is used in that message.
    target.mEmptyList = Utils.findRequiredViewAsType(source, R.id.text_empty_list, "field 'mEmptyList'", TextViewWithFont.class);
    target.mKeysList = Utils.findRequiredViewAsType(source, R.id.list_keys, "field 'mKeysList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlannedKeysFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyList = null;
    target.mKeysList = null;
  }
}
