package evmelor.cache

/**
 * Row of the FailedRequest table: a consent submission to retry, with its retry count.
 */
data class FailedRequest (
  val sessionId: String,
  val solutionId: String,
  val solutionVersion: String,
  val retryCount: Long,
  val inProgress: Boolean
)
