/*
 * Reads claims from identity tokens and derives yes/no answers from them: whether the user is
 * NemID or MitID verified and over 18, whether a MitID step is needed, whether a forced logout
 * applies, and the user id. Every check goes through parseIdpToken, which strips the signature
 * segment and parses the rest as an unsigned token. Parse errors are logged and turned into false
 * or an empty string, so callers never see an exception from the check methods.
 */
package dk.telvetro.scanandgo.kt.util

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ParametersProvider

import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts

import java.util.Date

object JwtUtil {

    const val USER_ID = "sub"

    fun parseIdpToken(idToken: String): Claims {
        val unsignedToken: String
        val pieces: List<String> = idToken.split(".")
        if (pieces.count() > 2) {
            // Drop the signature, keeping header and payload
            unsignedToken = pieces[0] + "." + pieces[1] + "."
        } else {
            // With two or fewer dot-separated parts only the first part is parsed, so "a.b"
            // becomes "a".
            unsignedToken = pieces[0]
        }

        return try {
            val jws = Jwts.parser().parse(unsignedToken)
            jws.body as Claims
        } catch (e: ExpiredJwtException) {
            e.claims
        }
    }

    fun isNemIdVerified(idToken: String): Boolean {
        return try {
            val claims = parseIdpToken(idToken)

            // The claim may come as a Boolean or as a String such as "true"; a missing claim
            // becomes "" and "".toBoolean() is false.
            val verified: Boolean = when (val methodResult = claims.get("nemid_verified") ?: "") {
                is String -> methodResult.toBoolean()
                is Boolean -> methodResult
                else -> false
            }

            val nemidPid = claims.get("nemid_pid") ?: ""
            // The PID counts only when it is a non-blank String; any other type fails.
            val idNemId = nemidPid is String && nemidPid.isNotBlank()

            val over18: Boolean = when (val methodResult = claims.get("nemid_over18") ?: false) {
                is Boolean -> methodResult
                is String -> methodResult.toBoolean()
                else -> false
            }

            // All three conditions must hold; for example, verified and PID present but over18
            // false gives false.
            verified && idNemId && over18
        } catch (e: Exception) {
            AppLog.ex(LogCategory.Enroll, e)
            false
        }
    }

    fun isMitIdVerified(idToken: String): Boolean {
        return try {
            val claims = parseIdpToken(idToken)

            // MitID needs a non-blank String "mitId" claim plus a true "mitId_over18", parsed the
            // same way as the NemID claims.
            val mitId = claims.get("mitId") ?: ""

            val over18: Boolean = when (val methodResult = claims.get("mitId_over18") ?: false) {
                is Boolean -> methodResult
                is String -> methodResult.toBoolean()
                else -> false
            }

            mitId is String && mitId.isNotBlank() && over18
        } catch (e: Throwable) {
            // Any Throwable, not just Exception, is logged and reported as not verified.
            AppLog.ex(LogCategory.Enroll, e)
            false
        }
    }

    /**
     * With a token manager, its token decides: a MitID step is needed when the user is logged in
     * and neither NemID nor MitID check passes. In pre-payment mode both cart flags must also be
     * set. Without a manager, the profile's token and only the cart's MitID flag are used.
     */
    fun isMitIdStepRequired(prePaymentMode: Boolean = false): Boolean {
        if (null != ParametersProvider.instance.idpTokensManager) {
            val idToken = ParametersProvider.instance.idpTokensManager?.getIdToken() ?: ""
            val isRequired = AccountHolder.profile.isLoggedIn && !isMitIdVerified(idToken) && !isNemIdVerified(idToken)
            if (prePaymentMode) {
                return AccountHolder.shoppingCart.mitIdRequired && AccountHolder.shoppingCart.nemIdRequired && isRequired
            }
            if (isRequired) {
                AppLog.event(
                    LogCategory.Enroll,
                    "MitId&NemId claims are null or incomplete in CP token, proceeding with IDP call"
                )
            } else if (isNemIdVerified(idToken)) {
                AppLog.event(LogCategory.Enroll, "NemId claims present in CP token, skipping IDP call")
            } else {
                AppLog.event(LogCategory.Enroll, "MitId claims present in CP token, skipping IDP call")
            }
            return isRequired
        }
        return AccountHolder.profile.isLoggedIn && AccountHolder.shoppingCart.mitIdRequired && !isMitIdVerified(
            AccountHolder.profile.getSafeIdToken()
        ) && !isNemIdVerified(AccountHolder.profile.getSafeIdToken())
    }

    fun isLogoutRequired(idToken: String, releaseDate: Date?): Boolean {
        if (null == releaseDate) {
            return false
        }
        return try {
            val claims = parseIdpToken(idToken)

            // Logout is required only when the token's issue time is strictly before the release
            // date; a missing issue time gives false.
            claims.issuedAt?.before(releaseDate) == true
        } catch (e: Exception) {
            AppLog.ex(LogCategory.Enroll, e)
            false
        }
    }

    fun getId(idToken: String): String {
        return try {
            val claims = parseIdpToken(idToken)

            val id = claims.get(USER_ID)
            // The "sub" claim is turned into text; a missing claim or any failure yields "".
            id?.toString() ?: ""
        } catch (e: Exception) {
            AppLog.ex(LogCategory.Global, e)
            ""
        }
    }

}
