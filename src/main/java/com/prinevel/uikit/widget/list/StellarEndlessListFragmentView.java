/*
 * Adds endless scrolling to a list fragment. onCreateView creates a scroll listener and attaches
 * it to the list; when the end is reached, the listener calls onLoadMore, which shows the
 * adapter's footer row and asks the presenter for that page. The presenter's result returns
 * through onFinishLoadMore, which updates the footer and tells the listener, and through
 * onLoadMoreFailed for the error text. setListTotalEntries passes the total to the listener.
 */
package com.prinevel.uikit.widget.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;

/**
 * UI Kit Endless Load Framework. Abstract List Fragment layer for any
 * {@link StellarEndlessListAdapter}, {@link StellarEndlessListPresenter} and
 * {@link StellarEndlessListView}. Stellar developers should use this layer to implement their
 * list UI.
 */
public abstract class StellarEndlessListFragmentView<A extends StellarEndlessListAdapter,
        V extends StellarEndlessListView,
        P extends StellarEndlessListPresenter<V>>
        extends StellarListFragmentView<V, P>
        implements SwipeRefreshLayout.OnRefreshListener, StellarEndlessListView {

    private static final String TAG = "StellarEndlessList";

    /**
     * Null before onCreateView; each method here checks for null before using it.
     */
    protected StellarEndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass view has to exist first, since the listener is built from
        // mLinearLayoutManager and added to mListView.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        mEndlessRecyclerOnScrollListener = new StellarEndlessRecyclerOnScrollListener(
                mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
                if (null != adapter) {
                    // A failed page left the footer in reload mode; clearing it shows progress
                    // while the page is requested again.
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
        } else {
            // Only happens before onCreateView; the total is not kept in that case.
            Log.e(TAG, "Endless Scroll Listener is NULL!");
        }
    }

    @Override
    public void onFinishRefresh(boolean isFromCache) {
        super.onFinishRefresh(isFromCache);
        // Paging is reset and the scroll position rechecked only after a refresh served from
        // cache.
        if (null != mEndlessRecyclerOnScrollListener && isFromCache) {
            mEndlessRecyclerOnScrollListener.refresh();
            mEndlessRecyclerOnScrollListener.checkEndlessScrollState(mListView);
        }
    }

    @Override
    public void onFinishLoadMore(boolean success) {
        final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
        if (null != adapter && null != mEndlessRecyclerOnScrollListener) {
            // Success removes the footer; failure keeps it and switches it to the reload row.
            // notifyDataSetChanged covers both the count change and the type change.
            adapter.setIsAppending(!success);
            adapter.setReload(!success);
            adapter.notifyDataSetChanged();

            // Passes loading as false together with the outcome of the page.
            mEndlessRecyclerOnScrollListener.onFinishLoadMore(false, success);
        }
    }

    /*
    StellarEndlessListView
     */

    @Override
    public void onLoadMoreFailed(String errorText) {
        if (null != mErrorView) {
            StellarNotify.snack(mErrorView, errorText);
        }
    }
}
