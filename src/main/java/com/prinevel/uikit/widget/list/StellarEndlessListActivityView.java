/*
 * Adds endless scrolling to a list activity. A scroll listener created in onCreate calls
 * onLoadMore when the end of the list is reached. The adapter then shows a footer row and the
 * presenter is asked for that page. The presenter reports back through two methods:
 * onFinishLoadMore removes the footer on success or turns it into a reload row on failure, and
 * onLoadMoreFailed shows the error text. setListTotalEntries gives the listener the total it
 * needs.
 */
package com.prinevel.uikit.widget.list;

import android.os.Bundle;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;

/**
 * UI Kit Endless Load Framework. Abstract List Activity layer for any
 * {@link StellarEndlessListAdapter}, {@link StellarEndlessListPresenter} and
 * {@link StellarEndlessListView}. Stellar developers should use this layer to implement their
 * list UI.
 */
public abstract class StellarEndlessListActivityView<A extends StellarEndlessListAdapter,
        V extends StellarEndlessListView,
        P extends StellarEndlessListPresenter<V>>
        extends StellarListActivityView<V, P>
        implements SwipeRefreshLayout.OnRefreshListener, StellarEndlessListView {

    private static final String TAG = StellarEndlessListActivityView.class.getSimpleName();
    /**
     * Null until onCreate has run; every method that uses it checks for null first.
     */
    protected StellarEndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the listener is built from mLinearLayoutManager
        // and attached to mListView.
        super.onCreate(savedInstanceState);

        mEndlessRecyclerOnScrollListener = new StellarEndlessRecyclerOnScrollListener(
                mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
                if (null != adapter) {
                    // An earlier failure left the footer in reload mode. Clearing the flag makes
                    // the footer show progress again for this retry.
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
    }

    public void setListTotalEntries(int totalEntries) {
        if (mEndlessRecyclerOnScrollListener != null) {
            mEndlessRecyclerOnScrollListener.setTotalEntries(totalEntries);
        } else {
            // Reached only if this is called before onCreate. The total is then dropped, not
            // stored for later.
            Log.e(TAG, "Endless Scroll Listener is NULL!");
        }
    }

    @Override
    public void onFinishRefresh(boolean isFromCache) {
        super.onFinishRefresh(isFromCache);
        if (null != mEndlessRecyclerOnScrollListener) {
            // Paging state is reset after every refresh, and the scroll position is checked right
            // away instead of waiting for the next scroll event.
            mEndlessRecyclerOnScrollListener.refresh();
            mEndlessRecyclerOnScrollListener.checkEndlessScrollState(mListView);
        }
    }

    @Override
    public void onFinishLoadMore(boolean success) {
        final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
        if (null != adapter && null != mEndlessRecyclerOnScrollListener) {
            // On success the footer is removed. On failure it stays and is drawn as the reload
            // row. notifyDataSetChanged covers both the change in row count and the change in view
            // type.
            adapter.setIsAppending(!success);
            adapter.setReload(!success);
            adapter.notifyDataSetChanged();

            // The listener is told that loading is over and whether the page arrived.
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
