/*
 * Abstract alias of the null-object presenter, for subclasses to extend.
 */
package com.prinevel.uikit.architecture.mvp;

public abstract class StellarPresenter<V extends StellarMvpView> extends StellarMvpNullObjectBasePresenter<V> {}
