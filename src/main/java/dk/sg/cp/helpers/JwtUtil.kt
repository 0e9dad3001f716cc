/*
 * Reads claims from identity-provider JWTs, by default the token stored in AppSettings.userToken,
 * without checking their signatures. Every public reader goes through parseIdpToken, which strips
 * the signature and tolerates expiry. Each reader turns any failure into a neutral default: empty
 * string, false or null. The two age checks combine string and boolean claims for the MitID and
 * NemID paths, and each path needs a non-blank identifier plus its flags.
 */
package dk.sg.cp.helpers

import dk.sg.cp.AppSettings
import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts
import java.util.Date

object JwtUtil {

    const val SUB = "sub"
    const val EMAIL = "email"
    const val GIVEN_NAME = "given_name"
    const val FAMILY_NAME = "family_name"
    const val MIT_ID = "mitId"
    const val MIT_ID_OVER_18 = "mitId_over18"
    const val NEM_ID_PID = "nemid_pid"
    const val NEM_ID_OVER_18 = "nemid_over18"
    const val NEM_ID_VERIFIED = "nemid_verified"
    const val FIRST_TIME_SIGNUP = "firstTimeSignup"
    const val AUTH_TIME = "auth_time"

    fun parseIdpToken(idToken: String): Claims {
        val sections = idToken.split(".")
        // Keeping only the header and payload with a trailing dot turns a signed token into an
        // unsigned one, so parsing needs no key; for example "h.p.s" becomes "h.p.". A token with
        // fewer than three sections passes only its first section.
        val noSignature =
            if (sections.size > 2) "${sections[0]}.${sections[1]}." else sections[0]
        return try {
            Jwts.parser().parse(noSignature).body as Claims
        } catch (e: ExpiredJwtException) {
            e.claims
        }
    }

    fun getUserName() = getStringClaim(GIVEN_NAME)

    fun getUserEmail() = getStringClaim(EMAIL)

    fun getSub(userToken: String? = null) = getStringClaim(SUB, userToken)

    fun isFirstTimeLoggedIn(idToken: String): Boolean {
        return try {
            if (idToken.isBlank()) {
                false
            } else {
                // A missing claim gives null, and the cast then throws, as it does for a
                // non-Boolean value; the catch turns both into false.
                parseIdpToken(idToken)[FIRST_TIME_SIGNUP] as Boolean
            }
        } catch (e: Exception) {
            false
        }
    }

    fun loginDate(): Date? {
        val loginDate: Date? = try {
            val userToken: String? = AppSettings.userToken
            if (userToken.isNullOrBlank()) {
                null
            } else {
                val loginTimestamp = parseIdpToken(userToken!!)[AUTH_TIME] as Number
                // auth_time is read as seconds, and Date expects milliseconds; for example, 90
                // becomes 90000.
                Date(loginTimestamp.toLong() * 1000L)
            }
        } catch (e: Exception) {
            null
        }
        return loginDate
    }

    private fun getStringClaim(claimName: String, userToken: String? = null): String {
        return try {
            // An explicit token takes precedence over the stored one; of the readers here, only
            // getSub can pass one.
            val token = userToken ?: AppSettings.userToken
            if (token.isNullOrBlank()) {
                ""
            } else {
                parseIdpToken(token)[claimName] as String
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Works like getStringClaim, but it always reads the stored token and falls back to false.
     */
    private fun getBooleanClaim(claimName: String): Boolean {
        return try {
            val userToken = AppSettings.userToken
            if (userToken.isNullOrBlank()) {
                false
            } else {
                parseIdpToken(userToken)[claimName] as Boolean
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True when MitID has a non-blank identifier and its over-18 flag, or when NemID has a PID
     * with both the over-18 and verified flags. Each claim read parses the token again.
     */
    fun checkMitOrNemIdClaimsArePresentAndVerified(): Boolean {
        val mitIdPresent = getStringClaim(MIT_ID).isNotBlank()
        val mitIdVerified = getBooleanClaim(MIT_ID_OVER_18)
        val mitIdVerifiedAndPresent = mitIdPresent && mitIdVerified


        val nemIdPresent = getStringClaim(NEM_ID_PID).isNotBlank()
        val nemIdAgeVerified = getBooleanClaim(NEM_ID_OVER_18)
        val nemIdVerified = getBooleanClaim(NEM_ID_VERIFIED)
        val nemIdVerifiedAndPresent = nemIdPresent && nemIdAgeVerified && nemIdVerified

        return mitIdVerifiedAndPresent || nemIdVerifiedAndPresent
    }

    // Age check only: unlike the claims check above, NemID does not need to be verified here
    fun checkMitOrNemIdAgeVerified(): Boolean {
        val mitIdPresent = getStringClaim(MIT_ID).isNotBlank()
        val mitIdVerified = getBooleanClaim(MIT_ID_OVER_18)
        val mitIdVerifiedAndPresent = mitIdPresent && mitIdVerified


        val nemIdPresent = getStringClaim(NEM_ID_PID).isNotBlank()
        val nemIdAgeVerified = getBooleanClaim(NEM_ID_OVER_18)
        val nemIdVerifiedAndPresent = nemIdPresent && nemIdAgeVerified

        return mitIdVerifiedAndPresent || nemIdVerifiedAndPresent
    }

}
