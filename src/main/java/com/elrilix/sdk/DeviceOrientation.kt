/*
 * Two-value orientation that getDeviceOrientation returns; any non-landscape configuration maps to
 * Portrait.
 */
package com.elrilix.sdk

enum class DeviceOrientation {
    Portrait,
    Landscape
}
