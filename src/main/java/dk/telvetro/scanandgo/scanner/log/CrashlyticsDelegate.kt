/*
 * Hook that receives throwables to record.
 */
package dk.telvetro.scanandgo.scanner.log

interface CrashlyticsDelegate {
    fun record(throwable: Throwable)
}
