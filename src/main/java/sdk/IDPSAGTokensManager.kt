/*
 * Hands the SDK the tokens stored in AppSettings and refreshes them through IDPAdminApi. Refreshes
 * are serialized on IDPTokenManagerSyncObject, and a caller whose token was replaced while it
 * waited skips its own request.
 */
package sdk

import dk.telvetro.scanandgo.sdk.IdpTokensManager
import dk.sg.cp.AppSettings
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.api.IDPTokenManagerSyncObject

import org.koin.core.KoinComponent
import org.koin.core.inject

object IDPSAGTokensManager: IdpTokensManager,KoinComponent {

    private val idpAdminApi: IDPAdminApi by inject()

    override fun getAccessToken(): String {
        return AppSettings.accessToken
    }


    override fun getIdToken(): String {
        return AppSettings.userToken ?: ""
    }

    override fun refreshTokens(): Boolean {
        // Read before taking the lock. If another thread stored a new access token while this one
        // waited, the check below returns true without a second network call.
        val committedAccessToken = AppSettings.accessToken
        synchronized(IDPTokenManagerSyncObject) {
            if (committedAccessToken != AppSettings.accessToken)
                return true

            return try {
                // Runs synchronously on the caller's thread. An unsuccessful response or any
                // thrown exception returns false and leaves the stored tokens as they were.
                val response = idpAdminApi.service().getRefreshToken(AppSettings.refreshToken).execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    AppSettings.accessToken = body?.accessToken.toString()
                    AppSettings.refreshToken = body?.refreshToken.toString()
                    AppSettings.userToken = body?.idToken.toString()
                    return true
                } else {
                    return false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                return false
            }
        }
    }
}
