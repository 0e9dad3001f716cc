/*
 * Presenter that holds its view weakly, so getView yields null once the view is detached or
 * garbage collected. isViewAttached checks both cases.
 */
package com.prinevel.uikit.architecture.mvp;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

public class StellarMvpBasePresenter<V extends StellarMvpView> implements StellarMvpPresenter<V> {
  private WeakReference<V> viewRef;

  @Override
  public void attachView(V view) {
    // Each call replaces any earlier reference.
    viewRef = new WeakReference<V>(view);
  }

  protected V getView() {
    return viewRef == null ? null : viewRef.get();
  }

  protected boolean isViewAttached() {
    return viewRef != null && viewRef.get() != null;
  }

  @Override
  @CallSuper
  public void detachView(boolean retainInstance) {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }
}
