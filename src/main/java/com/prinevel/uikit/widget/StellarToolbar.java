/*
 * Wraps a Toolbar, inflated from a layout, inside a transparent AppBarLayout and configures its
 * style, title and extra child layouts from XML attributes. All setup happens in init and only
 * when attributes are present, so the constructor without attributes yields an empty transparent
 * bar.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.prinevel.uikit.R;

public class StellarToolbar extends AppBarLayout {

    public StellarToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public StellarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int toolbarStyle;
        int toolbarChildLayout;
        int childLayout;

        setBackgroundColor(Color.TRANSPARENT);

        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StellarToolbar);

            try {
                // An absent attribute returns -1, which selects the StellarToolbarStyle fallback.
                toolbarStyle = array.getResourceId(R.styleable.StellarToolbar_toolbarStyle, -1);
                if (toolbarStyle == -1) {
                    toolbarStyle = R.style.StellarToolbarStyle;
                }

                // Only the toolbar layout is inflated with this themed context. The two optional
                // child layouts below use the plain context and do not get this style.
                ContextThemeWrapper style = new ContextThemeWrapper(context, toolbarStyle);
                View.inflate(style, R.layout.stellar_toolbar, this);

                // The inflated layout must contain this toolbar, because setTitle and the child
                // inflation use it without a null check.
                final Toolbar toolbar = findViewById(R.id.toolbar);

                String toolbarTitle = array.getString(R.styleable.StellarToolbar_toolbarTitle);
                if (!TextUtils.isEmpty(toolbarTitle)) {
                    toolbar.setTitle(toolbarTitle);
                }

                toolbarChildLayout = array.getResourceId(R.styleable.StellarToolbar_toolbarChildLayout, -1);
                if (toolbarChildLayout != -1) {
                    View.inflate(context, toolbarChildLayout, toolbar);
                }

                childLayout = array.getResourceId(R.styleable.StellarToolbar_childLayout, -1);
                if (childLayout != -1) {
                    View.inflate(context, childLayout, this);
                }
            } finally {
                array.recycle();
            }
        }
    }
}
