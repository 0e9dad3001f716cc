/*
 * Defines the header names sent to the IDP backend and fills an OkHttp request builder with the
 * shared client, device and version headers. IDPAdminProdApi calls appendCommonHeaders from an
 * interceptor, so every request it sends carries them. The bearer value is kept apart in getToken,
 * which reads the access token at the moment it is called.
 */
package dk.sg.cp.api

import android.os.Build
import dk.sg.cp.AppSettings
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import okhttp3.Request

object HttpHeaders {
    val authorization = "Authorization"

    // the various common headers
    val traceID = "X-ClientTraceId"
    val appName = "X-ClientAppName"
    val devicePlatform = "X-DevicePlatform"
    val deviceOS = "X-DeviceOS"
    val deviceOSVersion = "X-DeviceOSVersion"
    val deviceName = "X-DeviceName"
    val deviceBrand = "X-DeviceBrand"
    val commitID = "X-CommitID"
    val appVersion = "X-AppVersion"
    val clientVersion = "X-ClientVersion"
    val operationTraceId = "X-OperationTraceId"

    /**
     * Uses addHeader rather than header, so a second call on the same builder adds each header
     * twice. The operation trace id is rebuilt on every call from StringUtils.random(10).
     */
    fun appendCommonHeaders(builder: Request.Builder) {
        // do add the headers
        builder.addHeader(traceID, AppSettings.installId)
        builder.addHeader(appName, "CustomerProgram-android")
        builder.addHeader(devicePlatform, "android")
        builder.addHeader(deviceOS, "android")
        builder.addHeader(deviceOSVersion, Build.VERSION.RELEASE)
        builder.addHeader(deviceName, Build.MODEL)
        builder.addHeader(deviceBrand, Build.MANUFACTURER)
        builder.addHeader(commitID, "5755fa384")
        builder.addHeader(appVersion, "5.10.2.873")
        builder.addHeader(clientVersion, "5.10.2.873")
        // Sent with an empty value whenever BrandingUtil.isGermanLoginFlowChecked is true.
        builder.addHeader(
            "X-tenantAlias",
            if (BrandingUtil.isGermanLoginFlowChecked) "" else "your-tenant-alias"
        )

        // adding operation trace id
        builder.addHeader(operationTraceId, "OT-${StringUtils.random(10)}")
    }

    // The value of the authorization header are created on the fly to ensure we have the latest
    // available access token
    fun getToken() = "Bearer ${AppSettings.accessToken}"
}
