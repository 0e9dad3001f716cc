/*
 * Defines three fixed constants: ERROR, SUCCESS and WARNING, with no extra fields.
 */
package dk.telvetro.scanandgo.kt

enum class NotificationType {
    ERROR,
    SUCCESS,
    WARNING,
}
