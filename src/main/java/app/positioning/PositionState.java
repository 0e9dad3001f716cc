/*
 * Joins the read and write views into one type for callers needing both.
 */
package app.positioning;

public interface PositionState extends StateGetter, StateSetter {
}
