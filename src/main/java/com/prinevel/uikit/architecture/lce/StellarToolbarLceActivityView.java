/*
 * Activity form of the loading/content/error screen. After super.onCreate it sets up an optional
 * toolbar, finds the three state views, shows loading and starts loadData. The presenter's
 * onLoadSuccess and onLoadFailed then pick which view is shown, and mInitialLoad keeps the content
 * visible once any load has succeeded.
 */
package com.prinevel.uikit.architecture.lce;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.prinevel.uikit.R;
import com.prinevel.uikit.architecture.mvp.StellarMvpActivityView;

/**
 * Activity with a toolbar (up goes back) over a loading view, a content view and an error view;
 * it starts the presenter's first load and shows the error view only while nothing has loaded yet.
 */
public abstract class StellarToolbarLceActivityView<V extends StellarLceView, P extends StellarLcePresenter<V>>
    extends StellarMvpActivityView<V, P> implements StellarLceView {

  protected Toolbar mToolbar;
  protected View mLoadingView;
  protected View mContentView;
  protected View mErrorView;
  protected boolean mInitialLoad = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mToolbar = findViewById(R.id.toolbar);
    // A layout without R.id.toolbar is allowed; the action bar and its up arrow are then not set
    // up here.
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
      // getSupportActionBar returns non-null right after setSupportActionBar, so no check is
      // needed.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // findViewById only finds these once the content view is set, which must have happened by the
    // end of super.onCreate; a missing id leaves null for StellarLceViews.show.
    mLoadingView = findViewById(R.id.loading_view);
    mContentView = findViewById(R.id.content_view);
    mErrorView = findViewById(R.id.error_view);
    showLoading();
    getPresenter().loadData();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow acts like the back button; returning true marks the item as handled.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showLoading() {
    StellarLceViews.show(mLoadingView, mLoadingView, mContentView, mErrorView);
  }

  @Override
  public void showContent() {
    StellarLceViews.show(mContentView, mLoadingView, mContentView, mErrorView);
  }

  @Override
  public void showError() {
    StellarLceViews.show(mErrorView, mLoadingView, mContentView, mErrorView);
  }

  @Override
  public void onLoadSuccess() {
    mInitialLoad = false;
    showContent();
  }

  @Override
  public void onLoadFailed(String message) {
    StellarLceViews.setErrorMessage(mErrorView, message);
    if (mInitialLoad) {
      showError();
    }
  }
}
