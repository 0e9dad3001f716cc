/*
 * An autocomplete text view that, when the keyboard connects and no hint was set, hands the
 * keyboard the hint of a TextInputLayout parent. The keyboard can then show the same label the
 * layout shows as its floating hint, rather than an empty one.
 */
package com.prinevel.uikit.widget.google;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class StellarInputAutocompleteTextView extends AppCompatAutoCompleteTextView {

    public StellarInputAutocompleteTextView(Context context) {
        super(context);
    }

    public StellarInputAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StellarInputAutocompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection connection = super.onCreateInputConnection(outAttrs);

        // Acts only when the superclass made a connection and left hintText null. Only the direct
        // parent is checked for being a TextInputLayout.
        if (connection != null && outAttrs.hintText == null) {
            // take the hint from the surrounding TextInputLayout
            ViewParent parent = getParent();
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return connection;
    }
}
