/*
 * Hosts the main key screen: three tabs (active, expired, planned) in a view pager, a side drawer
 * and pull-to-refresh. onCreate binds the views, builds the tabs, using a shortcut intent to pick
 * one, and sets up the drawer. It then creates the presenter, fills the drawer header and loads
 * the keys. The presenter reports back through the KeyMainView callbacks. fillKeysLists only
 * broadcasts KeyGotEvent, so each tab fragment rereads its own keys from storage. While the
 * activity is started, EventBus events show or hide the tutorial header and lock or unlock refresh
 * and screen orientation. The drawer items switch between live and stage mode by wiping stored
 * state and restarting the process, or offer logout.
 */
package com.prilanix.key4android.ui.keysMain;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.prilanix.key4android.AbstractActivity;
import com.prilanix.key4android.R;
import com.prilanix.key4android.adapters.KeysTabAdapter;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.customControls.CustomSwipeToRefresh;
import com.prilanix.key4android.customControls.CustomViewPager;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.eventBus.HideTutorialHeader;
import com.prilanix.key4android.eventBus.KeyGotEvent;
import com.prilanix.key4android.eventBus.LockRefresh;
import com.prilanix.key4android.eventBus.LockRefreshPermanent;
import com.prilanix.key4android.eventBus.ShowTutorialHeader;
import com.prilanix.key4android.eventBus.UnlockRefreshPermanent;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsSession;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;
import com.prilanix.key4android.repository.dBase.DbMethodsTutorial;
import com.prilanix.key4android.repository.dBase.debug.DbMethodsDebug;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.animations.FadeAnimation;
import com.prilanix.key4android.ui.animations.SlideAnimation;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.ui.splash.SplashActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyMainActivity extends AbstractActivity implements KeyMainView, TabLayout.OnTabSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tab positions used with mTabLay, mViewPager and the bubble methods; ExpiredKeysFragment also
     * compares HideNewKeyMark.tabPosition with TAB_EXPIRED_KEY.
     */
    public static final int TAB_ACTIVE_KEY = 0;
    public static final int TAB_EXPIRED_KEY = 1;
    public static final int TAB_PLANNED_KEY = 2;

    /**
     * These fields are assigned directly by KeyMainActivity_ViewBinding, so they cannot be
     * private.
     */
    @BindView(R.id.tab_layout) public TabLayout mTabLay;                    // Tab lay
    @BindView(R.id.toolbar) Toolbar toolbar;                                // Toolbar
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.swipeRefresh) CustomSwipeToRefresh swipeToRefreshLay;    // Swipe refresh layout
    @BindView(R.id.pager_container) CustomViewPager mViewPager;        // Swipe view

    /**
     * Drawer header texts are not bound by ButterKnife because they live in the navigation header;
     * setupSideMenu assigns them.
     */
    TextViewWithFont mMenuPhoneText;
    TextViewWithFont mMenuEmailText;

    private KeyMainPresenter presenter;                                     // Presenter

    final int currentBackgroundColor = R.color.transparent;
    final int toColor = R.color.halftransparent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keys_main);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Order matters: setupSideMenu must run before presenter.fillMenuHeader, whose callback
        // writes into mMenuPhoneText and mMenuEmailText.
        useSelectedShortcutKey();                                           /** Initialize shortcut */
        setupSideMenu();                                                    /** Side menu initialize */

        presenter = new KeyMainPresenterImpl(this);
        // The listener field is set by its initializer when the activity is constructed, so it is
        // non-null by the time onCreate runs.
        swipeToRefreshLay.setOnRefreshListener(listener);
        presenter.fillMenuHeader();
        presenter.getKeys(false);
    }

    /**
     * Hands the shortcut key, or null when there is none, to the tab adapter so it can choose what
     * to open.
     */
    private void useSelectedShortcutKey() {

        String shortcut = parseShortcut();
        setupTabView(shortcut);
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Returns the "openKey" extra only when the activity was started with the OPEN_KEY action; a
     * normal launch has another action or none and yields null.
     */
    private String parseShortcut() {

        String openSelect = null;

        if (getIntent().getAction() != null) {

            if ("com.prilanix.key4android.OPEN_KEY".equals(getIntent().getAction())) {
                openSelect = getIntent().getStringExtra("openKey");
            }
        }

        return openSelect;
    }

    /**
     * While the tutorial header shows, the user is held on the active tab, refresh is off, the
     * drawer stays closed and tab swiping is locked.
     */
    @Subscribe
    public void onMessageEvent(ShowTutorialHeader event) {
        mViewPager.setCurrentItem(TAB_ACTIVE_KEY);
        swipeToRefreshLay.setEnabled(false);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        SlideAnimation.slideIn(findViewById(R.id.view_tutorial_header));

        /** Lock swipes between tabs */
        mViewPager.setSwipable(false);
    }

    /**
     * Undoes the locks from ShowTutorialHeader but leaves the current tab as it is.
     */
    @Subscribe
    public void onMessageEvent(HideTutorialHeader event) {
        swipeToRefreshLay.setEnabled(true);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        SlideAnimation.slideOutLeft(findViewById(R.id.view_tutorial_header));

        /** Unlock swipes between tabs */
        mViewPager.setSwipable(true);
    }

    /**
     * Locks refresh for a while and pins the screen to its current orientation: portrait stays
     * portrait, and any other orientation becomes sensor landscape, so either landscape side is
     * still allowed.
     */
    @Subscribe
    public void onMessageEvent(LockRefresh event) {
        swipeToRefreshLay.setEnabled(false);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Two separate timers run: refresh comes back after the long or short lock time chosen by
        // event.isLong, and orientation is released after ORIENTATION_CHANGE_LOCK.
        new Handler().postDelayed(() -> swipeToRefreshLay.setEnabled(true), event.isLong ? Config.SWIPE_LOCK_TIME_LONG : Config.SWIPE_LOCK_TIME_SHORT);
        new Handler().postDelayed(() -> {
            // Orientation is only released when the landscape_enabled resource is true; otherwise
            // it stays pinned.
            if (getResources().getBoolean(R.bool.landscape_enabled)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, Config.ORIENTATION_CHANGE_LOCK);
    }

    /**
     * Same lock as LockRefresh but with no timers; only an UnlockRefreshPermanent event lifts it.
     */
    @Subscribe
    public void onMessageEvent(LockRefreshPermanent event) {
        swipeToRefreshLay.setEnabled(false);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Subscribe
    public void onMessageEvent(UnlockRefreshPermanent event) {
        swipeToRefreshLay.setEnabled(true);
        // As in LockRefresh, orientation follows the sensor again only when landscape_enabled is
        // true.
        if (getResources().getBoolean(R.bool.landscape_enabled)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        // The swipe spinner is also stopped, so a refresh started by pulling ends with the
        // progress view.
        hideProgressView();
        swipeToRefreshLay.setRefreshing(false);
    }

    @Override
    public void showError(int resId, int... errorType) {

        // The errorType values are not used; only the message is shown.
        showErrorSnack(getString(resId));
    }

    @Override
    public void showError(String error, int... errorType) {

        showErrorSnack(error);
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

    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still in place.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void fillMenuHeader(String email, String phone) {
        // The header views come from setupSideMenu, which runs before the presenter exists.
        mMenuPhoneText.setText(phone);
        mMenuEmailText.setText(email);
    }

    @Override
    public void logout() {
        startActivity(RegisterEmailActivity.class,true);
        // Finishing removes the main screen from the back stack after the registration screen is
        // started.
        finish();
    }

    // ===== Fill all keys lists =====
    @Override
    public void fillKeysLists(List<keyObject> keys) {

        // The keys passed in are not used here; subscribers such as ExpiredKeysFragment reload
        // their lists themselves when this event arrives.
        EventBus.getDefault().post(new KeyGotEvent());
    }

    @Override
    public void showActiveBuble() {

        // A bubble is only added to a tab that is not currently selected; for example, new active
        // keys while the active tab is open add no bubble.
        if (!(mTabLay.getSelectedTabPosition() == TAB_ACTIVE_KEY))
            showTabBuble(TAB_ACTIVE_KEY);
    }

    @Override
    public void showPlannedBuble() {

        if (!(mTabLay.getSelectedTabPosition() == TAB_PLANNED_KEY))
            showTabBuble(TAB_PLANNED_KEY);

    }

    @Override
    public void showExpiredBuble() {

        if (!(mTabLay.getSelectedTabPosition() == TAB_EXPIRED_KEY))
            showTabBuble(TAB_EXPIRED_KEY);
    }

    @Override
    public void validationFailed() {

        // Validation failure is shown the same way as failProcess.
        failProcessShow();
    }

    public void showTabBuble(int tabPosition) {

        // Relies on the custom tab views set in setupTabIcons; each contains the img_buble view.
        ImageView notiView = mTabLay.getTabAt(tabPosition).getCustomView().findViewById(R.id.img_buble);
        notiView.setVisibility(View.VISIBLE);
    }

    // ===== Side menu initialize =====
    private void setupSideMenu() {

        // The toggle links the toolbar's menu button to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // The header views are looked up in the navigation view's first header.
        mMenuPhoneText = navigationView.getHeaderView(0).findViewById(R.id.text_phone);
        mMenuEmailText = navigationView.getHeaderView(0).findViewById(R.id.text_email);
    }

    public void showLogoutDialog() {

        // Nothing happens until the user confirms; only the positive button reaches
        // presenter.logout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.logout_yes, (dialog, id) -> {

            dialog.dismiss();
            presenter.logout();
        });
        builder.setNegativeButton(R.string.logout_no, (dialog, id) -> dialog.dismiss());

        builder.show();
    }

    // ===== Tab view initialize =====
    private void setupTabView(String tabSelected) {

        // The shortcut string goes to the adapter, and an offscreen limit of 3 keeps all three
        // pages attached whichever tab is shown.
        KeysTabAdapter adapter = new KeysTabAdapter(getSupportFragmentManager(), this, tabSelected);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views have to be
        // applied after it, as setupTabIcons does.
        mTabLay.setupWithViewPager(mViewPager);
        setupTabIcons(mTabLay);

        mTabLay.addOnTabSelectedListener(this);
    }

    // ===== Tab view style =====
    private void setupTabIcons(TabLayout tabLayout) {

        // Each tab gets its own inflated custom_tab view with its own icon; only the active tab's
        // icon starts in the selected state.
        View customView;

        customView = LayoutInflater.from(this).inflate(R.layout.custom_tab,null);

        TextViewWithFont tabIcon = customView.findViewById(R.id.item_tab);
        tabIcon.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tab_active,0,0);
        tabIcon.setSelected(true);
        tabLayout.getTabAt(TAB_ACTIVE_KEY).setCustomView(customView);

        customView = LayoutInflater.from(this).inflate(R.layout.custom_tab,null);

        tabIcon = customView.findViewById(R.id.item_tab);
        tabIcon.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tab_expired,0,0);
        tabLayout.getTabAt(TAB_EXPIRED_KEY).setCustomView(customView);

        customView = LayoutInflater.from(this).inflate(R.layout.custom_tab,null);

        tabIcon = customView.findViewById(R.id.item_tab);
        tabIcon.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tab_planned,0,0);
        tabLayout.getTabAt(TAB_PLANNED_KEY).setCustomView(customView);
    }

    // ========================== Tab view ==========================
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Keeps the pager on the chosen tab and clears that tab's new-key bubble.
        mViewPager.setCurrentItem(tab.getPosition());

        View customView = mTabLay.getTabAt(tab.getPosition()).getCustomView();

        if (customView != null) {

            ImageView notiView = customView.findViewById(R.id.img_buble);
            notiView.setVisibility(View.GONE);
            if (notiView.getVisibility() == View.VISIBLE) {

                FadeAnimation.fadeOut(notiView);
            }
        }
        else {

            // A tab without a custom view has no bubble to clear, so the case is only logged.
            Log.w("TAB","onTabSelected Tab in NULL");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        // Clears the selected look of the tab being left, and reports its position to
        // presenter.updateNewKeysBubleInDb.
        TextViewWithFont tabIcon = mTabLay.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.item_tab);
        tabIcon.setSelected(false);

        presenter.updateNewKeysBubleInDb(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // ==============================Swipe Refresh ========================
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

        // Pulling to refresh reloads the keys with the same call onCreate makes.
        @Override
        public void onRefresh() {
            presenter.getKeys(false);
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the screen.
        if (drawer != null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
    }

    // ===== Side menu items select =====
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // The intent sends the restarted process to SplashActivity.
        Intent intent = new Intent(this, SplashActivity.class);

        switch (item.getItemId()) {

            case R.id.nav_live:

                // Live and stage differ only in the debug state saved here; both then clear the
                // temporary Config values and the stored session, keys, tutorial, registration and
                // temporary email.
                DbMethodsDebug.saveDebugState(false);
                Config.emailTemporaryInstance = null;
                Config.phoneTemporaryInstance = null;
                Config.secretTemporaryInstance = null;
                DbMethodsSession.cleanSession();
                DbMethodsKeys.clearKeysList();
                DbMethodsTutorial.cleanTutorial();
                DbMethodsRegistration.cleanRegistration();
                DbMethodsTempEmail.cleanTempEmail();

                // ProcessPhoenix kills the current process and starts the intent in a new one, so
                // the whole app starts again from the splash screen under the new setting.
                ProcessPhoenix.triggerRebirth(this,intent);

                break;

            case R.id.nav_stage:

                DbMethodsDebug.saveDebugState(true);
                Config.emailTemporaryInstance = null;
                Config.phoneTemporaryInstance = null;
                Config.secretTemporaryInstance = null;
                DbMethodsSession.cleanSession();
                DbMethodsKeys.clearKeysList();
                DbMethodsTutorial.cleanTutorial();
                DbMethodsRegistration.cleanRegistration();
                DbMethodsTempEmail.cleanTempEmail();

                ProcessPhoenix.triggerRebirth(this,intent);

                break;

            case R.id.nav_logout:
                // Logout only opens the confirmation dialog here; the logout happens in its
                // positive button.
                showLogoutDialog();
                break;
        }

        // The drawer is closed after any item, and returning true marks the item as handled.
        if (drawer != null)
            drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}
