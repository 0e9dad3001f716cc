/*
 * Contract for attaching a view and detaching it with a retain flag.
 */
package com.prinevel.uikit.architecture.mvp;

public interface StellarMvpPresenter<V extends StellarMvpView> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
