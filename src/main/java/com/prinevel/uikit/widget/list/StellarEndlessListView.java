package com.prinevel.uikit.widget.list;

/**
 * A Stellar base interface with extended endless scroll and appending data management for List/RecyclerView.
 * This interface provides the following capabilities and configurations:
 * <p/>
 * <b>OnFinishLoadMore:</b> Triggered when load more operation is completed.
 * <b>OnLoadMoreFailed:</b> Triggered when load more operation is failed.
 */
public interface StellarEndlessListView extends StellarListView {

    /**
     * success is false after a failed page; implementations then keep a reload footer.
     */
    void onFinishLoadMore(boolean success);

    /**
     * Called before onFinishLoadMore(false).
     */
    void onLoadMoreFailed(String errorText);
}
