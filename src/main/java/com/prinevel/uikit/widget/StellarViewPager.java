/*
 * Provides a ViewPager whose swiping can be switched off through setPagingEnabled. When paging is
 * disabled, both touch handlers return false without calling the superclass, so drags neither
 * change the page nor get consumed. An IllegalArgumentException from the superclass touch handling
 * is logged and treated as an unhandled event.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StellarViewPager extends ViewPager {
    private static final String TAG = StellarViewPager.class.getSimpleName();
    /**
     * This flag starts true in both constructors, so paging is on by default.
     */
    private boolean mEnabled;

    public StellarViewPager(Context context) {
        super(context);
        this.mEnabled = true;
    }

    public StellarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return this.mEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.mEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
