/*
 * Shared random generator and the character alphabet that StringUtils.random draws from.
 */
package dk.sg.cp.util

import java.util.Random

val RANDOM: Random = Random()
val ALLOWED_RANDOM = "ABCDEFGHJKLMNPQRSTUVXYZ23456789"
