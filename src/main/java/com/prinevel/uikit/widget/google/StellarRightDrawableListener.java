/*
 * Makes a right-side compound drawable act as a clear button on a text view: a touch released over
 * the drawable empties the text and refocuses the view. A TextWatcher registered by the
 * constructor shows the drawable only while the text is non-empty.
 */
package com.prinevel.uikit.widget.google;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class StellarRightDrawableListener implements View.OnTouchListener {
    private View mView;
    private Drawable mRightDrawable;

    /**
     * The drawable is set here only if text already exists, and each new instance adds another
     * watcher to the view.
     */
    public StellarRightDrawableListener(Drawable rightDrawable, View editText) {
        mRightDrawable = rightDrawable;
        mView = editText;

        //Set drawable for the first time initialization
        setCompoundDrawablesWithIntrinsicBounds();

        //Add Listener for text change
        setOnTextChangeListener();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //Right drawable is showed only if any text exists
        final int right = mView.getRight();
        // Stays 0 when no drawable was given, in which case nothing is cleared.
        int bounds = 0;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (mRightDrawable != null) {
                // Bounds are set by setCompoundDrawablesWithIntrinsicBounds; if the drawable was
                // never shown they may be empty, giving a width of 0.
                bounds = mRightDrawable.getBounds().width();

                // The hit zone is the last drawable-width of the view: with right at 500 and a
                // width of 48, a release at raw X 452 or more clears the text.
                if (motionEvent.getRawX() >= (right - bounds)) {
                    //Clear data
                    if (mView instanceof TextView) {
                        ((TextView) mView).setText(null);
                        mView.requestFocus();
                    }

                    // Consuming the release keeps the text view from handling it further.
                    return true;
                }
            }
        }

        // Other events, and releases outside the zone, fall through to the view's normal touch
        // handling.
        return false;
    }

    private void setCompoundDrawablesWithIntrinsicBounds() {

        if (mView instanceof TextView) {
            TextView textView = (TextView) mView;
            //If data exists add right Drawable else don't set Drawable
            if (!TextUtils.isEmpty(textView.getText())) {
                ((TextView) mView).setCompoundDrawablesWithIntrinsicBounds(null, null, mRightDrawable, null);
            }
        }
    }

    private void setOnTextChangeListener() {
        if (mView instanceof TextView) {
            ((TextView) mView).addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Deleting the last character removes the drawable, and typing one character
                    // brings it back.
                    if (!TextUtils.isEmpty(editable)) {
                        ((TextView) mView).setCompoundDrawablesWithIntrinsicBounds(null, null, mRightDrawable, null);
                    } else {
                        ((TextView) mView).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                }
            });
        }
    }
}
