/*
 * Drives a fragment's loading, content and error views from its presenter's results. The three
 * views are looked up from the root view that the base class creates, and loading starts as soon
 * as that view exists. The presenter then calls onLoadSuccess or onLoadFailed, and mInitialLoad
 * decides whether a failure may replace the content.
 */
package com.prinevel.uikit.architecture.lce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinevel.uikit.R;
import com.prinevel.uikit.architecture.mvp.StellarMvpFragmentView;

/**
 * Fragment whose layout holds a loading view, a content view and an error view; it starts the
 * presenter's first load and shows the error view only while nothing has loaded yet.
 */
public abstract class StellarLceFragmentView<V extends StellarLceView, P extends StellarLcePresenter<V>>
    extends StellarMvpFragmentView<V, P> implements StellarLceView {

  protected View mLoadingView;
  protected View mContentView;
  protected View mErrorView;
  protected boolean mInitialLoad = true;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    mLoadingView = view.findViewById(R.id.loading_view);
    mContentView = view.findViewById(R.id.content_view);
    // The layout must contain all three ids: findViewById returns null for a missing one, and
    // StellarLceViews.show calls setVisibility on each of them.
    mErrorView = view.findViewById(R.id.error_view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showLoading();
    // Loading is shown before the load starts, so a presenter that reports synchronously still
    // ends on content or error and not on loading.
    getPresenter().loadData();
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
    // For example, a first failure shows the error view, a later success shows content, and any
    // failure after that only changes the hidden error text.
    StellarLceViews.setErrorMessage(mErrorView, message);
    if (mInitialLoad) {
      showError();
    }
  }
}
