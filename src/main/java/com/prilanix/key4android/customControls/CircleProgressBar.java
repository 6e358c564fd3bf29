/*
 * Draws a ring and animates its arc. setProgressWithAnimation runs a ValueAnimator whose updates
 * write the progress field and invalidate the view, and onDraw reads that field to size the arc
 * inside the padded area. The animator is kept in a field so that a new call can stop the running
 * one.
 */
package com.prilanix.key4android.customControls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.prilanix.key4android.R;

/**
 * Round progress: a gray ring with a yellow arc from the top, clockwise; progress runs from 0 to
 * 1000, a full ring.
 */
public class CircleProgressBar extends View {

    /**
     * The progress value of a full circle; sweep angles are computed as fractions of it.
     */
    private static final float MAX = 1000;
    /**
     * The timers send a new value every second, so each animation lasts until the next one.
     */
    private static final int ANIMATION_DURATION = 1000;
    private static final float STROKE_WIDTH_DP = 4;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float progress = 0;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The stroke width is given in dp and converted to pixels, so the ring is equally thick on
        // every screen; at density 2 it is 4 × 2 = 8 px.
        float strokeWidth = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.grayLight949494));

        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(ContextCompat.getColor(context, R.color.yellow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so subtracting its full width keeps half a stroke
        // inside each edge; a content area of 100 × 80 with an 8 px stroke gives a radius of (80 −
        // 8) / 2 = 36.
        float radius = (Math.min(width, height) - foregroundPaint.getStrokeWidth()) / 2;
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawOval(rect, backgroundPaint);
        // A start angle of −90 is twelve o'clock; the sweep scales progress to degrees, so 250
        // gives 360 × 250 / 1000 = 90°, a quarter ring.
        canvas.drawArc(rect, -90, 360 * progress / MAX, false, foregroundPaint);
    }

    /**
     * Moves the arc from its current value to progress (0 to 1000), cancelling a running move.
     */
    public void setProgressWithAnimation(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        // The move starts from the field's current value, which during a cancelled animation is
        // the last value it drew, so the arc continues from where it is without jumping.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Each frame stores the value and requests a redraw; without invalidate the arc would
            // only update on an unrelated redraw.
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
