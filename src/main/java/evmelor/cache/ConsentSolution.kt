package evmelor.cache

/**
 * Row of the ConsentSolution table; one row per solution id and version.
 */
data class ConsentSolution (
  val id: String,
  val version: String,
  val timestamp: Long
)
