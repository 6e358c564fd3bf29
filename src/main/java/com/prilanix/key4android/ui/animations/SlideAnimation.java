/*
 * Slides views in or out with animation resources for the left and right directions, all at a
 * fixed 200 ms. The two slide-in methods start the animation and make the view visible at once.
 * The two slide-out methods keep the view on screen while the animation plays and set it GONE from
 * the end callback, and the caller gets no callback of its own.
 */
package com.prilanix.key4android.ui.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.SimonsVossApplication;

public class SlideAnimation {

    /**
     * Fixed duration in milliseconds for all four slides; none of the methods takes a duration.
     */
    public static final int DURATION_MILLIS = 200;

    public static void slideInLeft(final View v) {

        Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.left_in);
        startAnim.setDuration(DURATION_MILLIS);
        v.startAnimation(startAnim);
        v.setVisibility(View.VISIBLE);
    }

    public static void slideIn(final View v) {

        Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.right_in);
        startAnim.setDuration(DURATION_MILLIS);
        v.startAnimation(startAnim);
        v.setVisibility(View.VISIBLE);
    }

    public static void slideOutLeft(final View v) {
        final Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.left_out);
        startAnim.setDuration(DURATION_MILLIS);
        v.startAnimation(startAnim);
        // Forcing VISIBLE lets an already hidden view still play the slide-out before it is set
        // GONE. slideOut does not do this, so a hidden view stays hidden there.
        v.setVisibility(View.VISIBLE);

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

    public static void slideOut(final View v) {
        final Animation startAnim = AnimationUtils.loadAnimation(SimonsVossApplication.getInstance(),R.anim.right_out);
        startAnim.setDuration(DURATION_MILLIS);
        v.startAnimation(startAnim);

        // This end callback is the only step that hides the view; setting it after startAnimation
        // is enough because the animation runs on later frames.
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
}
