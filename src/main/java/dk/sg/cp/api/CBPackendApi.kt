/*
 * Hands out the app's three HTTP services and can rebuild their clients.
 */
package dk.sg.cp.api

interface CBPackendApi {
    fun service(): CPBackendService
    fun sallingService(): SallingCPService
    fun clubService(): ClubCPService
    fun rebuildClient()
}
