/*
 * Binds ExpiredKeysFragment's two annotated views. The constructor looks each one up by id under
 * the given root view and assigns it straight to the fragment's field, and the lookup throws if
 * the id is missing or the view has another type. unbind clears both fields. A second unbind
 * throws.
 */
package com.prilanix.key4android.ui.keysExpired;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.TextViewWithFont;

public class ExpiredKeysFragment_ViewBinding implements Unbinder {
  private ExpiredKeysFragment target;

  public ExpiredKeysFragment_ViewBinding(ExpiredKeysFragment target, View source) {
    this.target = target;

    target.mEmptyList = Utils.findRequiredViewAsType(source, R.id.text_empty_list, "field 'mEmptyList'", TextViewWithFont.class);
    target.mKeysList = Utils.findRequiredViewAsType(source, R.id.list_keys, "field 'mKeysList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpiredKeysFragment target = this.target;
    // Clearing target first makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyList = null;
    target.mKeysList = null;
  }
}
