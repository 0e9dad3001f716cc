/*
 * Adds a fixed top offset, in pixels as given, to each RecyclerView item except the one at adapter
 * position 0, so space appears between items but not above the first.
 */
package com.prinevel.uikit.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StellarVerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public StellarVerticalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            rect.top = space;
        }
    }
}
