/*
 * Pairs a session id with a user id that may be null.
 */
package evmelor.cache

data class Session (
  val id: String,
  val userId: String?
)
