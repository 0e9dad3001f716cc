package dk.sg.cp.api

/**
 * Connection to the IDP admin APIs
 */

interface IDPAdminApi {
    /**
     * Service for the user data part
     */
    fun service(): IDPService

    /**
     * Service for the QR Code part
     */
    fun serviceQRCode(): IDPQRCodeService

    /**
     * Rebuild the client
     */
    fun rebuildClient()
}
