/*
 * Fragment counterpart of the refreshable activity. It wires up the swipe layout and the
 * error-view tap in onCreateView, and shows or hides the swipe layout along with the loading,
 * content and error states. It also adds reloadData, which asks the presenter for a plain load
 * rather than a refresh. A failed refresh also goes through onLoadFailed when mInitialLoad is
 * false, and then shows a snackbar.
 */
package com.prinevel.uikit.architecture.refreshable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;
import com.prinevel.uikit.R;
import com.prinevel.uikit.architecture.lce.StellarLceFragmentView;

public abstract class StellarRefreshableFragmentView<
        V extends StellarRefreshableView, P extends StellarRefreshablePresenter<V>>
    extends StellarLceFragmentView<V, P>
    implements SwipeRefreshLayout.OnRefreshListener, StellarRefreshableView {

  protected SwipeRefreshLayout mSwipeRefreshLayout;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Looked up in the view returned by the LCE superclass. If the id is absent it stays null, and
    // every use is guarded.
    mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setVisibility(View.GONE);
      mSwipeRefreshLayout.setOnRefreshListener(this);
    }
    mErrorView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getPresenter().refreshData();
            showLoading();
          }
        });
    return view;
  }

  public final void startRefresh() {
    showLoading();
    onRefresh();
  }

  @Override
  public void showLoading() {
    super.showLoading();
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void showContent() {
    super.showContent();
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showError() {
    super.showError();
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRefresh() {
    getPresenter().refreshData();
  }

  public final void reloadData() {
    // Goes through loadData rather than refreshData, so this path does not itself set the
    // presenter's refreshing flag.
    getPresenter().loadData();
  }

  @Override
  public void onFinishRefresh(boolean isSuccess) {
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onRefreshFailed(String message) {
    // Routes the failure to onLoadFailed only while mInitialLoad is false. The snackbar below is
    // shown in both cases.
    if (!mInitialLoad) {
      onLoadFailed(message);
    }

    if (mErrorView != null) {
      StellarNotify.snack(mErrorView, message);
    }
  }
}
