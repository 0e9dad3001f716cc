/*
 * Consent item record with the same fields as the latest-localized one; accepted may be null.
 */
package evmelor.cache

data class SelectLocalizedSessionConsentItemsForSolutionVersion (
  val id: Long,
  val universalId: String,
  val type: String,
  val required: Boolean,
  val title: String,
  val description: String,
  val language: String,
  val accepted: Boolean?
)
