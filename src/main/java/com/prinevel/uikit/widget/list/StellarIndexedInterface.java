package com.prinevel.uikit.widget.list;

import java.util.HashMap;

/**
 * Implemented by an adapter set on StellarIndexedRecyclerView; the view casts its adapter to this
 * type, so any other adapter fails with a ClassCastException.
 */
public interface StellarIndexedInterface {

    /**
     * Gives the map of the index sections, for instance "A" maps to the adapter position
     * the list scrolls to when that section is picked in the indexer.
     *
     * @return The map of the index sections
     */
    HashMap<String, Integer> getMapIndex();
}
