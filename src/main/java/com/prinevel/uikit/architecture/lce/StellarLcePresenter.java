package com.prinevel.uikit.architecture.lce;

import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.uikit.architecture.mvp.StellarPresenter;

/**
 * Presenter of a loading/content/error view: subclasses fetch in loadData and report the outcome
 * through onLoadSuccess or onLoadFailed.
 */
public abstract class StellarLcePresenter<V extends StellarLceView> extends StellarPresenter<V> {

    public abstract void loadData();

    public void onLoadSuccess(StellarData data) {
        getView().onLoadSuccess();
    }

    public void onLoadFailed(String message) {
        getView().onLoadFailed(message);
    }
}
