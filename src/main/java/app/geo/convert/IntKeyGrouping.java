/*
 * Lets Kotlin grouping operations run over a list keyed by int value: sourceIterator supplies the
 * elements and keyOf maps each one to its key.
 */
package app.geo.convert;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.Grouping;

public final class IntKeyGrouping implements Grouping {
    public final Iterable source;

    public IntKeyGrouping(ArrayList source) {
        this.source = source;
    }

    @Override // kotlin.collections.Grouping
    public final Object keyOf(Object obj) {
        // Elements that are not Numbers throw ClassCastException; intValue truncates, so 2.9 maps
        // to key 2.
        return ((Number) obj).intValue();
    }

    @Override // kotlin.collections.Grouping
    public final Iterator<Integer> sourceIterator() {
        return this.source.iterator();
    }
}
