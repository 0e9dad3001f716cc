/*
 * Declares the upload contract for analytics data, grouping seven single-method workers, one per
 * payload type. Each worker takes a visit id, a type-specific data object and a request id. None
 * returns a value, so a caller learns of failure only through a thrown exception. The interface
 * holds no state and sets no call order; implementers decide how each upload is performed.
 */
package se.daltaria.tt2.internal.controllers.analytics.work

import java.io.IOException
import se.daltaria.tt2.internal.controllers.analytics.work.accuracy.SyncEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.geopositions.RecordedGeoPositionsWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.position.RecordedPositionsWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.scan.ScanEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.steps.StepEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.trigger.TriggerEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.zonesummary.ZoneSummaryWorkerData

/**
 * An implementation must supply all seven workers, and a caller picks the one whose upload accepts
 * the payload type it holds.
 */
internal interface UploadWorker {

    val positionUploadWorker: PositionUploadWorker
    val geoPositionsWorker: GeoPositionsWorker
    val triggerUploadWorker: TriggerUploadWorker
    val stepUploadWorker: StepUploadWorker
    val scanUploadWorker: ScanUploadWorker
    val syncUploadWorker: SyncUploadWorker
    val zoneSummaryWorker: ZoneSummaryWorker

    /**
     * Worker interface for position upload.
     */
    fun interface PositionUploadWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: RecordedPositionsWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for geo position upload.
     */
    fun interface GeoPositionsWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: RecordedGeoPositionsWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for trigger event upload.
     */
    fun interface TriggerUploadWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: TriggerEventWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for step event upload.
     */
    fun interface StepUploadWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: StepEventWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for scan event upload.
     */
    fun interface ScanUploadWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: ScanEventWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for sync event upload.
     */
    fun interface SyncUploadWorker {

        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: SyncEventWorkerData,
            requestId: String
        )

    }

    /**
     * Worker interface for zone summary upload.
     */
    fun interface ZoneSummaryWorker {

        /**
         * Like the other six, this upload returns Unit, so returning normally is its only sign of
         * success.
         */
        @Throws(IOException::class, InterruptedException::class)
        fun upload(
            visitId: Long,
            data: ZoneSummaryWorkerData,
            requestId: String
        )

    }
}
