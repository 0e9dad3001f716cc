/*
 * Toolbar LCE activity that adds swipe-to-refresh. The swipe layout is visible only while content
 * shows, and both a swipe and a tap on the error view ask the presenter to refresh. The presenter
 * reports back through onFinishRefresh, which stops the spinner, and through onRefreshFailed,
 * which shows a snackbar on the error view. Layouts without the swipe layout id still work,
 * because every use of it is null-checked.
 */
package com.prinevel.uikit.architecture.refreshable;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.corekit.helpers.StellarNotify;
import com.prinevel.uikit.R;
import com.prinevel.uikit.architecture.lce.StellarToolbarLceActivityView;

public abstract class StellarRefreshableActivityView<
    V extends StellarRefreshableView, P extends StellarRefreshablePresenter<V>>
    extends StellarToolbarLceActivityView<V, P>
    implements SwipeRefreshLayout.OnRefreshListener, StellarRefreshableView {

  protected SwipeRefreshLayout mSwipeRefreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Looked up after super.onCreate because the layout is set there. It stays hidden until
    // showContent makes it visible.
    mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setVisibility(View.GONE);
      mSwipeRefreshLayout.setOnRefreshListener(this);
    }
    mErrorView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The refresh is requested before the loading state is shown.
            getPresenter().refreshData();
            showLoading();
          }
        });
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

  @Override
  public void onFinishRefresh(boolean isSuccess) {
    if (mSwipeRefreshLayout != null) {
      // Stops the spinner whether or not the refresh succeeded.
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  public final void startRefresh() {
    // Shows the full loading state first, unlike a swipe, which only calls onRefresh and keeps the
    // content visible.
    showLoading();
    onRefresh();
  }

  @Override
  public void onRefreshFailed(String message) {
    if (mErrorView != null) {
      StellarNotify.snack(mErrorView, message);
    }
  }
}
