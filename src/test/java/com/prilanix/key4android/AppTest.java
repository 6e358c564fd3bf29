package com.prilanix.key4android;

import android.os.Looper;

import com.prilanix.key4android.app.Config;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: each test starts as a fresh install (Robolectric gives a new
 * application, database and preferences), so only the app's static caches are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        // Activities of an earlier test may still be registered with the default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance nulled, the next EventBus.getDefault() builds a new bus with
        // no subscribers.
        bus.set(null, null);
        // A snackbar an earlier test left on screen would hold back the next one.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        // Nulled so that the next snackbar gets a new manager with no queue.
        snackbars.set(null, null);
        // The session lives in Config statics, which outlive a test even though preferences do
        // not. Without this reset, an earlier session could open the key list.
        Config.emailTemporaryInstance = null;
        Config.phoneTemporaryInstance = null;
        Config.secretTemporaryInstance = null;
        Config.secretInstance = null;
        Config.emailInstance = null;
    }

    /** Lets the main looper run the given time, as the mock backend answers after 1.5 s. */
    protected static void advance(long millis) {
        // Runs the tasks posted within that time and moves the clock. This is why calls add up
        // delays, e.g. 1500 + 700.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
