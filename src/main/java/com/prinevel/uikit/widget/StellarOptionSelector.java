package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinevel.uikit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A customized option selection view with custom configurations.
 * This view arranges a set of nominated views or default radio buttons in a grid layout.
 * This view displays either selected or unselected states while displaying a set of values either in String or constants that can be configured.
 */
public class StellarOptionSelector extends LinearLayout {

    /**
     * Holds view ids, with -1 meaning nothing is selected.
     */
    private int mCurrentSelected = -1;
    private int mPreviousSelected = -1;

    private List<Integer> mViewIds = new ArrayList<>();

    /**
     * This is the default handler; setViewOnClickListener replaces it only for items created after
     * that call.
     */
    private View.OnClickListener mViewOnClickListener = view -> updateItems(view);


    /**
     * Callback interface to override the creation of each individual views when
     * creating a set of views to display the list of options.
     */
    public interface PickerViewListener {
        /**
         * Using the provided value to create a view to display on screen.
         *
         * @param value The value for the item in String format.
         * @return A view that represents the input param to be shown onscreen.
         * Note: The view Id should be dynamically generated and not a hardcoded value.
         */
        View onCreateView(String value);
    }
    
    public StellarOptionSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeAttributes(context, attrs);
    }

    /**
     * Everything is built only when attributes are present; a view created without attrs stays
     * empty until createItems is called.
     */
    private void initializeAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.OptionSelectorConfig,0,0);
            String pickerLabel;
            boolean showLabel;
            int numberOfRows;
            int numberOfColumns;
            String[] labelArray;
            String[] valueArray;
            try {
                pickerLabel = typedArray.getString(R.styleable.OptionSelectorConfig_option_selector_label);
                showLabel = typedArray.getBoolean(R.styleable.OptionSelectorConfig_option_show_label, false);
                numberOfRows = typedArray.getInteger(R.styleable.OptionSelectorConfig_option_item_row, -1);
                numberOfColumns = typedArray.getInteger(R.styleable.OptionSelectorConfig_option_item_col, -1);
                int labelArrayId = typedArray.getResourceId(R.styleable.OptionSelectorConfig_option_item_label_array, -1);
                int valueArrayId = typedArray.getResourceId(R.styleable.OptionSelectorConfig_option_item_value_array, -1);
                labelArray = labelArrayId != -1? typedArray.getResources().getStringArray(labelArrayId) : null;
                valueArray = valueArrayId != -1? typedArray.getResources().getStringArray(valueArrayId) : null;
            } finally {
                // The typed array is recycled in finally, so every needed value is read into
                // locals before the array is released.
                typedArray.recycle();
            }

            //Initializing basic UI
            initializeViews(context, pickerLabel, showLabel);
            //Initializing items
            initializeItemList(context, numberOfRows, numberOfColumns, labelArray, valueArray);
        }
    }

    private void initializeViews(Context context, String label, boolean showLabel) {
        View view = inflate(context, R.layout.stellar_widget_picker_layout, this);
        TextView labelTextView = view.findViewById(R.id.picker_label);
        if (labelTextView != null && showLabel) {
            labelTextView.setText(label);
        }
        showOptionLabel(showLabel);
    }

    /**
     * Pairs labels with values by index. A label without a matching value uses itself as the
     * value, and extra values are ignored.
     */
    private void initializeItemList(Context context, int row, int column, String[] labels, String[] values) {
        int labelLength = 0;
        if (labels != null) {
            labelLength = labels.length;
        }
        int valueLength = 0;
        if (values != null) {
            valueLength = values.length;
        }

        // The map is keyed by label, so a duplicate label keeps only its last value and a HashMap
        // does not keep resource order.
        HashMap<String, String> itemsMap = new HashMap<>();
        for (int index = 0; index < labelLength; index++) {
            if (index < valueLength) {
                itemsMap.put(labels[index], values[index]);
            } else {
                itemsMap.put(labels[index], labels[index]);
            }
        }

        // If either grid size is missing, one column is used with one row per label; for 4 labels
        // that gives 4x1.
        if (row == -1 || column == -1) {
            //Each item is a row
            row = labelLength;
            column = 1;
        }

        createItems(context, itemsMap, row, column, null);
    }

    /**
     * createItems
     * <p>
     * This method allows developers to create a set of options to be selected from the
     * availabe list of items.
     *
     * @param context                Context
     * @param itemsMap               A map of items of which value and label are provided in a key-value pair.
     * @param row                    Number of rows.
     * @param column                 Number of columns.
     * @param pickerViewListener     Optional: This can be null or to override the creation of the default views.
     * @see PickerViewListener
     */
    public void createItems(Context context, HashMap<String, String> itemsMap, int row, int column,
                            PickerViewListener pickerViewListener) {

        //No need to create the views if:

        // no row is provided
        if (row < 1) {
            return;
        }

        // no column is provided
        if (column < 1) {
            return;
        }

        // fewer than two items are provided.
        if (itemsMap.size() < 2) {
            // Fewer than two distinct items leaves any existing grid and ids in place.
            return;
        }

        //Use default creation if not provided.
        if (pickerViewListener == null) {
            pickerViewListener = itemValue -> createCellView(context, itemValue);
        }

        // clear all view ids
        mViewIds.clear();

        // Clearing the grid and the id list before rebuilding keeps getViewIds matched to what is
        // on screen.
        GridLayout itemGridLayout = findViewById(R.id.picker_item_list);
        //Remove all views from the layout first before adding the items again.
        itemGridLayout.removeAllViews();
        itemGridLayout.setColumnCount(column);
        itemGridLayout.setRowCount(row);

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        // Keys and values are taken from the same iteration so index i refers to the same entry in
        // both lists.
        Iterator<String> iterator = itemsMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keyList.add(key);
            valueList.add(itemsMap.get(key));
        }

        // Only up to row*column items are shown; with 2x2 and 6 entries, 4 are shown and 2 are
        // dropped.
        int limit = row * column;

        //Target to create n (row * column) number of items on screen.
        int maxLength = valueList.size();

        for (int i = 0; i < limit && i < maxLength; i++) {
            // The view shows the map value, and the tag holds the map key, which getSelectedValue
            // returns.
            View itemView = pickerViewListener.onCreateView(valueList.get(i));
            itemView.setTag(keyList.get(i));
            itemView.setOnClickListener(mViewOnClickListener);
            if (itemView != null) {
                itemGridLayout.addView(itemView);
                // Custom views need unique ids, because selection tracking and lookups go through
                // findViewById.
                mViewIds.add(itemView.getId());
            }
        }
    }

    /**
     * Builds a default radio button with a fresh generated id.
     */
    private View createCellView(Context context, String itemValue) {
        int viewId = View.generateViewId();
        View radioButton = inflate(context, R.layout.stellar_radio_button, null);
        radioButton.setId(viewId);
        ((RadioButton)radioButton).setText(itemValue);
        // From Lollipop on, a weighted column spec with zero width splits the grid width evenly
        // across the columns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            layoutParams.width = 0;
            radioButton.setLayoutParams(layoutParams);
        }
        return radioButton;
    }


    /**
     * getViewIds
     *
     * This method returns a list of view ids from a nested subset
     * of the overall view structure designed for this widget.
     *
     * @return A list of integers representing the view ids within
     *         the grid layout.
     */
    public List<Integer> getViewIds() {
        return mViewIds;
    }

    /**
     * setViewOnClickListener
     *
     * This method sets a generic view click listener to each created and nested views
     * defined to display a set of options.
     *
     * @param onClickListener The listener to be registered with each view.
     */
    public void setViewOnClickListener(View.OnClickListener onClickListener) {
        this.mViewOnClickListener = onClickListener;
    }

    /**
     * getSelectedValue
     *
     * @return Value of the selected item; return blank if there is no item selected.
     */
    public String getSelectedValue() {
        // Returns the tag, that is the key of the selected item, not its displayed value.
        if (mCurrentSelected != -1) {
            View view = findViewById(mCurrentSelected);
            Object tag = view.getTag();
            return tag.toString();
        } else {
            return "";
        }
    }

    /**
     * getSelectedView
     *
     * @return The view instance after selected.
     */
    public View getSelectedView() {
        // Returns null when nothing is selected, since the id is -1.
        return findViewById(mCurrentSelected);
    }

    /**
     * updateItems
     *
     * This method marks the given view as selected, clears the selection state of the
     * previously selected view and hides the error message.
     *
     * @param currentSelected The view that is to be marked as selected.
     */
    public void updateItems(View currentSelected) {
        // Selecting the same view again changes nothing and leaves the error state as it is.
        if (mCurrentSelected == currentSelected.getId()) {
            return;
        }
        mPreviousSelected = mCurrentSelected;
        mCurrentSelected = currentSelected.getId();
        // A radio button checks itself when tapped, so only the previous one needs clearing; on
        // the first pick there is nothing to clear.
        if (currentSelected instanceof RadioButton) {
            if (mPreviousSelected == -1) {
                return;
            }
            RadioButton previousRB = findViewById(mPreviousSelected);
            if (previousRB != null) previousRB.setChecked(false);
        } else { //Custom views
            // Custom views show selection through setSelected, so both the old and new views are
            // updated here.
            if (mPreviousSelected != -1) {
                View selected = findViewById(mPreviousSelected);
                if (selected != null) selected.setSelected(false);
            }
            if (mCurrentSelected != -1) {
                View selected = findViewById(mCurrentSelected);
                if (selected != null) selected.setSelected(true);
            }
        }
        // Any new selection hides a visible error message.
        showError(false);
    }

    /**
     * setError
     *
     * This method sets the error message of the option selector and shows it instantly.
     *
     * @param errorText The invalid state of the selected option.
     */
    public void setError(String errorText) {
        View view = findViewById(R.id.error_message);
        if (view != null) {
            ((TextView) view).setText(errorText);
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * showError
     *
     * This method makes the available error view visible or invisible.
     *
     * @param visible    Error visibility on or off.
     */
    public void showError(boolean visible) {
        View view = findViewById(R.id.error_message);
        if (view != null) {
            if (visible) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * showOptionLabel
     *
     * This method toggles the visibility of the label of the selection option.
     *
     * @param visible Label visibility on or off.
     */
    public void showOptionLabel(boolean visible) {
        View view = findViewById(R.id.picker_label);
        if (view != null) {
            if (visible) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }
}
