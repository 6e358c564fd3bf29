/*
 * Drives the key list screen through Robolectric against the mock backend, reading tabs, rows,
 * badges and dialogs from the real views. Each test starts with launch, which stores a session and
 * sets the tutorial flag before the activity is built, then lets the clock pass the mock's answer
 * delay. Time only moves through advance, so every step that waits on the backend or an animation
 * is followed by an explicit advance long enough for it. Rows are found by their shown name among
 * the tab's laid-out RecyclerView children, so only rows on screen can be checked.
 */
package com.prilanix.key4android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.DbMethodsTutorial;
import com.prilanix.key4android.ui.keyView.KeyView;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The key list screen as a signed-in user sees it on the stage backend (MockKeySource): 7 active,
 * 3 expired and 3 planned keys. The screen is tall enough to show all seven active rows.
 */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1300dp")
public class KeyListTest extends AppTest {

    /**
     * Tab positions in the pager, also used in the fragment tags that list() looks up.
     */
    private static final int ACTIVE = 0, EXPIRED = 1, PLANNED = 2;

    private ActivityController<KeyMainActivity> controller;
    private KeyMainActivity activity;

    /** Starts the key list for a stored session and lets the first key load answer. */
    private void launch() {
        // The session must be stored before open() builds the activity. The phone is given as bare
        // digits, and the side menu header shows it formatted.
        Config.setSessionInstance(new byte[]{1, 2, 3}, "anna@mail.example", "4915123456789");
        DbMethodsTutorial.setTutorial(true);
        open();
        // Waits past the mock's 1.5 s answer, with 700 ms more before rows are checked.
        advance(1500 + 700);
    }

    private void open() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist when it returns.
        controller = Robolectric.buildActivity(KeyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeyMainActivity.class)).setup();
        activity = controller.get();
    }

    private void tapTab(int tab) {
        activity.mTabLay.getTabAt(tab).view.performClick();
        advance(500);
    }

    private RecyclerView list(int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position,
        // which finds the tab's fragment without a reference to the adapter.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_container + ":" + tab)
                .getView().findViewById(R.id.list_keys);
    }

    private List<String> names(int tab) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(tab);
        // Only laid-out children are read, in screen order; the tall screen qualifier keeps all
        // seven active rows among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.text_key_mame));
        }
        return names;
    }

    private View row(int tab, String name) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.text_key_mame))) return list.getChildAt(i);
        }
        // The message lists the names that were found, to show what the tab held instead.
        throw new AssertionError("no row " + name + " in " + names(tab));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean badge(int tab) {
        return shown(activity.mTabLay.getTabAt(tab).getCustomView(), R.id.img_buble);
    }

    private static int keyImage(View row) {
        // The shadow records which drawable resource the image was created from, so the key's
        // state is compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.img_key)).getDrawable()).getCreatedFromResId();
    }

    private void tapRow(View row) {
        row.findViewById(R.id.lay_key_root).performClick();
        // Two seconds lets the expand or collapse animation finish.
        advance(2000);
    }

    private void startRenaming(String name) {
        View row = row(ACTIVE, name);
        tapRow(row);
        // The edit button is reached only after tapRow has opened the details.
        row.findViewById(R.id.img_edit).performClick();
        advance(1000);
    }

    /**
     * Pulls the list down from its top, as a finger would. SwipeRefreshLayout calls its listener
     * when the spinner's settle animation ends, which Robolectric does not deliver
     * (CircleImageView.onAnimationEnd), so that last step is done here.
     */
    private void pullToRefresh() throws Exception {
        View swipe = activity.findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        // Y grows from 20 to 600 pixels over four moves, enough for isRefreshing() to be true
        // after the release.
        float[] ys = {20, 60, 200, 400, 600};
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200, ys[i], 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 600, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // mListener is private, so reflection reaches the listener the activity set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    // ===== 6. Key list =====

    @Test
    public void keysLandInTheActiveExpiredAndPlannedTabs() {
        launch();

        assertEquals(Arrays.asList("officia", "ullamco", "deserunt", "adipisicing", "xercectwec", "unicum", "laborum"),
                names(ACTIVE));
        assertTrue(text(row(ACTIVE, "officia"), R.id.text_key_expire).startsWith("Valid until"));

        tapTab(EXPIRED);
        assertEquals(Arrays.asList("velit", "mollit", "laborum"), names(EXPIRED));
        assertEquals(R.drawable.keys_expired, keyImage(row(EXPIRED, "velit")));

        tapTab(PLANNED);
        assertEquals(Arrays.asList("laboris", "do", "adipisicing"), names(PLANNED));
        // A planned key cannot be opened yet and shows when it starts.
        View planned = row(PLANNED, "laboris");
        // The lock area is laid out with zero width, so a planned row has nothing to tap.
        assertEquals(0, planned.findViewById(R.id.lay_key).getWidth());
        assertTrue(text(planned, R.id.text_key_expire).startsWith("Valid from"));

        // A row the list binds again to a key with notes shows them, after a key without any.
        KeyView reused = planned.findViewById(R.id.keyview_key);
        // The first bind uses a key from StorageTest.key with empty notes, which hides the address
        // text; binding the stored planned key brings it back.
        reused.setTextContent(StorageTest.key("8", "Inactive"), null);
        assertFalse(shown(planned, R.id.text_key_address));
        reused.setTextContent(DbMethodsKeys.getPlannedKeysList().get(0), null);
        assertTrue(shown(planned, R.id.text_key_address));
    }

    @Test
    public void sideMenuHeaderShowsStoredEmailAndPhone() {
        launch();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("anna@mail.example", text(header, R.id.text_email));
        // The digits stored at launch come back in international display form.
        assertEquals("+49 1512 3456789", text(header, R.id.text_phone));
    }

    @Test
    public void newKeysShowBadgesAndLeavingTheirTabClearsThem() {
        launch();
        // Every key is new on a fresh install; the tab on screen gets no badge.
        assertFalse(badge(ACTIVE));
        assertTrue(badge(EXPIRED));
        assertTrue(badge(PLANNED));
        assertTrue(shown(row(ACTIVE, "officia"), R.id.img_new_key_indicator));

        tapTab(EXPIRED);
        assertFalse(badge(EXPIRED));
        assertTrue(badge(PLANNED));
        // Leaving the active tab cleared the new marks on its rows, while rows on the tab now
        // shown keep theirs.
        assertFalse(shown(row(ACTIVE, "officia"), R.id.img_new_key_indicator));
        assertTrue(shown(row(EXPIRED, "velit"), R.id.img_new_key_indicator));

        // The next start, before the server answers, remembers what was seen.
        controller.pause().stop().destroy();
        open();
        // 700 ms stays under the mock's 1.5 s answer, so the rows shown come from stored keys.
        advance(700);
        assertFalse(shown(row(ACTIVE, "officia"), R.id.img_new_key_indicator));
        assertTrue(shown(row(EXPIRED, "velit"), R.id.img_new_key_indicator));
    }

    // ===== 7. Open a key =====

    @Test
    public void tappingTheLockOpensTheKeyAndClosesItAgain() {
        launch();
        View row = row(ACTIVE, "ullamco");
        View lock = row.findViewById(R.id.lay_key);

        lock.performClick();
        // While the request runs, the lock is disabled and a spinner replaces the key image, both
        // in the row and over the screen.
        advance(100);
        assertTrue(shown(row, R.id.progress_btn));
        assertFalse(shown(row, R.id.img_key));
        assertFalse(lock.isEnabled());
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.progress));

        // After the mock answers, the key shows as opened but the lock stays disabled until the
        // key closes again.
        advance(1500 + 600);
        assertEquals(R.drawable.keys_opened, keyImage(row));
        assertFalse(shown(row, R.id.progress_btn));
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.progress));
        assertFalse(lock.isEnabled());

        // Five seconds later closing begins, and 1.5 s after that the key is closed and tappable
        // again.
        advance(5000);
        assertEquals(R.drawable.keys_closs_in_progress, keyImage(row));
        advance(1500);
        assertEquals(R.drawable.keys_closed, keyImage(row));
        assertTrue(lock.isEnabled());
    }

    // ===== 8. Delete a key =====

    @Test
    public void tappingAnExpiredKeyAsksAndYesRemovesItsRow() {
        launch();
        tapTab(EXPIRED);

        // On the expired tab the lock area asks for deletion instead of opening.
        row(EXPIRED, "mollit").findViewById(R.id.lay_key).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves all three rows in place.
        advance(3000);
        assertEquals(Arrays.asList("velit", "mollit", "laborum"), names(EXPIRED));

        row(EXPIRED, "mollit").findViewById(R.id.lay_key).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_key_from_details_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits through the delete round trip before the rows are checked; mollit is gone and the
        // other two keep their order.
        advance(1500 + 600 + 1500);
        assertEquals(Arrays.asList("velit", "laborum"), names(EXPIRED));
    }

    // ===== 9. Rename a key =====

    @Test
    public void newNameShowsAndSurvivesTheNextKeyLoad() throws Exception {
        launch();
        startRenaming("officia");
        View row = row(ACTIVE, "officia");
        EditText field = row.findViewById(R.id.edit_name);
        assertEquals("officia", field.getText().toString());

        field.setText("Front door");
        row.findViewById(R.id.img_edit_ok).performClick();
        advance(1000);
        assertEquals("Front door", text(row, R.id.text_key_mame));
        assertFalse(shown(row, R.id.lay_edit));

        // A refresh loads the keys from the mock again, and the name must still read Front door
        // afterwards, so the rename is not overwritten by the mock's name.
        pullToRefresh();
        advance(1500 + 500);
        // The spinner stops once the reload has answered.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
        assertEquals(Arrays.asList("Front door", "ullamco", "deserunt", "adipisicing", "xercectwec", "unicum", "laborum"),
                names(ACTIVE));
    }

    @Test
    public void emptyNameShowsTheError() {
        launch();
        startRenaming("officia");
        View row = row(ACTIVE, "officia");

        ((EditText) row.findViewById(R.id.edit_name)).setText("");
        // An empty name is refused: a snackbar shows the error, the edit bar stays open and the
        // old name is kept.
        row.findViewById(R.id.img_edit_ok).performClick();
        advance(1000);

        assertEquals(activity.getString(R.string.key_rename_error),
                text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertTrue(shown(row, R.id.lay_edit));
        assertEquals("officia", text(row, R.id.text_key_mame));
    }

    // ===== 10. Details =====

    /** Native graphics, so the notes wrap across lines as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAKeyExpandsAndCollapsesItsDetails() {
        launch();
        View row = row(ACTIVE, "officia");
        // The name's colour follows the details: black while they are open, white once they close.
        int white = activity.getResources().getColor(R.color.white);
        int black = activity.getResources().getColor(R.color.black);

        View details = row.findViewById(R.id.lay_key_details);
        row.findViewById(R.id.lay_key_root).performClick();
        // The details grow toward their full height at the row's width, 2 ms for each dp.
        long growing = details.getAnimation().getDuration();
        advance(2000);
        assertEquals((int) (details.getHeight() / activity.getResources().getDisplayMetrics().density)
                * KeyView.DURATION_PARENT_VIEW, growing);
        assertTrue(shown(row, R.id.lay_key_details));
        for (int id : new int[]{R.id.text_key_details, R.id.text_key_date_start, R.id.text_key_date_end,
                R.id.text_key_owner, R.id.img_edit, R.id.img_delete}) {
            assertTrue(shown(row, id));
        }
        // Expanded details show the issuer, start and end dates, and hide the address line.
        assertEquals("Sample Issuer A", text(row, R.id.text_key_owner));
        assertTrue(text(row, R.id.text_key_date_start).startsWith("Valid from"));
        assertTrue(text(row, R.id.text_key_date_end).startsWith("Valid until"));
        assertFalse(shown(row, R.id.text_key_address));
        assertEquals(black, ((TextView) row.findViewById(R.id.text_key_mame)).getCurrentTextColor());

        // A second tap collapses the details and brings back the address and expiry lines.
        tapRow(row);
        assertFalse(shown(row, R.id.lay_key_details));
        assertTrue(shown(row, R.id.text_key_address));
        assertTrue(shown(row, R.id.text_key_expire));
        assertEquals(white, ((TextView) row.findViewById(R.id.text_key_mame)).getCurrentTextColor());
    }
}
