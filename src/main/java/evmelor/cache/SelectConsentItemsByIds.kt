/*
 * Immutable record of one consent item with its version, texts, language and a nullable accepted
 * flag.
 */
package evmelor.cache

data class SelectConsentItemsByIds (
  val id: Long,
  val universalId: String,
  val solutionVersion: String,
  val type: String,
  val required: Boolean,
  val title: String,
  val description: String,
  val language: String,
  val accepted: Boolean?
)
