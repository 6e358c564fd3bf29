/*
 * Gates all of ViewPager's touch handling on one flag. While swipable is false, both overrides
 * return false without calling super, so the pager neither intercepts nor consumes touches and
 * leaves them to its children.
 */
package com.prilanix.key4android.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be switched off; setCurrentItem still works while it is off.
 */
public class CustomViewPager extends ViewPager {

    private boolean swipable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipable(boolean swipable) {
        this.swipable = swipable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Thanks to the short circuit, super never sees the event while the flag is off, so no
        // drag is tracked; turning it on mid-gesture leaves the pager with only the later events.
        return swipable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipable && super.onTouchEvent(ev);
    }
}
