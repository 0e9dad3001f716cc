package com.prinevel.uikit.widget.list;

import com.prinevel.uikit.architecture.refreshable.StellarRefreshablePresenter;

/**
 * Presenter of a list view: loads and refreshes the list's data.
 */
public abstract class StellarListPresenter<V extends StellarListView> extends StellarRefreshablePresenter<V> {
}
