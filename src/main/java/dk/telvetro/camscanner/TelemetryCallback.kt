/*
 * Takes log text, with an optional Throwable that defaults to null.
 */
package dk.telvetro.camscanner

interface TelemetryCallback {
    fun log(data: String, error: Throwable? = null)
}
