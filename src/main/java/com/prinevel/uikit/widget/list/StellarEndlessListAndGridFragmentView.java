/*
 * Adds endless loading to a list fragment that can switch between a linear and a grid layout.
 * onCreateView builds a grid manager and a scroll listener that holds both managers. The listener
 * calls onLoadMore near the end of the list, which shows the adapter's footer and asks the
 * presenter for that page. The presenter's outcome comes back through onFinishLoadMore, which
 * updates the footer, resets the listener's loading flag and, after a short delay, checks the
 * scroll position again. setIsGridView keeps the layout manager on the list and the listener's
 * grid flag in step.
 */
package com.prinevel.uikit.widget.list;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;

public abstract class StellarEndlessListAndGridFragmentView<A extends StellarEndlessListAndGridAdapter,
        V extends StellarEndlessListView,
        P extends StellarEndlessListPresenter<V>>
        extends StellarListFragmentView<V, P>
        implements SwipeRefreshLayout.OnRefreshListener, StellarEndlessListView {

    /**
     * Created in onCreateView; setIsGridView, getListTotalEntries and the page getter and setter
     * all use it without a null check, so they need onCreateView to have run.
     */
    protected StellarEndlessRecyclerListAndGridOnScrollListener mEndlessRecyclerOnScrollListener;


    /**
     * Installed on mListView only while in grid mode; the linear manager comes from the
     * superclass.
     */
    protected GridLayoutManager mGridLayoutManager;
    private boolean mIsGridView;

    private static final String TAG = "StellarEndlessList";
    /**
     * Default column count, and the span given to the progress row by
     * setSpanSizeLookupForGridView.
     */
    private static final int GRID_VIEW_NUM_COLUMNS = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The column count comes from getGridViewNumColumns, so subclasses can change it.
        mGridLayoutManager = new GridLayoutManager(getActivity(), getGridViewNumColumns());
        // Both managers are passed in so the listener can read item counts from whichever one the
        // list is using.
        mEndlessRecyclerOnScrollListener = new StellarEndlessRecyclerListAndGridOnScrollListener(
                mLinearLayoutManager, mGridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                final StellarEndlessListAndGridAdapter adapter = (StellarEndlessListAndGridAdapter) mListView.getAdapter();
                if (null != adapter) {
                    // Clearing the flag left by a failed page makes the footer show progress again
                    // while that page is retried.
                    if (adapter.getReload()) {
                        adapter.setReload(false);
                    }

                    adapter.setIsAppending(true);
                    adapter.notifyItemInserted(adapter.getItemCount());
                    getPresenter().loadMore(page);
                }
            }
        };
        mListView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        return view;
    }

    public void setListTotalEntries(int totalEntries) {
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.setTotalEntries(totalEntries);
            // In grid mode, a zero total puts the list back on the linear manager; a positive
            // total switches to the grid.
            if (isGridView()) {
                if (totalEntries > 0) {
                    mListView.setLayoutManager(mGridLayoutManager);
                } else {
                    mListView.setLayoutManager(mLinearLayoutManager);
                }
            }
        } else {
            Log.e(TAG, "Endless Scroll Listener is NULL!");
        }
    }

    public int getListTotalEntries() {
        return mEndlessRecyclerOnScrollListener.getTotalEntries();
    }

    @Override
    public void onLoadMoreFailed(String errorText) {
        if (null != mErrorView) {
            StellarNotify.snack(mErrorView, errorText);
        }
    }

    @Override
    public void onFinishRefresh(boolean isFromCache) {
        super.onFinishRefresh(isFromCache);
        // Paging is reset only when the refresh came from cache; otherwise the listener keeps its
        // page and baseline.
        if (null != mEndlessRecyclerOnScrollListener && isFromCache) {
            mEndlessRecyclerOnScrollListener.refresh();
            mEndlessRecyclerOnScrollListener.checkEndlessScrollState(mListView);
        }
    }

    @Override
    public void onFinishLoadMore(final boolean success) {
        final StellarEndlessListAndGridAdapter adapter = (StellarEndlessListAndGridAdapter) mListView.getAdapter();
        if (null != adapter && null != mEndlessRecyclerOnScrollListener) {
            // On success the footer is removed. On failure it stays as the reload row, and
            // notifyDataSetChanged redraws both the new count and the new view type.
            adapter.setIsAppending(!success);
            adapter.setReload(!success);
            adapter.notifyDataSetChanged();

            // The listener clears its loading flag and, on failure, steps its page back by one so
            // the same page is asked for next time.
            mEndlessRecyclerOnScrollListener.onFinishLoadMore(false, success);
        }
        // After 200 ms the scroll position is checked again on success, so a page too short to
        // fill the screen can trigger the next one without the user scrolling.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (null != mEndlessRecyclerOnScrollListener && success) {
                    mEndlessRecyclerOnScrollListener.checkEndlessScrollState(mListView);
                }
            }
        }, 200);
    }

    public boolean isGridView() {
        return mIsGridView;
    }

    public void setIsGridView(boolean isGridView) {
        this.mIsGridView = isGridView;
        // The manager is swapped first, and then the listener is told which manager to read counts
        // from; both depend on onCreateView having run.
        if (isGridView) {
            mListView.setLayoutManager(mGridLayoutManager);
        } else {
            mListView.setLayoutManager(mLinearLayoutManager);
        }
        mEndlessRecyclerOnScrollListener.setIsGridView(isGridView);
    }

    public void setSpanSizeLookupForGridView(final A adapter) {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress footer spans GRID_VIEW_NUM_COLUMNS columns, which is a full row at
                // the default column count; every other view type takes one column.
                switch (adapter.getItemViewType(position)) {
                    case StellarEndlessListAndGridAdapter.VIEW_TYPE_PROGRESS:
                        return GRID_VIEW_NUM_COLUMNS;
                    default:
                        return 1;
                }
            }
        });
    }

    public int getCurrentPage() {
        return mEndlessRecyclerOnScrollListener.getCurrentPage();
    }

    public void setCurrentPage(int page) {
        // Useful after restoring state, so that the next scroll trigger requests the page after
        // this one.
        mEndlessRecyclerOnScrollListener.setCurrentPage(page);
    }

    protected int getGridViewNumColumns() {
        return GRID_VIEW_NUM_COLUMNS;
    }
}
