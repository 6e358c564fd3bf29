/*
 * Grows or shrinks a view's height with a custom Animation that rewrites the layout height on
 * every frame and requests layout. The duration argument scales with the view's height in dp, so
 * tall and short views move at the same speed. expand measures the view against its parent's
 * current width, so the parent must already be laid out; collapse reads the last measured height.
 */
package com.prilanix.key4android.ui.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation {
    public static void expand(View v) {
        // The default 3 is a multiplier in milliseconds per dp of height, not a total duration.
        expand(v,3,null);
    }

    public static void expand(View v, int duration) {
        expand(v,duration,null);
    }

    public static void expand(final View v, int duration, Animation.AnimationListener listener) {
        // Measuring first, at the parent's width and with no height limit, gives the full wrapped
        // height the animation grows toward.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 1 px before the view becomes visible, so it starts collapsed when the
        // first frame runs.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so later content changes
                // resize the view instead of it keeping the measured pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Height in dp times the multiplier: a 300 px target at density 2 is 150 dp, times 3 gives
        // 450 ms. A zero-height view gets duration 0.
        a.setDuration(((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density)) * duration);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static void collapse(View v) {
        collapse(v,3,null);
    }

    public static void collapse(View v, int duration) {
        collapse(v,duration,null);
    }

    public static void collapse(final View v, int duration, Animation.AnimationListener listener) {
        // A view that has never been measured reads 0 here and collapses with duration 0.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    // The last frame hides the view with GONE rather than setting height 0; the
                    // layout height keeps its last shrunk value until expand resets it.
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density)) * duration);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }
}
