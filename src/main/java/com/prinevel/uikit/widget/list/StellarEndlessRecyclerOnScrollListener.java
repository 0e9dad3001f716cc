package com.prinevel.uikit.widget.list;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Endless scrolling of a plain list: the list-and-grid listener that never switches to a grid.
 */
public abstract class StellarEndlessRecyclerOnScrollListener extends StellarEndlessRecyclerListAndGridOnScrollListener {

    public StellarEndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager, null);
    }
}
