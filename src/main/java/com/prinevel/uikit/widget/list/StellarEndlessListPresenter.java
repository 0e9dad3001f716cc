/*
 * Tracks whether a page load is pending and reports its outcome to the view once. loadMore sets
 * the flag; onLoadMoreFailed or onLoadMoreSuccess clears it and calls the view's onFinishLoadMore.
 */
package com.prinevel.uikit.widget.list;

import com.prinevel.corekit.models.data.StellarData;

public abstract class StellarEndlessListPresenter<V extends StellarEndlessListView> extends StellarListPresenter<V> {

    private boolean mIsAppending;

    public void loadMore(int page) {
        mIsAppending = true;
    }

    public boolean isAppending() {
        return mIsAppending;
    }

    private void onFinishLoadMore(boolean success) {
        // A repeated outcome for the same load is ignored.
        if (mIsAppending) {
            mIsAppending = false;
            getView().onFinishLoadMore(success);
        }
    }

    public void onLoadMoreFailed(String message) {
        getView().onLoadMoreFailed(message);

        onFinishLoadMore(false);
    }

    public void onLoadMoreSuccess(StellarData data) {
        getView().onLoadSuccess();

        onFinishLoadMore(true);
    }
}
