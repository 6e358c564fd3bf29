/*
 * Fades views in or out and shakes them, using animation resources loaded through the application
 * instance. The default duration is 200 ms. fadeIn and shake start the animation and then make the
 * view visible. fadeOut leaves the view visible while it plays and sets it GONE only when the
 * animation ends.
 */
package com.prilanix.key4android.ui.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.SimonsVossApplication;

public class FadeAnimation {

    /**
     * Duration in milliseconds, used by every fadeOut and by the fadeIn overloads that take none.
     */
    public static final int DURATION_MILLIS = 200;

    public static void fadeIn(View v) {
        fadeIn(v,DURATION_MILLIS,null);
    }

    public static void fadeIn(View v, int duration) {
        fadeIn(v,duration,null);
    }

    public static void fadeIn(View v, Animation.AnimationListener listener) {
        fadeIn(v,DURATION_MILLIS,listener);
    }

    /**
     * The caller's listener, which may be null, receives the fade-in callbacks; the view is
     * visible from this call onward.
     */
    public static void fadeIn(View v, int duration, Animation.AnimationListener listener) {

        Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.fade_in);
        startAnim.setDuration(duration);

        startAnim.setAnimationListener(listener);
        v.startAnimation(startAnim);
        v.setVisibility(View.VISIBLE);
    }

    public static void fadeOut(final View v) {
        final Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.fade_out);
        startAnim.setDuration(DURATION_MILLIS);
        v.startAnimation(startAnim);

        // Attached just after startAnimation; the animation runs on later frames, so the end
        // callback still arrives and hides the view.
        startAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Making the view visible lets a hidden view still show the shake; the caller chooses the
     * duration.
     */
    public static void shake(final View v, int duration) {

        Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.shake);
        startAnim.setDuration(duration);
        v.startAnimation(startAnim);
        v.setVisibility(View.VISIBLE);
    }
}
