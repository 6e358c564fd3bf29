/*
 * Drives the registration activities end to end with Robolectric: each test builds a screen, fills
 * its fields, clicks or sends, moves the clock on by ANSWER and reads which activity the screen
 * started. The open, clickNext and next helpers wrap activity building, the next-button click and
 * the shadow's queue of started activities. launch goes through SplashActivity to see where a
 * given saved state leads. Registration state is set directly through DbMethodsRegistration,
 * DbMethodsTempEmail and Config before a screen opens, so a test can start at any step.
 */
package com.prilanix.key4android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsTempEmail;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmEmailActivity;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmPhoneActivity;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneActivity;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;
import com.prilanix.key4android.ui.splash.SplashActivity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration screens as a user goes through them, on the stage backend of a fresh install. */
public class RegistrationTest extends AppTest {

    private static final String EMAIL = "user@example.com";
    private static final String PHONE = "+12025550123";
    /** Mock answer (1500 ms) plus the presenter's 600 ms before the next screen opens. */
    private static final long ANSWER = 2100;

    /**
     * Animator durations off, as the device setting does: while an animator runs Robolectric moves
     * the clock on by itself, frame by frame, so the countdown's 1 s progress animation would
     * carry the clock through every tick at once.
     */
    @Before
    public void animatorsOff() {
        ValueAnimator.setDurationScale(0f);
    }

    @Test
    public void launcherOpensTheStepReachedSoFar() {
        // A fresh install has no step saved, so the launcher leads to the e-mail screen.
        assertEquals(RegisterEmailActivity.class.getName(), launch());

        // A saved step of 3 sends the launcher to the phone screen.
        DbMethodsRegistration.setCurrentRegistrationStep(3);
        assertEquals(RegisterPhoneActivity.class.getName(), launch());

        // Step 3 is still saved here, so a stored session takes precedence over it and opens the
        // key list.
        Config.setSessionInstance(new byte[]{1, 2, 3}, EMAIL, PHONE);
        assertEquals(KeyMainActivity.class.getName(), launch());
    }

    @Test
    public void emailRegistrationRejectsBadAddressSendsGoodOneAndLocksDuringTimeout() {
        RegisterEmailActivity screen = open(RegisterEmailActivity.class, null);
        EditText email = screen.findViewById(R.id.edit_email);
        TextView error = screen.findViewById(R.id.text_error);

        // With no @ the address is refused once the answer time has passed, and no next screen is
        // started.
        email.setText("user.example.com");
        clickNext(screen);
        advance(ANSWER);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a valid e-mail address.", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        email.setText(EMAIL);
        // Editing the field hides the earlier error at once, before anything is sent.
        assertEquals(View.GONE, error.getVisibility());
        // The keyboard's send action submits the address just as the next button does.
        email.onEditorAction(EditorInfo.IME_ACTION_SEND);
        advance(ANSWER);
        assertEquals(ConfirmEmailActivity.class.getName(), next(screen));

        // A timeout extra of 2 s opens the screen locked, with a countdown shown in place of the
        // next button.
        RegisterEmailActivity locked = open(RegisterEmailActivity.class,
                new Intent(app(), RegisterEmailActivity.class).putExtra("timeout", 2L));
        advance(1000);
        // One second into the 2 s timeout, 1 s remains, shown as 00:01.
        assertEquals("00:01", ((TextView) locked.findViewById(R.id.text_timer_value)).getText().toString());
        assertTrue(((TextView) locked.findViewById(R.id.text_timer)).getText().toString()
                .startsWith("Too many attempts."));
        // The field and the next button are both disabled while the timeout runs, and the button
        // is also hidden.
        assertFalse(locked.findViewById(R.id.edit_email).isEnabled());
        assertFalse(locked.findViewById(R.id.btn_next).isEnabled());
        assertEquals(View.GONE, locked.findViewById(R.id.btn_next).getVisibility());

        // Past the timeout both are usable again and the button is back.
        advance(2000);
        assertTrue(locked.findViewById(R.id.edit_email).isEnabled());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void emailCodeIsMaskedCheckedAndTakenFromTheConfirmLink() {
        DbMethodsTempEmail.setTempEmail(EMAIL);
        ConfirmEmailActivity screen = open(ConfirmEmailActivity.class, null);
        EditText code = screen.findViewById(R.id.edit_code);
        TextView error = screen.findViewById(R.id.text_error);

        // The mask inserts the dash as the third digit goes in, so five digits read 123-45, which
        // is still refused.
        code.setText("12345");
        assertEquals("123-45", code.getText().toString());
        clickNext(screen);
        advance(ANSWER);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The sixth digit goes after the existing dash, giving the full 123-456 form that is
        // accepted.
        code.append("6");
        assertEquals("123-456", code.getText().toString());
        clickNext(screen);
        advance(ANSWER);
        assertEquals(RegisterPhoneActivity.class.getName(), next(screen));

        // The link carries the e-mail and then the code as its last path parts, and the screen
        // fills the code field from it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://app.confirm-link.example/key4friends/confirmemail/" + EMAIL + "/654-321"));
        ConfirmEmailActivity linked = open(ConfirmEmailActivity.class, link);
        assertEquals("654-321", ((EditText) linked.findViewById(R.id.edit_code)).getText().toString());
        // A code from the link is sent without a click: 600 ms before sending, then ANSWER until
        // the next screen opens.
        advance(600 + ANSWER);
        assertEquals(RegisterPhoneActivity.class.getName(), next(linked));

        // A link without the code leaves the field empty to be typed.
        ConfirmEmailActivity codeless = open(ConfirmEmailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.confirm-link.example/key4friends/confirmemail/" + EMAIL)));
        assertEquals("", ((EditText) codeless.findViewById(R.id.edit_code)).getText().toString());
    }

    @Test
    public void phoneRegistrationFormatsValidatesSendsAndAsksBeforeLeaving() {
        // A device language without a country has no example number to show.
        Locale.setDefault(Locale.ENGLISH);
        assertNull(((EditText) open(RegisterPhoneActivity.class, null).findViewById(R.id.edit_phone)).getHint());
        // From here the default locale is US, under which 12025550123 is shown as +1 202-555-0123.
        Locale.setDefault(Locale.US);

        RegisterPhoneActivity screen = open(RegisterPhoneActivity.class, null);
        EditText phone = screen.findViewById(R.id.edit_phone);
        TextView error = screen.findViewById(R.id.text_error);

        // Two digits cannot be a phone number and bring the phone error.
        phone.setText("12");
        clickNext(screen);
        advance(ANSWER);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a valid phone number.", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        phone.setText("12025550123");
        // Digits are formatted as they are typed: the leading 1 gets a plus and the rest the US
        // grouping.
        assertEquals("+1 202-555-0123", phone.getText().toString());
        clickNext(screen);
        advance(ANSWER);
        assertEquals(ConfirmPhoneActivity.class.getName(), next(screen));

        // Back on the phone screen asks first instead of finishing it.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to stop the registration and start again with your e-mail address?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        // Confirming opens the e-mail screen about 100 ms later.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(RegisterEmailActivity.class.getName(), next(screen));
    }

    @Test
    public void phoneCodeEndsRegistrationTypedOrHandedIn() {
        // The confirm screen needs the temporary e-mail and phone saved before it opens.
        Config.setEmailTemporaryInstance(EMAIL);
        Config.setPhoneTemporaryInstance(PHONE);
        ConfirmPhoneActivity screen = open(ConfirmPhoneActivity.class, null);

        ((EditText) screen.findViewById(R.id.edit_code)).setText("123456");
        clickNext(screen);
        advance(ANSWER);
        // Success moves the temporary e-mail and phone into the session and stores a non-empty
        // secret.
        assertEquals(KeyMainActivity.class.getName(), next(screen));
        assertEquals(EMAIL, Config.getEmailInstance());
        assertEquals(PHONE, Config.getPhoneInstance());
        assertTrue(Config.getSecretInstance().length > 0);

        // A code extra is shown masked, 654321 as 654-321, and sent by itself after 600 ms.
        ConfirmPhoneActivity handed = open(ConfirmPhoneActivity.class,
                new Intent(app(), ConfirmPhoneActivity.class).putExtra("code", "654321"));
        assertEquals("654-321", ((EditText) handed.findViewById(R.id.edit_code)).getText().toString());
        advance(600 + ANSWER);
        assertEquals(KeyMainActivity.class.getName(), next(handed));

        // Left while an accepted code waits, registration resumes at the phone code step.
        ActivityController<ConfirmPhoneActivity> left = Robolectric.buildActivity(ConfirmPhoneActivity.class,
                new Intent(app(), ConfirmPhoneActivity.class).putExtra("code", "654321")).setup();
        // 600 ms before sending plus 1500 ms for the answer: the code is accepted, but the next
        // screen, due 600 ms later, is not yet open.
        advance(600 + 1500);
        // The screen is torn down while that next screen is still pending.
        left.pause().stop().destroy();
        advance(600);
        // Once the pending 600 ms has run out, the saved step reads 4.
        assertEquals(4, DbMethodsRegistration.getCurrentStepOfRegistration());
    }

    /** Starts the manifest's launcher as Android does and returns the screen it forwards to. */
    private String launch() {
        // The intent comes from the package manager, so it carries the launcher action and
        // category a real start from the home screen gives.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = open(SplashActivity.class, intent);
        // The splash finishes itself as soon as it has forwarded.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through creation to resumed and visible, so the returned screen
        // is live.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void clickNext(Activity screen) {
        // performClick returns true only when a click listener ran, so a button without one fails
        // here.
        assertTrue(screen.findViewById(R.id.btn_next).performClick());
    }

    private static String next(Activity screen) {
        // getNextStartedActivity takes the oldest unread start off the shadow's queue, so each
        // call consumes one; null when none is left.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }
}
