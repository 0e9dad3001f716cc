/*
 * Holds a single helper that tells whether a nullable list is empty.
 */
package util

object ListUtils {

	/**
	 * Uses List equality, so any empty list gives true and null gives false.
	 */
	fun isEmpty(list: List<Any>?): Boolean = list == ArrayList<Any>()
}
