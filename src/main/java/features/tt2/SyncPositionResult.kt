/*
 * Sealed result of syncing a position; both success and error keep the EAN.
 */
package features.tt2

public sealed class SyncPositionResult {
    public data class Success(val ean: String, val result: String) : SyncPositionResult()
    public data class Error(val ean: String, val message: String) : SyncPositionResult()
}
