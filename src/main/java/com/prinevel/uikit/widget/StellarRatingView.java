/*
 * Shows a horizontal row of equally weighted image items that act as a clickable rating bar.
 * addItems rebuilds all items from totalItem, itemSelector and minimumRating and resets the rating
 * to 0, so any change of item count or minimum discards the current rating. updateViews is the one
 * place that changes rating and the selected state of the items. It is called from clicks,
 * setRating and setMinimumRating, but only clicks notify the listener.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinevel.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class StellarRatingView extends LinearLayout {
    private static final int DEFAULT_RESOURCE = R.drawable.rating_bar_gold;

    private List<ImageView> mImageList = new ArrayList<>();
    private Context context;

    private int totalItem;
    private int itemSelector;
    private int rating = 0;
    private int minimumRating = 0;
    private OnRatingChangedListener mOnRatingChangedListener;

    /**
     * This constructor skips init, so no attributes are read and no items exist until setTotalItem
     * is called.
     */
    public StellarRatingView(Context context) {
        super(context);
        this.context = context;
    }

    public StellarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StellarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Read components attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.rating_view);
        try {
            itemSelector = a.getResourceId(R.styleable.rating_view_background_drawable, DEFAULT_RESOURCE);
            totalItem = a.getInteger(R.styleable.rating_view_total_item, 0);
            minimumRating = a.getInteger(R.styleable.rating_view_minimum_rating, 0);
        } finally {
            a.recycle();
        }

        // 1 - Set orientation
        setOrientation(HORIZONTAL);

        addItems();
    }

    /**
     * Set the number of rating bar items
     *
     * @param total Number of items
     */
    public void setTotalItem(int total) {
        totalItem = total;
        addItems();
    }

    /**
     * Get the total number of rating bar items
     *
     * @return Number of items
     */
    public int getTotalItems() {
        return totalItem;
    }

    /**
     * Set the rating value
     *
     * @param value Rating value
     */
    public void setRating(int value) {
        // The 1-based rating is passed on as a 0-based item index. A value of 0 gives index -1,
        // which deselects every item and sets rating to 0.
        updateViews(value - 1);
    }

    /**
     * Get the rating value
     *
     * @return Rating value
     */
    public int getRating() {
        return rating;
    }

    /**
     * Set the minimum rating value
     *
     * @param value Minimum rating value
     */
    public void setMinimumRating(int value) {
        minimumRating = value;
        addItems();

        // Items below the minimum were just made unclickable, so they are selected here. For
        // example, a minimum of 2 calls updateViews(1), which selects the first two items and sets
        // rating to 2. A minimum of 0 selects nothing.
        int index = minimumRating;
        if (rating < index) {
            updateViews(index - 1);
        }
    }

    /**
     * Get the minimum rating value
     *
     * @return Minimum rating value
     */
    public int getMinimumRating() {
        return minimumRating;
    }

    /**
     * Register a callback to be invoked when the rating of this RatingView changes.
     *
     * @param l The callback that will run
     */
    public void setOnRatingChangedListener(OnRatingChangedListener l) {
        mOnRatingChangedListener = l;

    }

    private void addItems() {
        rating = 0;
        removeAllViews();
        mImageList.clear();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        final Resources resources = context.getResources();
        for (int i = 0; i < totalItem; i++) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(lp);
            view.setImageResource(itemSelector);

            final int position = i;

            // Only items at index minimumRating or above get a click listener, so the first
            // minimumRating items cannot be changed by touch.
            if (i > minimumRating - 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateViews(position);

                        if (mOnRatingChangedListener != null) {
                            mOnRatingChangedListener.onRatingChanged(rating);
                        }
                    }
                });
            }
            // The plural quantity and the formatted number are both the 1-based item position.
            view.setContentDescription(resources.getQuantityString(R.plurals.rating_image_description, i + 1, i + 1));
            mImageList.add(view);
            addView(view);
        }
    }

    /**
     * Selects every item up to position, deselects the rest and sets rating to position + 1. When
     * position is the top item of the current rating, that item is toggled off instead and rating
     * drops by one. With rating 3, a click on the third item gives currentPosition 2 and position
     * 2, so the third item is deselected and rating becomes 2. Clicking it again selects it and
     * rating returns to 3.
     */
    private void updateViews(int position) {
        int currentPosition = rating - 1;
        int lastPosition = position + 1;

        rating = lastPosition;

        for (int i = 0; i <= position; i++) {
            ImageView view = mImageList.get(i);

            if (i == position && i == currentPosition) {
                view.setSelected(!view.isSelected());
                rating -= 1;
            } else {
                // Each item selected on this path sends an accessibility focus event.
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                view.setSelected(true);
            }
        }
        for (int j = lastPosition; j < totalItem; j++) {
            ImageView view = mImageList.get(j);
            view.setSelected(false);
        }
    }

    public interface OnRatingChangedListener {
        void onRatingChanged(int rating);
    }
}
