/*
 * Watches a list or grid while it scrolls and requests the next page when the last rows come into
 * view, stopping once the item count reaches the total. mIsGridView picks whether the linear or
 * the grid manager supplies counts and positions. After a request, mLoading blocks further
 * requests until the count grows by more than the footer row or reaches the total.
 */
package com.prinevel.uikit.widget.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StellarEndlessRecyclerListAndGridOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean mLoading = false;
    /**
     * Item count at the moment of the last request; new counts are compared against it to tell
     * when the page has arrived.
     */
    private int previousItemCount = 0;
    private int mCurrentPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Zero until set, and while it is zero no page is ever requested.
     */
    private int mTotalEntries;
    private boolean mIsGridView;

    public StellarEndlessRecyclerListAndGridOnScrollListener(LinearLayoutManager layoutManager, GridLayoutManager gridLayoutManager) {
        this.mLinearLayoutManager = layoutManager;
        this.mGridLayoutManager = gridLayoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkEndlessScrollState(recyclerView);
    }

    public void setTotalEntries(int totalEntries) {
        this.mTotalEntries = totalEntries;
    }

    public int getTotalEntries() {
        return mTotalEntries;
    }

    public void refresh() {
        // Page 1 is the first page, so the next trigger asks for page 2, and the baseline starts
        // again from an empty list.
        mCurrentPage = 1;
        previousItemCount = 0;
    }

    public void onFinishLoadMore(boolean loading, boolean success) {
        mLoading = loading;
        if (!success) {
            // A failed page is rolled back so the next trigger asks for it again: if page 3 fails,
            // the counter drops to 2, and the next trigger raises it back to 3.
            mCurrentPage--;
        }
    }

    public void checkEndlessScrollState(RecyclerView recyclerView) {
        // The number of attached children stands in for the number of visible items.
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount;
        int firstVisibleItem;
        if (!mIsGridView) {
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        } else {
            totalItemCount = mGridLayoutManager.getItemCount();
            firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
        }
        if (mLoading) {
            // The footer alone adds one row, so a gain of more than one means the page has
            // arrived. For example, a request made at 20 items shows 21 with the footer and 41
            // once the page lands.
            if ((totalItemCount - previousItemCount) > 1 || totalItemCount >= mTotalEntries) {
                mLoading = false;
                previousItemCount = totalItemCount;
            }
        } else if (totalItemCount < mTotalEntries && (visibleItemCount + firstVisibleItem) >= totalItemCount && totalItemCount < mTotalEntries) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
            mLoading = true;
            previousItemCount = totalItemCount;
        }
    }

    public void setIsGridView(boolean isGridView) {
        this.mIsGridView = isGridView;
    }

    public boolean isGridView() {
        return this.mIsGridView;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }
}
