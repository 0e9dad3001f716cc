/*
 * A check box or radio mark with text, where the attributes choose a single or multiple check
 * mark, its side and a text color. On the right side, the text sits on the CheckedTextView itself;
 * on the left, a separate label is shown and carries the text. The text, color and drawable
 * setters route to whichever view holds the text, while checked state always lives on the
 * CheckedTextView.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevel.uikit.R;

public class StellarCheckedTextView extends LinearLayout {

    /**
     * These values must match the integers that the checkMarkType and checkMarkGravity XML
     * attributes use.
     */
    public static final int CHECK_MARK_SINGLE = 1;
    public static final int CHECK_MARK_MULTIPLE = 2;
    public static final int CHECK_MARK_GRAVITY_LEFT = 1;
    public static final int CHECK_MARK_GRAVITY_RIGHT = 2;
    private CheckedTextView mCheckedTextView;
    private TextView mLabel;
    private int mCheckMarkGravity;
    private boolean isField;

    public StellarCheckedTextView(Context context) {
        this(context, null);
    }

    public StellarCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StellarCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.stellar_layout_checked_textview, this);
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StellarLeftSidedCheckedTextView, 0, 0);
        final int checkMarkType = a.getInteger(R.styleable.StellarLeftSidedCheckedTextView_checkMarkType, CHECK_MARK_SINGLE);
        // Read as a color resource id and resolved later through getColor; it defaults to black.
        final int textColor = a.getResourceId(R.styleable.StellarLeftSidedCheckedTextView_textColor,R.color.black);

        mCheckMarkGravity = a.getInteger(R.styleable.StellarLeftSidedCheckedTextView_checkMarkGravity,CHECK_MARK_GRAVITY_RIGHT);

        // The layout holds both variants, and only the chosen one is made visible here.
        if (checkMarkType == CHECK_MARK_MULTIPLE) {
            mCheckedTextView = findViewById(R.id.multiCheckedTextView);
        } else {
            mCheckedTextView = findViewById(R.id.singleCheckedTextView);
        }

        mCheckedTextView.setVisibility(View.VISIBLE);

        // On the left side, the label shows the text and the check mark view is left without text;
        // any other gravity value is treated as right.
        if(mCheckMarkGravity == CHECK_MARK_GRAVITY_LEFT){
            mLabel = findViewById(R.id.label);
            mLabel.setTextColor(getResources().getColor(textColor));
            mLabel.setVisibility(View.VISIBLE);
        }
        else {
            mCheckedTextView.setTextColor(getResources().getColor(textColor));
        }

        a.recycle();
    }

    public void setChecked(boolean isChecked){
        mCheckedTextView.setChecked(isChecked);
    }

    /**
     * The gravity fixed at construction decides which view gets the text, and getText reads back
     * from that same view.
     */
    public void setText(CharSequence text){
        if(mCheckMarkGravity == CHECK_MARK_GRAVITY_LEFT){
            mLabel.setText(text);
        }
        else {
            mCheckedTextView.setText(text);
        }
    }

    public  CharSequence getText(){
        return  (mCheckMarkGravity == CHECK_MARK_GRAVITY_LEFT) ? mLabel.getText() : mCheckedTextView.getText();
    }

    public boolean isChecked() {
        return mCheckedTextView.isChecked();
    }

    /**
     * The arguments are drawable resource ids, and they go to the view that holds the text.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom){
        if(mCheckMarkGravity == CHECK_MARK_GRAVITY_LEFT){
            mLabel.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
        else{
            mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

    }

    public void setTextColor(int color) {
        if(mCheckMarkGravity == CHECK_MARK_GRAVITY_LEFT){
            mLabel.setTextColor(color);
        }
        else{
            mCheckedTextView.setTextColor(color);
        }
    }
}
