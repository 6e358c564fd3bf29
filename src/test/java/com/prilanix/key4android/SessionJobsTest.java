/*
 * Runs the key list screen with a registered session and checks the side menu, the first-run
 * tutorial, key shortcuts and error handling through real clicks under Robolectric. startKeys
 * stores a session in Config before building KeyMainActivity, so every test begins signed in. The
 * small helpers read view visibility, the drawer lock, the latest dialog and its message. Most
 * tests move the clock on 1.5 s for the key list to load before acting, then look at Config,
 * DbMethodsKeys, DbMethodsDebug and the activities started to see the outcome.
 */
package com.prilanix.key4android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.debug.DbMethodsDebug;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;
import com.prilanix.key4android.ui.keysMain.KeyMainPresenterImpl;
import com.prilanix.key4android.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Side menu (log out, live/stage), first-run tutorial, key shortcuts and the 401 log-out of the
 * key list screen, driven through KeyMainActivity as a user would.
 */
public class SessionJobsTest extends AppTest {

    private static final byte[] SECRET = {1, 2, 3, 4, 5, 6, 7, 8};
    private static final String EMAIL = "anna@mail.example";
    private static final String PHONE = "+4915123456789";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A registered user starts the key list; the stage backend answers after 1.5 s. */
    private static ActivityController<KeyMainActivity> startKeys(Intent intent) {
        // The session is stored before the activity is built, so the screen finds it when it is
        // created.
        Config.setSessionInstance(SECRET, EMAIL, PHONE);
        return Robolectric.buildActivity(KeyMainActivity.class, intent).setup();
    }

    private static Intent keysIntent() {
        return new Intent(app(), KeyMainActivity.class);
    }

    private static int visibility(KeyMainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int drawerLock(KeyMainActivity activity) {
        // The side menu's drawer is read at GravityCompat.START; LOCKED_CLOSED means it cannot be
        // swiped or opened.
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START);
    }

    private static void sideMenu(KeyMainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item as a tap would; the assert fails if it
        // reports the item was not handled.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
    }

    private static AlertDialog shownDialog() {
        // getLatestDialog returns the dialog shown last, so callers get the one the step before
        // just opened, and the assert makes sure it is on screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ===== 11. First-run tutorial =====

    @Test
    public void tutorialStepOneThenStepTwoWithHeader() {
        KeyMainActivity activity = startKeys(keysIntent()).get();
        advance(1500);
        // the keys are listed; the tutorial follows a second later
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_bgr));
        advance(1000);
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_tutorial_bgr));
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_tutorial_header));
        // While the tutorial shows, the side menu stays locked shut and pull-to-refresh is off.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(activity));
        assertFalse(activity.findViewById(R.id.swipeRefresh).isEnabled());

        activity.findViewById(R.id.tutorial_1_got_btn).performClick();
        // Step one's overlay and header are gone within 400 ms, and step two with the header
        // appears after another 400 ms.
        advance(400);
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_bgr));
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_header));
        advance(400);
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_tutorial2_bgr));
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_tutorial_header));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(activity));

        activity.findViewById(R.id.tutorial_2_got_btn).performClick();
        advance(400);
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial2_bgr));
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_header));
        // Finishing step two unlocks the drawer and turns refresh back on.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));
        assertTrue(activity.findViewById(R.id.swipeRefresh).isEnabled());
    }

    @Test
    public void skippedTutorialIsGoneAndNotShownOnNextStart() {
        ActivityController<KeyMainActivity> first = startKeys(keysIntent());
        KeyMainActivity activity = first.get();
        // 2.5 s covers the 1.5 s load plus the 1 s before the tutorial appears.
        advance(2500);
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_tutorial_bgr));

        activity.findViewById(R.id.tutorial_1_skip_btn).performClick();
        // Skip removes both tutorial steps and the header at once; step two never shows after it.
        advance(1500);
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_bgr));
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial2_bgr));
        assertEquals(View.GONE, visibility(activity, R.id.view_tutorial_header));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(activity));
        // The first screen is fully torn down before the second start, so only one key list is
        // alive.
        first.pause().stop().destroy();

        KeyMainActivity again = startKeys(keysIntent()).get();
        // 3 s is past the point where the tutorial would appear, and the list is filled, so its
        // absence is not just a slow load.
        advance(3000);
        assertTrue(((RecyclerView) again.findViewById(R.id.list_keys)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, visibility(again, R.id.view_tutorial_bgr));
        assertEquals(View.GONE, visibility(again, R.id.view_tutorial_header));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(again));
    }

    // ===== 12. Log out =====

    @Test
    public void logoutAsksFirstThenEndsSessionAndShowsEmailRegistration() {
        KeyMainActivity activity = startKeys(keysIntent()).get();
        advance(1500);

        sideMenu(activity, R.id.nav_logout);
        AlertDialog dialog = shownDialog();
        assertEquals(app().getString(R.string.logout_message), message(dialog));
        // Cancelling closes the dialog and leaves the session stored and no other screen started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(1500);
        assertFalse(dialog.isShowing());
        assertEquals(EMAIL, Config.getEmailInstance());
        assertNull(shadowOf(activity).getNextStartedActivity());

        sideMenu(activity, R.id.nav_logout);
        // Confirming clears the stored e-mail and the key list, finishes this screen and starts
        // e-mail registration.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(1500);
        assertEquals("", Config.getEmailInstance());
        assertTrue(DbMethodsKeys.getKeysList().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterEmailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Built from that intent, the e-mail screen stays open instead of forwarding on.
        assertFalse(Robolectric.buildActivity(RegisterEmailActivity.class, next).setup().get().isFinishing());
    }

    // ===== 13. Live / stage =====

    /** The ProcessPhoenix start the side menu made, and the restart intent it carries. */
    private static Intent restartIntent(KeyMainActivity activity) {
        // The side menu restarts the app through ProcessPhoenix; its intent carries, under
        // phoenix_restart_intents, the intents started after the restart, here only the splash
        // screen.
        Intent phoenix = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        ArrayList<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(1, restart.size());
        assertEquals(SplashActivity.class.getName(), restart.get(0).getComponent().getClassName());
        return restart.get(0);
    }

    @Test
    public void switchingServerWipesDataSavesModeAndRestartsThroughSplash() {
        KeyMainActivity stage = startKeys(keysIntent()).get();
        advance(1500);
        // The stage backend has filled the key list, so the wipe below can be seen.
        assertFalse(DbMethodsKeys.getKeysList().isEmpty());

        // Picking live clears the session and keys and saves the mode before the restart starts.
        sideMenu(stage, R.id.nav_live);
        assertFalse(DbMethodsDebug.isStage());
        assertEquals("", Config.getEmailInstance());
        assertTrue(DbMethodsKeys.getKeysList().isEmpty());
        // the restarted app finds no session and asks for the e-mail again
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restartIntent(stage)).setup().get();
        assertEquals(RegisterEmailActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // registered again on live (offline, so the live server is not asked), back to stage
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        KeyMainActivity live = startKeys(keysIntent()).get();
        advance(1500);
        // Switching back to stage wipes the session the same way and restarts again.
        sideMenu(live, R.id.nav_stage);
        assertTrue(DbMethodsDebug.isStage());
        assertEquals("", Config.getEmailInstance());
        // Called for its asserts: the second restart also goes through the splash screen.
        restartIntent(live);
    }

    // ===== 14. Shortcuts =====

    @Test
    public void openedKeyBecomesShortcutWhichOpensItFromTheLauncher() {
        ActivityController<KeyMainActivity> controller = startKeys(keysIntent());
        KeyMainActivity activity = controller.get();
        advance(1500);
        RecyclerView list = activity.findViewById(R.id.list_keys);
        // The first row on screen is the first key, and its name is the label the shortcut should
        // get.
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.text_key_mame)).getText().toString();
        // Tapping the row opens the key; 2.5 s lets that finish before the shortcuts are read.
        row.findViewById(R.id.lay_key).performClick();
        advance(2500);

        ShortcutManager shortcuts = app().getSystemService(ShortcutManager.class);
        // No shortcut is published while the screen is in front; it appears only after pause and
        // stop.
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
        controller.pause().stop();
        List<ShortcutInfo> made = shortcuts.getDynamicShortcuts();
        // Exactly one dynamic shortcut is made, labelled with the opened key's name.
        assertEquals(1, made.size());
        assertEquals(name, made.get(0).getShortLabel().toString());
        Intent launch = made.get(0).getIntent();
        controller.destroy();

        // Launched from the shortcut's intent, the key list loads and then asks whether to open
        // that key instead of opening it silently.
        ActivityController<KeyMainActivity> again = Robolectric.buildActivity(KeyMainActivity.class, launch).setup();
        KeyMainActivity fromShortcut = again.get();
        advance(1500);
        AlertDialog dialog = shownDialog();
        // The message is the open-key prompt with the key name filled in.
        assertEquals(app().getString(R.string.open_key_dialog_message, name), message(dialog));
        assertFalse(fromShortcut.isFinishing());

        // after a log-out the next trip to the background leaves no shortcut to the old keys
        dialog.dismiss();
        // Log out through the menu so the stored keys are gone before the next background trip.
        sideMenu(fromShortcut, R.id.nav_logout);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(1500);
        again.pause().stop();
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }

    // ===== 401 from the key server =====

    @Test
    public void expiredTokenLogsOutWhileOtherErrorsOnlyShowTheirMessage() {
        KeyMainActivity activity = startKeys(keysIntent()).get();
        advance(1500);
        // A separate presenter on the same activity lets the test feed onError directly, with a
        // chosen message and status.
        KeyMainPresenterImpl presenter = new KeyMainPresenterImpl(activity);

        // A 500 only shows its text in a snackbar; the session stays and no screen is started.
        presenter.onError("Server busy", 500);
        advance(1500);
        assertEquals("Server busy", snackText(activity));
        assertEquals(EMAIL, Config.getEmailInstance());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A 401 clears the session, starts e-mail registration and finishes the key list within 1
        // s.
        presenter.onError("Session expired", 401);
        advance(1000);
        assertEquals("", Config.getEmailInstance());
        assertEquals(RegisterEmailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static String snackText(KeyMainActivity activity) {
        // The snackbar text is found by the Material library's snackbar_text id among the
        // activity's views.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }
}
