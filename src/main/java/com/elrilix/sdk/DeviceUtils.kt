/*
 * Small device helpers: read orientation from a Configuration, format the first configured locale
 * as language_country text, and make a random UUID string.
 */
package com.elrilix.sdk

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import java.util.UUID

fun Configuration.getDeviceOrientation(): DeviceOrientation {
    // Every other orientation value, including undefined, becomes Portrait.
    return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        DeviceOrientation.Landscape
    } else {
        DeviceOrientation.Portrait
    }
}

fun getFormattedLocale(ctx: Context): String {
    // The !! throws if get(0) returns null.
    val firstLocale = ctx.resources.configuration.locales.get(0)!!
    val language = firstLocale.language.ifEmpty { Locale.ENGLISH.language }
    val country = firstLocale.country.ifEmpty { Locale.US.country }
    // Empty parts fall back separately, so a French locale with no country yields "fr_US".
    return String.format("%s_%s", language, country)
}

fun createUUID(): String {
    return UUID.randomUUID().toString()
}
