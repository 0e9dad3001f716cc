/*
 * Holds one notification; every field is nullable and mutable, dark defaulting to true.
 */
package dk.sg.cp.api

data class CPNotification (
        var id: Long? = 0,
        var title: String? = "",
        var text: String? = "",
        var isRead: Boolean? = false,
        var age: String? = "",
        var dark: Boolean? = true
)
