/*
 * View callbacks for the end of a refresh and for a refresh failure message.
 */
package com.prinevel.uikit.architecture.refreshable;

import com.prinevel.uikit.architecture.lce.StellarLceView;

public interface StellarRefreshableView extends StellarLceView {
    void onFinishRefresh(boolean isSuccess);

    void onRefreshFailed(String message);
}
