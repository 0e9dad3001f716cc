/*
 * Public suspend extension that forwards TT2 teardown to onDestroyInternal.
 */
package se.daltaria.tt2.pub

public suspend fun TT2.destroyTT2Internal() {
    onDestroyInternal()
}
