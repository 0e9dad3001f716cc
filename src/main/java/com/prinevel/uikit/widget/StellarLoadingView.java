/*
 * Layout that fills itself at construction with one loading placeholder: a spinner, a static
 * details layout, or a StellarLoadingList of placeholder rows or grid cells. init starts from the
 * spinner preference in shared preferences, lets the XML attributes override it and supply the
 * list settings, and then adds the chosen placeholder.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinevel.uikit.R;

public class StellarLoadingView extends RelativeLayout {
    /**
     * Public so that other code can write the preference that useSpinnerSetting reads.
     */
    public static final String ANIMATION_PREFERENCES = "animation_preferences";
    public static final String USE_SPINNER_KEY = "use_spinner_key";

    /**
     * Matched by ordinal against the type attribute: 0 is List, 1 is Grid, 2 is Detail.
     */
    private enum Type {
        List,
        Grid,
        Detail
    }

    private static final boolean DEFAULT_USE_SPINNER = true;
    private static final Type DEFAULT_TYPE = Type.List;
    private static final int DEFAULT_DETAILS_LAYOUT_ID = R.layout.stellar_loading_details;

    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;

    public StellarLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public StellarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StellarLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int itemCount;
        int layoutResourceId;
        int detailsLayoutResourceId;
        int itemSpacing;
        int typeIndex;
        int gridColumnCount;
        // The stored preference is only the starting value; a useSpinner attribute read below
        // replaces it.
        boolean useSpinner = useSpinnerSetting(context);

        int defaultLayoutResourceId = StellarLoadingList.DEFAULT_ITEM_LAYOUT_ID;
        int defaultDetailsLayoutResourceId = DEFAULT_DETAILS_LAYOUT_ID;
        int defaultItemSpacing = context.getResources().getDimensionPixelSize(R.dimen.loading_list_item_margin);
        int defaultTypeIndex = DEFAULT_TYPE.ordinal();

        // Get user settings if they exist, otherwise just grab the defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.loading_view);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            itemCount = a.getInteger(R.styleable.loading_view_listItemCount, StellarLoadingList.DEFAULT_ITEM_COUNT);
            layoutResourceId = a.getResourceId(R.styleable.loading_view_listItemLayout, defaultLayoutResourceId);
            detailsLayoutResourceId = a.getResourceId(R.styleable.loading_view_detailsLayout, defaultDetailsLayoutResourceId);
            itemSpacing = a.getResourceId(R.styleable.loading_view_listSeparatorHeight, defaultItemSpacing);
            typeIndex = a.getInteger(R.styleable.loading_view_type, defaultTypeIndex);
            // With the preference false and no attribute, a list is shown; with the attribute
            // true, the spinner is shown whatever the preference says.
            useSpinner = a.getBoolean(R.styleable.loading_view_useSpinner, useSpinner);
            gridColumnCount = a.getInteger(R.styleable.loading_view_gridColumnCount, DEFAULT_GRID_COLUMN_COUNT);
        } finally {
            a.recycle();
        }

        // When the spinner is chosen, the type, count and layout attributes are read but not used.
        if (useSpinner) {
            LayoutInflater.from(context).inflate(R.layout.stellar_loading_spinner, this, true);
        } else {
            // typeIndex must be a valid enum ordinal, since it indexes Type.values() directly.
            if (Type.values()[typeIndex] == Type.Detail) {
                LayoutInflater.from(context).inflate(detailsLayoutResourceId, this, true);
            } else {
                StellarLoadingList list = new StellarLoadingList(context);
                // The list is built in code rather than inflated, so it gets match-parent params
                // before being added.
                setViewToMatchParent(list);
                // Grid passes true for isGrid; List passes false and gets a vertical linear
                // layout.
                list.init(context, itemCount, layoutResourceId, itemSpacing, Type.values()[typeIndex] == Type.Grid, gridColumnCount);
                addView(list);
            }
        }
    }

    private void setViewToMatchParent(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The default value of our loading animation is a spinner, but if a list is preferred
     * then it can be changed through this preference, which this helper method reads.
     *
     * @param context
     * @return
     */
    public static boolean useSpinnerSetting(Context context) {
        // Reads the private animation_preferences file. When no value is stored the result is
        // true, so the spinner is the default.
        SharedPreferences prefs = context.getSharedPreferences(ANIMATION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean(USE_SPINNER_KEY, DEFAULT_USE_SPINNER);
    }
}
