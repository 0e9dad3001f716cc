/*
 * RecyclerView that shows a fixed number of identical placeholder rows or grid cells, each
 * inflated from one layout with no data bound. The constructors configure nothing, so init must be
 * called once to set the layout manager, adapter and spacing decoration. StellarLoadingView uses
 * the public defaults when its XML gives none.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.uikit.R;

public class StellarLoadingList extends RecyclerView {
    public static final int DEFAULT_ITEM_COUNT = 6;
    public static final int DEFAULT_ITEM_LAYOUT_ID = R.layout.stellar_loading_list_item;

    public StellarLoadingList(Context context) {
        super(context);
    }

    public StellarLoadingList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StellarLoadingList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isGrid picks a GridLayoutManager with gridLayoutColumnCount columns; otherwise a vertical
     * list is used and the column count is ignored. Each call adds another decoration on top of
     * earlier ones.
     */
    public void init(Context context, int itemCount, int layoutResourceId, int itemSpacing, boolean isGrid, int gridLayoutColumnCount) {
        LayoutManager layoutManager;

        if (isGrid) {
            layoutManager = new GridLayoutManager(context, gridLayoutColumnCount);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager = linearLayoutManager;
        }

        setLayoutManager(layoutManager);
        setAdapter(new StellarLoadingListAdapter(itemCount, layoutResourceId));
        // The item count is fixed at construction, so the list's size never depends on adapter
        // changes.
        setHasFixedSize(true);
        addItemDecoration(new StellarVerticalSpaceItemDecoration(itemSpacing));
    }

    private static class StellarLoadingListAdapter extends Adapter<StellarLoadingListViewHolder> {
        private int mItemCount;
        private int mLayoutResourceId;

        private StellarLoadingListAdapter(int itemCount, int layoutResourceId) {
            this.mItemCount = itemCount;
            this.mLayoutResourceId = layoutResourceId;
        }

        @Override
        public StellarLoadingListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every position inflates the same layout, so an itemCount of 6 shows six copies.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, viewGroup, false);
            return new StellarLoadingListViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return mItemCount;
        }

        @Override
        public void onBindViewHolder(StellarLoadingListViewHolder stellarLoadingListViewHolder, int i) {

        }
    }

    private static class StellarLoadingListViewHolder extends ViewHolder {

        public StellarLoadingListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
