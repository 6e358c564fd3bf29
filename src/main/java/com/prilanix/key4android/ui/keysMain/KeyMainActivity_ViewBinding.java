/*
 * Binds KeyMainActivity's six annotated views. The one-argument constructor uses the window's
 * decor view as the root. Each view is then looked up by id and assigned straight to the
 * activity's field, and the lookup throws if a view is missing or has another type. For this
 * reason ButterKnife.bind in onCreate must come after setContentView. unbind clears every field
 * and throws if called a second time.
 */
package com.prilanix.key4android.ui.keysMain;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.CustomSwipeToRefresh;
import com.prilanix.key4android.customControls.CustomViewPager;

public class KeyMainActivity_ViewBinding implements Unbinder {
  private KeyMainActivity target;

  public KeyMainActivity_ViewBinding(KeyMainActivity target) {
    // The decor view holds the content set by setContentView, so every bound id must exist in
    // activity_keys_main.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing or mistyped view throws, leaving the later
   * fields unset.
   */
  public KeyMainActivity_ViewBinding(KeyMainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLay = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLay'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.swipeToRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeToRefreshLay'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    KeyMainActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLay = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.swipeToRefreshLay = null;
  }
}
