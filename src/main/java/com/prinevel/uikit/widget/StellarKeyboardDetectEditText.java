package com.prinevel.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * This custom EditText class checks to see if the 'Back' key is pressed on the onscreen keyboard
 * associated with the edit text. Can be used to detect if the keyboard is being displayed on the
 * screen for an edit text.
 */

public class StellarKeyboardDetectEditText extends androidx.appcompat.widget.AppCompatEditText {

    public StellarKeyboardDetectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StellarKeyboardDetectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StellarKeyboardDetectEditText(Context context) {
        super(context);
    }

    /**
     * The following method checks to see if the 'Back' key is pressed while the onscreen keyboard
     * is shown. If so the edit text loses focus
     *
     * @param keyCode  the value in event.getKeyCode()
     * @param keyEvent description of the key event.
     * @return
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Tests the event's key code, not the keyCode argument; both down and up events clear
        // focus.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        // The event is still passed on, so the keyboard still closes.
        return super.onKeyPreIme(keyCode, keyEvent);
    }
}
