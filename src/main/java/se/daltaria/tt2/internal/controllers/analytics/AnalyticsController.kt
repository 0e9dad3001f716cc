/*
 * Extends Analytics with setup for the floor level and the connection, which takes an optional
 * client, plus a validity flag and teardown.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.analytics.Analytics

internal interface AnalyticsController : Analytics {

  fun setFloorLevelId(id: Long)

  fun initConnection(statServerStoreId: Long, api: TT2AnalyticsClient?)

  val isValid: Boolean

  fun onDestroy()
}
