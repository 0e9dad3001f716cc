/*
 * Carries the title, input title, and delete and save button texts for an employee card.
 */
package dk.telvetro.scanandgo.sdk

data class EmployeeCardContent(
    val title: String,
    val inputTitle: String,
    val btnDelete: String,
    val btnSave: String
)
