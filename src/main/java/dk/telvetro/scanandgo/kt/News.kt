/*
 * Holds a news item's text, call-to-action, read flag and publish window; only pk and uid decide
 * equality.
 */
package dk.telvetro.scanandgo.kt

import java.util.Date

data class News(
    var pk: Long = 0,
    var uid: String = "",
    var message: String = "",
    var title: String = "",
    var header: String = "",
    var read: Boolean? = false,
    var ctaButtonTitle: String?,
    var ctaLink: String?,
    var isFullscreen: Boolean?,
    var createdAt: Date? = Date(),
    var updatedAt: Date? = Date(),
    var publishFrom: Date? = Date(),
    var publishTo: Date? = Date(),

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as News

        // Equal pk and uid make two items equal even if other fields differ; hashCode mixes the
        // same two, keeping hashed sets consistent.
        if (pk != other.pk) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }
}
