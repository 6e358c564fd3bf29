package com.prilanix.key4android.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports horizontal flings; override onSwipeLeft and onSwipeRight. It takes
 * every touch it gets, so the view it is set on consumes them.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * In pixels, compared with the difference of getX values. The velocity threshold is in pixels
     * per second, as GestureDetector reports it.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onDown always answers true, so every gesture counts as handled and the rest of it keeps
        // arriving here.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling is only reported when the down event was taken.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 is null when the down event was not seen by this detector
            if (e1 == null) return false;

            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // The fling must be mostly horizontal and cross both thresholds. dx 150 with dy 40
            // counts; dx 150 with dy 160, or dx 90, does not.
            if (Math.abs(distanceX) > Math.abs(distanceY)
                    && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                // A positive dx means the finger moved right.
                if (distanceX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
            // Vertical or short flings are left unhandled.
            return false;
        }
    }
}
