package evmelor.cache

/**
 * Row of the ConsentItemTranslation table: the text of one consent item in one language.
 */
data class ConsentItemTranslation (
  val consentItemId: Long,
  val language: String,
  val title: String,
  val description: String
)
