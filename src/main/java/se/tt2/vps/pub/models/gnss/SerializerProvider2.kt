/*
 * Returns the Indicator serializer as Any through a no-argument function object.
 */
package se.tt2.vps.pub.models.gnss

object SerializerProvider2 : () -> Any {
    override fun invoke(): Any {
        return Indicator.serializer()
    }
}
