/*
 * Returns the owner's ViewModelStore. Reading the Lazy resolves the owner on the first call only,
 * and later calls reuse it.
 */
package dk.sg.cp.features.offers

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = this.ownerDelegate.value.viewModelStore
}
