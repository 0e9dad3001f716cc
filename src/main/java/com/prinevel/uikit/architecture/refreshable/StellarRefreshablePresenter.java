/*
 * LCE presenter that tracks whether a refresh is in progress and tells the view when it ends.
 * refreshData only raises the flag. A success or failure report clears it and calls the view's
 * onFinishRefresh once.
 */
package com.prinevel.uikit.architecture.refreshable;

import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.uikit.architecture.lce.StellarLcePresenter;

public abstract class StellarRefreshablePresenter<V extends StellarRefreshableView>
    extends StellarLcePresenter<V> {

  private boolean mIsRefreshing;

  public void refreshData() {
    mIsRefreshing = true;
  }

  private void onFinishRefresh(boolean isSuccess) {
    // Because of this guard, a finish without a prior refreshData is silent: onRefreshSuccess then
    // only runs onLoadSuccess.
    if (mIsRefreshing) {
      mIsRefreshing = false;
      getView().onFinishRefresh(isSuccess);
    }
  }

  public boolean isRefreshing() {
    return mIsRefreshing;
  }

  public void onRefreshFailed(String message) {
    // The view receives the failure message before the spinner is stopped.
    getView().onRefreshFailed(message);
    onFinishRefresh(false);
  }

  public void onRefreshSuccess(StellarData data) {
    onLoadSuccess(data);
    onFinishRefresh(true);
  }
}
