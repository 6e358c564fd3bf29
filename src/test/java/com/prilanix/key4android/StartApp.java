/*
 * Starts the app as a launcher would and follows each activity that finishes itself by starting
 * another, ending on the screen a user would see. Each hop builds the named activity through
 * create, start and resume, then drains the main looper, and the loop continues only if that
 * activity is finishing. The last window is drawn into a bitmap and saved as a PNG at the path in
 * the startShot system property.
 */
package com.prilanix.key4android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity as on a fresh install,
 * follows where it routes, prints the screen that shows and saves its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        while (intent != null) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Runs work the activity posted during startup, such as a routing call that finishes
            // it and starts the next screen, before isFinishing is checked.
            ShadowLooper.idleMainLooper();
            // An activity that stays, or that finishes without starting another, ends the loop.
            intent = shown.isFinishing() ? shadowOf(shown).getNextStartedActivity() : null;
        }
        System.out.println("Showing: " + shown.getClass().getName());

        View decor = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the configured screen qualifiers
        // determine.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("startShot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + System.getProperty("startShot"));
    }
}
