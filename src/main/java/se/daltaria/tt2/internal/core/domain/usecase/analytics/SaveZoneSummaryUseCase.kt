/*
 * Saves one zone summary row for a visit session, stamped with a fresh random request id, through
 * the DAO's insert-or-replace. Any Exception from building or writing the entity is logged as a
 * warning and swallowed, so the caller gets no signal that the save failed.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import java.util.UUID

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao
import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO

internal class SaveZoneSummaryUseCase @Inject constructor(
    private val dao: ZoneSummaryDao,
) {
    suspend operator fun invoke(visitSessionId: String,zoneCounts : Map<String, ZoneCountsDTO>) {
        try {

            val zoneSummary = ZoneSummaryEntity(
                analyticSessionId = visitSessionId,
                requestId = UUID.randomUUID().toString(),
                zoneCounts = zoneCounts,
            )
            dao.insertOrReplace(zoneSummary)
        }
        catch (e: Exception) {
            TT2Log.w("SaveZoneSummaryUseCase.error :", e)
        }
    }


}
