/*
 * Casts whatever the producer returns to ViewModelStoreOwner on each call. A non-owner throws
 * ClassCastException.
 */
package dk.sg.cp.features.offers

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = this.ownerProducer() as ViewModelStoreOwner
}
