/*
 * Applies a new identity token to the shared account profile. A non-blank token is stored, its
 * email and sub claims are read into the profile, and the sub value is passed to ScannerLibrary as
 * the IdP id header. A blank token is stored too and clears that header, but it leaves the earlier
 * email and idpID in place. The profile is then written back to AccountHolder.
 */
package dk.telvetro.scanandgo.sdk

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.scanner.ScannerLibrary

class IdpProvider {
    companion object {

        fun updateToken(idToken: String) {
            AccountHolder.profile.let { profile ->
                profile.idToken = idToken
                if (idToken.isNotBlank()) {
                    val parsedToken = JwtUtil.parseIdpToken(idToken)
                    // A missing claim becomes an empty string rather than null.
                    profile.email = parsedToken.get("email", String::class.java) ?: ""

                    profile.idpID = parsedToken.get("sub", String::class.java) ?: ""

                    ScannerLibrary.setIdPidHeaderValue(profile.idpID)
                }
                else {
                    ScannerLibrary.setIdPidHeaderValue(null)
                }
                AccountHolder.profile = profile
            }
        }
    }
}
