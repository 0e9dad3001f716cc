/*
 * JSON shape read by ScanEventWorker: a single list of scan event DTOs.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.scan

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO

@Serializable
data class ScanEventWorkerData(val data: List<AnalyticsScanEventDTO>)
