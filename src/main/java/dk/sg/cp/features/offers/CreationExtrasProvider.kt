/*
 * Returns the CreationExtras used to build a ViewModel, falling back to the owner's defaults and
 * then to empty extras.
 */
package dk.sg.cp.features.offers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer's result wins when both it and its value are non-null; only otherwise is
        // the lazy owner read, which may create it.
        return this.extrasProducer?.invoke()
            ?: when (val owner = this.ownerDelegate.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
