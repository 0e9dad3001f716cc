/* Stand-in for the unserved view library BubbleLayout 1.2.0: the app uses BubbleLayout as a view type;
   the scan-and-go news bubble also sets its corner radius. */
package com.daasuu.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float cornersRadius;

    public BubbleLayout setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
        return this;
    }
}
