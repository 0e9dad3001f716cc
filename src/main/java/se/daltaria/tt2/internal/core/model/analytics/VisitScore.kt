/*
 * Holds a visit score, its acceptance flag, and a text and a numeric timestamp.
 */
package se.daltaria.tt2.internal.core.model.analytics

data class VisitScore(
    val score: Int,
    val isAccepted: Boolean,
    val timestamp: String,
    val systemTimestamp: Long
) {

    //Only score and isAccepted take part in equality; the timestamps are ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitScore) return false

        if (score != other.score) return false
        if (isAccepted != other.isAccepted) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the fields equals compares, so equal instances hash alike; score 5 and
        // accepted gives 31*5+1231 = 1386.
        var result = score
        result = 31 * result + isAccepted.hashCode()
        return result
    }
}
