/*
 * Builds key rows the way the app fills them from a server key and checks the expiry colour and
 * key image rules on them under Robolectric. The row helper parses a JSON key through Gson with a
 * chosen state and expiry, then hands it to KeyView.setTextContent. assertCalendar and keyImage
 * read back the expiry text colour and the resource ids the drawables were created from, using
 * Robolectric shadows. Expiries are offsets in whole hours from the real clock at the moment each
 * row is built.
 */
package com.prilanix.key4android;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.keyView.KeyView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of ui/keyView/KeyPresenterImpl, seen on a key row (KeyView) filled with a key as the
 * server sends it.
 */
public class KeyRulesTest extends AppTest {

    /**
     * One hour in milliseconds, so expiries read as hour offsets: 47 * HOUR is 169,200,000 ms.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Wrapping the application in R.style.AppTheme gives views built from this context that theme;
     * the two colours below are read from its resources for comparison.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final int yellow = context.getResources().getColor(R.color.yellow);
    private final int gray = context.getResources().getColor(R.color.grayMedium595959);

    private KeyView row(String state, long validTo) {
        // Only state and validTo vary between rows; dates use the /Date(millis+0000)/ form, with
        // validFrom fixed and validTo taken from the caller.
        keyObject key = new Gson().fromJson("{\"code\":\"7\",\"state\":\"" + state + "\",\"keyDescription\":{"
                + "\"name\":\"Gate\",\"notes\":\"Back yard\",\"issuer\":{\"name\":\"Owner\"},"
                + "\"validFrom\":\"/Date(1577836800000+0000)/\",\"validTo\":\"/Date(" + validTo + "+0000)/\"}}",
                keyObject.class);
        KeyView row = new KeyView(context);
        row.setTextContent(key, null);
        return row;
    }

    private void assertCalendar(KeyView row, int color, int drawable) {
        TextView expire = row.findViewById(R.id.text_key_expire);
        assertEquals(color, expire.getCurrentTextColor());
        // Index 0 of getCompoundDrawables is the left drawable, and getCreatedFromResId compares
        // the resource it was loaded from rather than its pixels.
        assertEquals(drawable, shadowOf(expire.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    private static int keyImage(KeyView row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_key)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void expireLineTurnsYellowOnlyForActiveKeysWithLessThanTwoWholeDaysLeft() {
        long now = System.currentTimeMillis();
        // 47 h left is under two whole days (48 h), so the line turns yellow; 49 h is just over
        // and stays gray.
        assertCalendar(row("Active", now + 47 * HOUR), yellow, R.drawable.calendar_yellow);
        assertCalendar(row("Active", now + 49 * HOUR), gray, R.drawable.calendar_gray);
        // A past expiry stays gray, and so do Expired and Inactive keys even with 47 h left.
        assertCalendar(row("Active", now - 30 * HOUR), gray, R.drawable.calendar_gray);
        assertCalendar(row("Expired", now + 47 * HOUR), gray, R.drawable.calendar_gray);
        assertCalendar(row("Inactive", now + 47 * HOUR), gray, R.drawable.calendar_gray);
    }

    @Test
    public void failedOpeningShowsTheProblemForTwoSecondsThenTheKeysOwnState() {
        KeyView active = row("Active", System.currentTimeMillis() + 24 * HOUR);
        // While the problem shows, the row is disabled and the calendar is gray even though 24 h
        // left would make it yellow.
        active.errorOpen();
        assertEquals(R.drawable.keys_problem, keyImage(active));
        assertFalse(active.findViewById(R.id.lay_key).isEnabled());
        assertCalendar(active, gray, R.drawable.calendar_gray);

        // After 2000 ms the row returns to the key's own state: closed image, enabled, and yellow
        // since 24 h is under 48 h.
        advance(2000);
        assertEquals(R.drawable.keys_closed, keyImage(active));
        assertTrue(active.findViewById(R.id.lay_key).isEnabled());
        assertCalendar(active, yellow, R.drawable.calendar_yellow);

        KeyView expired = row("Expired", System.currentTimeMillis() - 24 * HOUR);
        expired.errorOpen();
        advance(2000);
        // An expired key falls back to its expired image, not the closed one, and is enabled
        // again.
        assertEquals(R.drawable.keys_expired, keyImage(expired));
        assertTrue(expired.findViewById(R.id.lay_key).isEnabled());
    }
}
