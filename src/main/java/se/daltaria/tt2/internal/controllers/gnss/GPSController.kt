package se.daltaria.tt2.internal.controllers.gnss

import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage

// Short descriptions of GNSS data for log output
private fun GnssNavigationMessage.toInfoString(): String =
    "GnssNavigationMessage(messageId=$messageId, submessageId=$submessageId, status=$status, type=$type, svid=$svid"

/**
 * Logs only the count and satellite ids, e.g. "count=2 svids=[3, 17]".
 */
private fun GnssMeasurementsEvent.toInfoString(): String =
    "GnssMeasurementsEvent(count=${measurements.size} svids=${measurements.map { it.svid }})"
