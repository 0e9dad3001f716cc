/*
 * Presenter that holds a strong view reference and, on detach, replaces it with a no-op proxy.
 * Later getView calls then keep working without reaching the destroyed view. getView throws only
 * before the first attachView.
 */
package com.prinevel.uikit.architecture.mvp;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;

public class StellarMvpNullObjectBasePresenter<V extends StellarMvpView> implements StellarMvpPresenter<V> {

  private V view;

  @Override
  public void attachView(V view) {
    this.view = view;
  }

  protected V getView() {
    if (this.view == null) {
      throw new NullPointerException(
          "StellarMvpView reference is null. Have you called attachView()?");
    }
    return this.view;
  }

  @Override
  public void detachView(boolean retainInstance) {
    if (view != null) {
      // Collects the interfaces of the view's class and its superclasses. If there are none, the
      // loop is skipped, the reference is cleared and the exception below is thrown.
      List<Class<?>> interfaces = ClassUtils.getAllInterfaces(view.getClass());

      // Replace the view with a no-op proxy of the first interface that fits V
      int index = 0;
      while (interfaces != null && index < interfaces.size()) {
        try {
          this.view = (V) StellarNoOp.of(interfaces.get(index));
          return;
        } catch (ClassCastException e) {
          index++;
        }
      }

      this.view = null;
      throw new NullPointerException(
          "View was not properly cast to StellarNoOp. Have you implemented StellarMvpView?");
    }
  }
}
