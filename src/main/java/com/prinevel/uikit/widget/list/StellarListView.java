package com.prinevel.uikit.widget.list;

import com.prinevel.uikit.architecture.refreshable.StellarRefreshableView;

/**
 * A refreshable view whose content is a list.
 */
public interface StellarListView extends StellarRefreshableView {
}
