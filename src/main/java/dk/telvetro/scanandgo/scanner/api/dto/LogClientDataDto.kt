/*
 * Describes the app and device, taken by default from AppLog config and Build.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import android.os.Build
import dk.telvetro.scanandgo.scanner.log.AppLog

/**
 * Defaults are read at construction; platformAndClientVersion joins its parts without a separator,
 * so release 14 gives android14.
 */
data class LogClientDataDto(
    val traceId: String = AppLog.config.traceId,
    val clientVersion: String = AppLog.config.version,
    val platform: String = "android",
    val platformVersion: String = Build.VERSION.RELEASE,
    val platformAndClientVersion: String = platform+platformVersion,
    val name: String = Build.MODEL,
    val brand: String = Build.MANUFACTURER
)
