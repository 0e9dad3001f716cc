/*
 * Wraps a non-null list of child birthdates stored as Long values.
 */
package dk.sg.cp.api

data class CPChildBirthdates(
    var childBirthdates: List<Long>
)
