package floorchange2

/**
 * One step of the hash folding that Kotlin data classes use: `(value.hashCode() + acc) * multiplier`.
 * Hand-written hashCode methods call it once per field, in declaration order.
 */
object HashUtil {
    @JvmStatic
    fun combineHash(value: Long, acc: Int, multiplier: Int): Int = (value.hashCode() + acc) * multiplier
}
