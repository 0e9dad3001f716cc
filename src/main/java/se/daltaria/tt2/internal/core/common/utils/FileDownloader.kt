package se.daltaria.tt2.internal.core.common.utils

import android.content.Context

/**
 * Downloader bound to the application context; CoreModule provides one per component.
 */
internal class FileDownloader private constructor(val context: Context) {

    companion object {
        fun with(context: Context): FileDownloader = FileDownloader(context.applicationContext ?: context)
    }
}
