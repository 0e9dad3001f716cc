/*
 * Groups the Android and global sections of one JSON settings payload.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Each section defaults to its own default-constructed config.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNativeSettings(
    val android: AndroidConfig = AndroidConfig(),
    val global: GlobalConfig = GlobalConfig()
)
