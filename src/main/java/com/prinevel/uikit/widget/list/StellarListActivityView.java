package com.prinevel.uikit.widget.list;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.uikit.architecture.refreshable.StellarRefreshableActivityView;

/**
 * This class is an extension of {@link StellarRefreshableActivityView} and is specifically used for RecyclerViews.
 *
 * @param <V> The list view type handled by this View.
 * @param <P> The list presenter that will be managing this view.
 */
public abstract class StellarListActivityView<V extends StellarListView, P extends StellarListPresenter<V>>
        extends StellarRefreshableActivityView<V, P> implements SwipeRefreshLayout.OnRefreshListener, StellarListView {

    protected RecyclerView mListView;
    protected LinearLayoutManager mLinearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContentView is set up by the superclass's onCreate, so that call must come first.
        if (mContentView instanceof RecyclerView) {
            mListView = (RecyclerView) mContentView;
        }
        mLinearLayoutManager = new LinearLayoutManager(this);
        // If the content view is not a RecyclerView, mListView is still null here and this throws.
        mListView.setLayoutManager(mLinearLayoutManager);
    }

}
