/*
 * Supplies the backend API as a plain function by resolving CBPackendApi from Koin on each call,
 * reached through the Android component's callbacks.
 */
package dk.sg.cp.features.common

import android.content.ComponentCallbacks
import dk.sg.cp.api.CBPackendApi
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivityBackendProvider(private val callbacks: ComponentCallbacks,
                                 private val qualifier: Qualifier? = null,
                                 private val function: ParametersDefinition? = null
): () -> CBPackendApi {
    override fun invoke(): CBPackendApi {
        // A lookup runs on every invoke; a null qualifier and null parameters ask for the
        // unqualified definition with no parameters.
        return callbacks.getKoin().rootScope.get(CBPackendApi::class, qualifier, function)
    }
}
