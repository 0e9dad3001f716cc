/*
 * Adds a touchable section strip along the right edge of a RecyclerView. The first draw builds the
 * strip from the adapter's StellarIndexedInterface map, and touches on the strip jump to the
 * mapped adapter positions. The public fields are the state StellarIndexedItemDecoration reads to
 * draw the strip and the preview, and each touch update calls invalidate so the drawing follows.
 * After the finger lifts, a delayed message hides the preview and re-enables an enclosing
 * SwipeRefreshLayout.
 */
package com.prinevel.uikit.widget.list;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public class StellarIndexedRecyclerView extends RecyclerView {

    /**
     * These sizes are in dp and are scaled by density in setupThings; because they are static, a
     * change applies to every instance set up afterwards.
     */
    public static int indWidth = 25;
    public static int indHeight = 13;
    public static int padding = 16;

    public String[] sections;
    public float scaledWidth;
    public float scaledHeight;
    public float startX;
    public float startY;
    public boolean showLetter = false;
    private boolean setupThings = false;
    public String section;
    private Handler listHandler;
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public StellarIndexedRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public StellarIndexedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public StellarIndexedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas c) {
        // Setup waits for the first draw, when the view is measured; the touch handler reads the
        // fields it fills.
        if (!setupThings)
            setupThings();
        super.onDraw(c);
    }

    private void setupThings() {
        // The adapter must implement StellarIndexedInterface. The keys are sorted in natural
        // String order, so the strip order follows the keys, not the positions they map to.
        Set<String> keySet = ((StellarIndexedInterface) getAdapter()).getMapIndex().keySet();
        ArrayList<String> listSet = new ArrayList<String>(keySet);
        Collections.sort(listSet);
        sections = new String[listSet.size()];
        int j = 0;
        for (String value : listSet) {
            sections[j] = value;
            j++;
        }
        scaledWidth = indWidth * mContext.getResources().getDisplayMetrics().density;

        float scaledPadding = padding * mContext.getResources().getDisplayMetrics().density;
        // At density 2 on a 1000 px tall view with 10 sections, 32 px of padding leaves slots of
        // 96.8 px, and a startY of 16 px puts half the padding above the first slot.
        scaledHeight = ((float) getHeight() - scaledPadding) / (float) sections.length;

        // At density 2 on a 1080 px wide view without padding, the strip is 50 px wide and startX
        // is 1080 - 60 = 1020.
        startX = (float) (getWidth() - getPaddingRight()) - (float) (scaledWidth * 1.2);
        startY = scaledPadding / 2;
        if (getParent() instanceof SwipeRefreshLayout) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) getParent();
        }
        setupThings = true;
    }

    /**
     * Handler to hide the mapIndex preview
     */
    private class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-enables the refresh gesture that was turned off while the strip was being
            // dragged.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(true);
            }
            showLetter = false;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        int index;
        int position;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of startX - scaledWidth or outside the slots fall through to normal
                // scrolling.
                if (currentX < startX - scaledWidth || currentY < startY
                        || currentY > startY + scaledHeight * sections.length) {
                    return super.onTouchEvent(event);
                } else {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    // With zero paddings, a startY of 16 and 96.8 px slots, a touch at y 300 gives
                    // floor(284 / 96.8) = 2; the clamp keeps the index within the array.
                    index = (int) Math.floor((currentY - getPaddingTop() - getPaddingBottom() - startY) / scaledHeight);
                    position = 0;
                    if (index < 0)
                        index = 0;
                    else if (index >= sections.length)
                        index = sections.length - 1;
                    section = sections[index];
                    showLetter = true;
                    // If the key is missing from the map, position stays 0 and the list jumps to
                    // the top.
                    if (((StellarIndexedInterface) getAdapter()).getMapIndex().containsKey(section.toUpperCase(Locale.getDefault()))) {
                        position = ((StellarIndexedInterface) getAdapter()).getMapIndex().get(section.toUpperCase(Locale.getDefault()));
                    }
                    // A LinearLayoutManager places the target row one slot height below the top
                    // edge.
                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, (int) scaledHeight);
                    } else {
                        scrollToPosition(position);
                    }

                    invalidate();
                    // Consuming the down event keeps the following move and up events coming to
                    // this view.
                    return true;
                }
            case MotionEvent.ACTION_UP:
                listHandler = new ListHandler();
                listHandler.sendEmptyMessageDelayed(0, 100);
                if ((currentX < startX - scaledWidth || currentY < startY
                        || currentY > startY + scaledHeight * sections.length)) {
                    return super.onTouchEvent(event);
                } else
                    return true;
            case MotionEvent.ACTION_MOVE:
                // Once a pick is showing, the drag keeps tracking outside the strip, clamped to
                // the first or last section.
                if (!showLetter) {
                    if (currentX < startX - scaledWidth || currentY < startY || currentY > startY + scaledHeight * sections.length) {
                        return super.onTouchEvent(event);
                    }
                }
                index = (int) Math.floor((currentY - startY) / scaledHeight);
                position = 0;
                if (index < 0)
                    index = 0;
                else if (index >= sections.length)
                    index = sections.length - 1;
                section = sections[index];
                showLetter = true;
                if (((StellarIndexedInterface) getAdapter()).getMapIndex().containsKey(section.toUpperCase(Locale.getDefault()))) {
                    position = ((StellarIndexedInterface) getAdapter()).getMapIndex().get(section.toUpperCase(Locale.getDefault()));
                }
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, (int) scaledHeight);
                } else {
                    scrollToPosition(position);
                }

                invalidate();
                break;
        }
        return true;

    }
}
