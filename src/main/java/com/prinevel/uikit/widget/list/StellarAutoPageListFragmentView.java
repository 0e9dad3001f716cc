/*
 * Pages a list automatically without tracking scroll position. After a refresh from cache, or
 * after any page load that succeeds, it asks for the next page, so pages follow one another until
 * the adapter's data rows reach the total given to setListTotalEntries. mCurrentPage counts the
 * pages requested from this view. The presenter's refreshing and appending flags decide when a
 * request may start. While a page is pending, the adapter shows one extra footer row; onLoadMore
 * turns it on and onLoadFinished turns it off.
 */
package com.prinevel.uikit.widget.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;

/**
 * UI Kit Auto Page Framework. Abstract List Fragment layer for any
 * {@link StellarEndlessListAdapter}, {@link StellarEndlessListPresenter} and
 * {@link StellarEndlessListView}. Stellar developers should use this layer to implement their
 * list UI.
 */
public abstract class StellarAutoPageListFragmentView<A extends StellarEndlessListAdapter,
        V extends StellarEndlessListView,
        P extends StellarEndlessListPresenter<V>>
        extends StellarListFragmentView<V, P>
        implements SwipeRefreshLayout.OnRefreshListener, StellarEndlessListView {

    /**
     * Page 1 is the refresh page, so the first automatic request is for page 2.
     */
    protected int mCurrentPage = 1;
    /**
     * Stays zero until setListTotalEntries is called, and while it is zero loadMore always takes
     * the finished branch.
     */
    private int mTotalItemCount;

    @Override
    public void onFinishRefresh(boolean isFromCache) {
        super.onFinishRefresh(isFromCache);
        mCurrentPage = 1;
        // Only a refresh served from cache starts the page chain here.
        if (isFromCache) {
            final int size = mListView.getAdapter().getItemCount();
            loadMore(size);
        }
    }

    @Override
    public void onFinishLoadMore(boolean success) {
        final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
        int size = adapter.getItemCount();
        // getItemCount includes the footer row, so one is taken off to get the number of data
        // rows. For example, 20 rows plus the footer give 21, and 20 is what gets compared with
        // the total.
        if (adapter.isAppending()) {
            size = size - 1;
        }

        // A failed load ends the chain; nothing is requested again from here.
        if (success) {
            loadMore(size);
        }
    }

    public void setListTotalEntries(int totalEntries) {
        mTotalItemCount = totalEntries;
    }

    public void loadMore(int size) {
        // No page is requested while a refresh is running, so paging and refreshing never overlap.
        if (getPresenter().isRefreshing()) {
            return;
        }
        // The page number is increased before the call. With mCurrentPage 1, 20 rows and a total
        // of 45, page 2 is requested.
        if (size < mTotalItemCount) {
            onLoadMore(++mCurrentPage);
        } else {
            onLoadFinished();
        }
    }

    private void onLoadMore(int page) {
        final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
        if (null != adapter) {
            // The flag is set before the notify so that the adapter's count already includes the
            // footer row.
            adapter.setIsAppending(true);
            adapter.notifyItemInserted(adapter.getItemCount());
            getPresenter().loadMore(page);
        }
    }

    private void onLoadFinished() {
        final StellarEndlessListAdapter adapter = (StellarEndlessListAdapter) mListView.getAdapter();
        if (null != adapter) {
            adapter.setIsAppending(false);
            adapter.notifyItemRemoved(adapter.getItemCount() + 1);
        }
    }

    /*
    SwipeRefreshLayout.OnRefreshListener
     */

    @Override
    public void onRefresh() {
        // A pending append is first settled through the success path, which clears the presenter's
        // appending flag and calls the view's onFinishLoadMore, before the refresh starts.
        if (getPresenter().isAppending()) {
            getPresenter().onLoadMoreSuccess(null);
        }

        super.onRefresh();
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
