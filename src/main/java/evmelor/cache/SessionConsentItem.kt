/*
 * Links a session id to a consent item id with a non-null accepted flag and a timestamp.
 */
package evmelor.cache

data class SessionConsentItem (
  val sessionId: String,
  val consentItemId: Long,
  val accepted: Boolean,
  val timestamp: Long
)
