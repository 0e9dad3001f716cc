/*
 * A button that uses its own theme and drops any click that comes within a threshold of the last
 * click it accepted.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatButton;

import com.prinevel.uikit.R;

public class StellarButton extends AppCompatButton {

    /**
     * The window after each accepted click during which further clicks are ignored.
     */
    private long mThreshold = 1000; // <- in millis
    private long mCurrentClick;

    public StellarButton(Context context) {
        super(new ContextThemeWrapper(context, R.style.StellarButtonTheme));
    }

    public StellarButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.StellarButtonTheme), attrs);
    }

    public StellarButton(Context context, long threshold) {
        super(new ContextThemeWrapper(context, R.style.StellarButtonTheme));
        mThreshold = threshold;
    }

    @Override
    public boolean performClick() {
        // The window is counted from the last accepted click: with 1000 ms, clicks at t, t+600 and
        // t+1200 give accept, drop, accept.
        if(mCurrentClick == 0 || System.currentTimeMillis() - mCurrentClick > mThreshold) {
            mCurrentClick = System.currentTimeMillis();
            return super.performClick();
        }

        return false;
    }
}
