/*
 * Holds a serializable, timestamped two-level float array, with equality and hashing overridden so
 * that tensors with equal timestamps and equal nested contents are equal.
 */
package se.tt2.vps.pub.models.sensor

import floorchange2.HashUtil
import kotlinx.serialization.Serializable

@Serializable
data class Tensor(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val data: Array<FloatArray>
) {
    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode() * 31
        result = HashUtil.combineHash(systemTimestamp, result, 31)
        // contentDeepHashCode hashes each nested row by its content, which matches the
        // contentDeepEquals check in equals.
        return data.contentDeepHashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tensor) return false

        if (nanoTimestamp != other.nanoTimestamp) return false
        if (systemTimestamp != other.systemTimestamp) return false
        // Arrays are compared by content, including the nested arrays
        if (!data.contentDeepEquals(other.data)) return false

        return true
    }
}
