/*
 * Consent item record like the by-ids one, but without solutionVersion; accepted may be null.
 */
package evmelor.cache

data class SelectLatestLocalizedSessionConsentItems (
  val id: Long,
  val universalId: String,
  val type: String,
  val required: Boolean,
  val title: String,
  val description: String,
  val language: String,
  val accepted: Boolean?
)
