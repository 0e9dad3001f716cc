/*
 * Holds one user's account, device-key and PIN data, and gets auth headers and key material from
 * it. Local RSA keys, generated here or set by hand, are kept per email in the shared
 * `Preferences.keys` store. That store is decoded, parsed as `KeySecrets`, changed, then
 * re-encoded and written back whole. PINs are stored plain while `securityVersion` is 0 and as
 * salted SHA-1 afterwards; `checkSecurity` moves a plain PIN to the hashed form. ID tokens come
 * from the live tokens manager first and fall back to the `idToken` field.
 */
package dk.telvetro.scanandgo.kt

import android.text.TextUtils
import android.util.Base64
import dk.telvetro.scanandgo.api.key.KeySecret
import dk.telvetro.scanandgo.api.key.KeySecrets
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.sdk.ParametersProvider
import java.security.KeyPairGenerator
import java.util.Locale
import java.util.UUID

data class ClientProfile(
    var pk: Long = 0,
    var email: String = "",
    var employeeId: String = DEFAULT_EMPLOYEE_ID,
    var privateKey : String = "",
    var publicKey : String = "",
    var pin : String = "",
    var username : String = "",
    var password : String = "",
    var meePhoneId : String = "",

    var idpID : String? = "",
    var means : String? = "",
    var idToken : String? = "",
    var securityVersion : Int? = 0,
    var firstName: String? = "",
    var lastName: String? = "",
    var sgpPhoneId : String? = ""
) {

    /**
     * Prefers a non-null token from the tokens manager; only then uses the stored field, with null
     * becoming "".
     */
    fun getSafeIdToken() : String {
        ParametersProvider.instance.idpTokensManager?.getIdToken()?.let {
            return it
        }

        return idToken ?: ""
    }

    fun generateKeys() {
        // Runs only when either key is missing, and then replaces both, so an existing pair is
        // never changed.
        if (TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(publicKey)) {
            val kpg = KeyPairGenerator.getInstance("RSA")
            kpg.initialize(2048)
            kpg.genKeyPair().also {
                // Key bytes are the standard encodings (PKCS#8 private, X.509 public) as unwrapped
                // Base64, which `privateKeyBytes`/`publicKeyBytes` decode back.
                privateKey = Base64.encodeToString(it.private.encoded, Base64.NO_WRAP)
                publicKey = Base64.encodeToString(it.public.encoded, Base64.NO_WRAP)
            }
        }
    }

    fun setCustomDeviceId(serverId : String, key : String) {

        sgpPhoneId = serverId
        privateKey = key
        publicKey = key
    }

    fun areLocalKeysPresent() : Boolean {
        return !TextUtils.isEmpty(privateKey) && !TextUtils.isEmpty(publicKey)
    }

    fun publicKeyBytes(): ByteArray {
        return Base64.decode(publicKey, Base64.NO_WRAP)
    }

    fun privateKeyBytes(): ByteArray {
        return Base64.decode(privateKey, Base64.NO_WRAP)
    }

    /**
     * True when either token source gives a non-empty token.
     */
    val isLoggedIn: Boolean get() {
        return getSafeIdToken().isNotEmpty()
    }

    fun generateUsernameAndPassword() {
        // Only fills empty credentials; the username is two 36-character UUIDs joined by "-", 73
        // characters in all.
        if (username.isEmpty()) {
            username = UUID.randomUUID().toString() + "-" + UUID.randomUUID()
            password = UUID.randomUUID().toString()
        }
    }

    fun getTokenForHeimdal(): String {
        val idToken = getSafeIdToken()
        // A stored PKCS access token takes precedence: if it is set, it is returned as "Bearer
        // <token>" whatever the ID token holds; else an empty ID token gives "".
        val pkcsAccessToken = Preferences.pkcsAccessToken

        return if (pkcsAccessToken == null) {
            if (!TextUtils.isEmpty(idToken)) {
                "Bearer $idToken"
            } else {
                ""
            }
        } else {
            "Bearer ${pkcsAccessToken}"
        }
    }

    fun keyForSGPayment(): String {
        // Takes the first 64 characters, or the whole key if shorter.
        return publicKey.substring(0, Math.min(publicKey.length, 64));
    }

    fun verifyPin(value : String) : Boolean {
        if (value.isEmpty())
            return false
        // A null version counts as 0, so the PIN is compared as plain text; any other version
        // compares salted SHA-1 hashes.
        return when(securityVersion ?: 0) {
            0 -> value == this.pin
            else -> CryptoUtil.sha1(value + PIN_SALT) == this.pin
        }
    }

    fun updatePin(value: String): Unit {
        this.pin = if (value.isEmpty()) "" else CryptoUtil.sha1(value + PIN_SALT)
    }

    fun hasPin() = pin.isNotEmpty()

    fun checkSecurity() : Boolean {
        // In effect this returns false for any non-null version other than 0; null or 0 go on to
        // migrate.
        if (securityVersion != null && (securityVersion == null || securityVersion != 0)) {
            return false
        }

        // Hashes the plain PIN in place; an empty PIN stays empty. The version must be raised
        // after this so the PIN is not hashed twice.
        updatePin(pin)
        securityVersion = SECURITY_LATEST

        return true
    }

    fun hasEmployeeId() : Boolean {
        // The lowercased value is compared with the lowercase default, so "Not Provided" also
        // counts as absent.
        if (employeeId == "" || employeeId.toLowerCase(Locale.US) == DEFAULT_EMPLOYEE_ID) {
            return false
        }

        return true
    }

    fun saveKeySecret() {
        // A null `sgpPhoneId` passes this check and is stored as "".
        if (privateKey.isBlank() || publicKey.isBlank() || email.isBlank() || (sgpPhoneId?.isBlank() == true)) {
            return
        }

        val keysStr = Preferences.keys
        val keysDecodedStr = CryptoUtil.decode(keysStr)
        val keySecrets = if (keysDecodedStr.isBlank())
            KeySecrets()
        else
            ParametersProvider.instance.mapper
                .readerForUpdating(KeySecrets())
                .readValue<KeySecrets>(keysDecodedStr)

        // Adds or replaces the entry for this email; entries for other emails are kept.
        keySecrets.keys[email] = KeySecret.create(privateKey, publicKey, sgpPhoneId ?: "")
        val newKeySecretsStr = ParametersProvider.instance.mapper.writeValueAsString(keySecrets)
        val newEncodedKeySecretsStr = CryptoUtil.encode(newKeySecretsStr)
        Preferences.keys = newEncodedKeySecretsStr
    }

    fun restoreKeySecret() {
        val keysStr = Preferences.keys
        val keysDecodedStr = CryptoUtil.decode(keysStr)
        val keySecrets = if (keysDecodedStr.isBlank())
            KeySecrets()
        else
            ParametersProvider.instance.mapper
                .readerForUpdating(KeySecrets())
                .readValue<KeySecrets>(keysDecodedStr)

        val keySecret = keySecrets.keys[email]
        // Fields are only overwritten when a valid entry exists; otherwise the current keys stay.
        if (keySecret != null && keySecret.isValid) {
            privateKey = keySecret.privateStr
            publicKey = keySecret.publicStr
            sgpPhoneId = keySecret.serverId
        }
    }

    fun deleteKeySecret() {
        val keysStr = Preferences.keys
        val keysDecodedStr = CryptoUtil.decode(keysStr)
        val keySecrets = if (keysDecodedStr.isBlank())
            KeySecrets()
        else
            ParametersProvider.instance.mapper
                .readerForUpdating(KeySecrets())
                .readValue<KeySecrets>(keysDecodedStr)

        // Removing an absent email leaves the store unchanged, but it is still rewritten and the
        // local keys are still cleared.
        keySecrets.keys.remove(email)
        val newKeySecretsStr = ParametersProvider.instance.mapper
            .writeValueAsString(keySecrets)
        val newEncodedKeySecretsStr = CryptoUtil.encode(newKeySecretsStr)
        Preferences.keys = newEncodedKeySecretsStr

        privateKey = ""
        publicKey = ""
        sgpPhoneId = null
    }

    companion object {
        const val DEFAULT_EMPLOYEE_ID = "not provided"
        private const val PIN_SALT = "PIN_SALT_PLACEHOLDER"
        const val SECURITY_LATEST = 1
    }
}
