/*
 * Exercises the interactors behind the three registration screens directly, with no screen
 * involved. Each countdown test runs the same checks against the e-mail, phone and code
 * interactors through TIMERS, recording every onShowTimer text and share and every onHideTimer
 * call in a Countdown. The mask and code tests use ConfirmCodeInteractorImpl alone: maskAutoFormat
 * reports a new text through a callback, and checkCode reports to a Check that counts two outcomes
 * and fails the test on any other callback. Results that depend on time are read only after the
 * clock is moved on.
 */
package com.prilanix.key4android;

import android.text.SpannableStringBuilder;

import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmCodeInteractor;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmCodeInteractorImpl;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailInteractor;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailInteractorImpl;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneInteractor;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneInteractorImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;

/** The rules under the registration screens: the timeout countdown, the code mask and the code check. */
public class RegistrationRulesTest extends AppTest {

    /** The three interactors' countdowns, each started through its own onTimerShow. */
    private static final List<BiConsumer<Long, Countdown>> TIMERS = Arrays.asList(
            (seconds, shown) -> new RegisterEmailInteractorImpl().onTimerShow(seconds, shown),
            (seconds, shown) -> new RegisterPhoneInteractorImpl().onTimerShow(seconds, shown),
            (seconds, shown) -> new ConfirmCodeInteractorImpl().onTimerShow(seconds, shown));

    @Test
    public void countdownShowsRemainingTimeWithHoursOnlyWhenNeeded() {
        // Each interactor gets fresh Countdown recorders, so texts from one loop pass cannot show
        // up in the next.
        for (BiConsumer<Long, Countdown> timer : TIMERS) {
            Countdown withHours = new Countdown();
            Countdown withoutHours = new Countdown();
            // Each tick shows what is left after it: one second after 3726 s, 3725 s remain.
            timer.accept(3726L, withHours);
            // 126 s is under an hour, so after one tick the 125 s left show as minutes and seconds
            // only, 02:05; the 3725 s on the other timer is 1 h 2 min 5 s, hence 01:02:05.
            timer.accept(126L, withoutHours);
            // Only one second passes, so each recorder is expected to hold exactly one text.
            advance(1000);
            assertEquals(Arrays.asList("01:02:05"), withHours.texts);
            assertEquals(Arrays.asList("02:05"), withoutHours.texts);
        }
    }

    @Test
    public void countdownShareFallsToZeroThenTimerHidesOnce() {
        for (BiConsumer<Long, Countdown> timer : TIMERS) {
            Countdown shown = new Countdown();
            // Four ticks from 4 s run down to 00:00, one text and one share per tick.
            timer.accept(4L, shown);
            advance(4000);
            assertEquals(Arrays.asList("00:03", "00:02", "00:01", "00:00"), shown.texts);
            // The share is time left over the starting time, scaled to 1000: after the first tick
            // 3 of 4 s gives 750, then 500, 250 and 0.
            assertEquals(Arrays.asList(750f, 500f, 250f, 0f), shown.shares);
            // Showing 00:00 does not hide the timer within those 4 s; the hide comes later.
            assertEquals(0, shown.hides);

            // Ten more seconds add no texts and exactly one hide, so the timer neither restarts
            // after 00:00 nor hides twice.
            advance(10000);
            assertEquals(4, shown.texts.size());
            assertEquals(1, shown.hides);
        }
    }

    @Test
    public void maskPutsTheDashAfterTheThirdDigitOnce() {
        ConfirmCodeInteractorImpl interactor = new ConfirmCodeInteractorImpl();
        List<String> masked = new ArrayList<>();
        // Pasted or set in one go (cursor was at 0), and the third digit typed.
        interactor.maskAutoFormat(new SpannableStringBuilder("123456"), 0, masked::add);
        // The third digit typed with the cursor at index 2 gets the dash appended: 123 becomes
        // 123-.
        interactor.maskAutoFormat(new SpannableStringBuilder("123"), 2, masked::add);
        // Already masked text, and a dash just deleted: left alone, so the field does not loop
        // and backspace works.
        interactor.maskAutoFormat(new SpannableStringBuilder("123-456"), 6, masked::add);
        interactor.maskAutoFormat(new SpannableStringBuilder("123"), 4, masked::add);

        // Only the first two calls produce a text, in call order; the two left-alone cases add
        // nothing to masked.
        assertEquals(Arrays.asList("123-456", "123-"), masked);
    }

    @Test
    public void onlyAMaskedSixDigitCodeIsSent() {
        ConfirmCodeInteractorImpl interactor = new ConfirmCodeInteractorImpl();
        Check check = new Check();
        // Each bad value breaks one rule: empty, six digits with no dash, too few digits after the
        // dash, four before it, and letters.
        for (String bad : new String[]{"", "123456", "123-45", "1234-567", "abc-def"}) {
            interactor.checkCode(bad, true, check, new Countdown(), check);
        }
        // The clock moves on 2 s before counting, so any delayed answer has arrived; all five end
        // as validation errors and none as success.
        advance(2000);
        assertEquals(5, check.invalid);
        assertEquals(0, check.accepted);

        interactor.checkCode("123-456", true, check, new Countdown(), check);
        // 1500 ms is enough for the accepted code's answer, and the invalid count stays at 5, so
        // the good code adds no validation error.
        advance(1500);
        assertEquals(5, check.invalid);
        assertEquals(1, check.accepted);
    }

    /** Records what a countdown shows; it is the timer listener of all three interactors. */
    private static class Countdown implements RegisterEmailInteractor.onTimeoutTimerListener,
            RegisterPhoneInteractor.onTimeoutTimerListener, ConfirmCodeInteractor.onTimeoutTimerListener {
        /**
         * Texts and shares are added in pairs, one of each per onShowTimer call, so index i in
         * both lists belongs to the same tick.
         */
        final List<String> texts = new ArrayList<>();
        final List<Float> shares = new ArrayList<>();
        /**
         * Counts onHideTimer calls, letting a test check both that the timer was hidden and how
         * often.
         */
        int hides;

        @Override
        public void onShowTimer(String text, float share) {
            texts.add(text);
            shares.add(share);
        }

        @Override
        public void onHideTimer() {
            hides++;
        }
    }

    /** Counts the outcomes of a code check. */
    private static class Check implements ConfirmCodeInteractor.onCodeCheckListener,
            ConfirmCodeInteractor.onCodeValidationListener {
        /**
         * Only onSuccess and onValidationError are counted; every other callback throws, so any
         * unexpected outcome fails the test at once.
         */
        int accepted;
        int invalid;

        @Override public void onSuccess() { accepted++; }
        @Override public void onValidationError() { invalid++; }
        @Override public void onValidationSuccess() { throw new AssertionError("not expected"); }
        @Override public void onOperationSuspended(long seconds) { throw new AssertionError("suspended"); }
        @Override public void onFail() { throw new AssertionError("fail"); }
        @Override public void onRepeat() { throw new AssertionError("repeat"); }
        @Override public void onAppUpdate() { throw new AssertionError("update"); }
        @Override public void onError(String error, int... args) { throw new AssertionError(error); }
        @Override public void onError(int errorRes, int... args) { throw new AssertionError(errorRes); }
    }
}
