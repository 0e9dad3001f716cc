package com.prinevel.uikit.architecture.lce;

import com.prinevel.uikit.architecture.mvp.StellarMvpView;

/**
 * A view that shows one of three states: loading, its content, or an error.
 */
public interface StellarLceView extends StellarMvpView {

    void showLoading();

    void showContent();

    void showError();

    void onLoadSuccess();

    void onLoadFailed(String message);
}
