package evmelor.cache

/**
 * Row of the ConsentItem table; id is assigned by the database on insert.
 */
data class ConsentItem (
  val id: Long,
  val universalId: String,
  val solutionId: String,
  val solutionVersion: String,
  val required: Boolean,
  val type: String
)
