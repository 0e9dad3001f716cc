/*
 * An edit text that cannot take focus, so a tap opens no soft keyboard and only fires its click
 * listener, which hands control to the subclass's showModal.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public abstract class StellarModalEditText extends AppCompatEditText {
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showModal();
        }
    };

    public StellarModalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(mOnClickListener);

        // avoid having the soft keyboard popup
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * Called on every click of the field; each subclass decides what modal to present.
     */
    public abstract void showModal();
}
