/*
 * Singleton that requests the time stamps from the injected backend service and suspends until
 * awaitWithParsedError yields them; anything it throws propagates to the caller.
 */
package dk.sg.cp.features.timestamp

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.extensions.awaitWithParsedError
import org.koin.core.KoinComponent
import org.koin.core.inject

object TimeCheckRepository: KoinComponent {

    val backend: CBPackendApi by inject()

    suspend fun getTimeStamp(): CPTimeStamps {
        val res = backend.service().checkTimeStamps()
        return res.awaitWithParsedError()
    }
}
