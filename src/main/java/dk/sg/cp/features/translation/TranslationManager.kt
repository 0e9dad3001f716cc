/*
 * Persists and reads string values in the Preferences DataStore reached through a Koin-injected
 * Context, keyed by caller-supplied names; writes suspend, reads return a Flow.
 */
package dk.sg.cp.features.translation

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class TranslationManager : KoinComponent {
    private val context by inject<Context>()

    /**
     * Writes inside an edit transaction, so an existing value under the same key is replaced.
     */
    suspend fun saveToDataStore(key: String, value: String) {
        withContext(Dispatchers.IO) {
            context.dataStore.edit {
                it[stringKey(key)] = value
            }
        }
    }

    suspend fun getFromDataStore(key: String): Flow<String?> =
        withContext(Dispatchers.IO) {
            // Each preferences snapshot maps to the stored string, or null when the key was never
            // saved.
            context.dataStore.data.map {
                it[stringKey(key)]
            }
        }
}
