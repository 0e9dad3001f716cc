/*
 * Contract for reading and writing a device id and a last login timestamp.
 */
package se.daltaria.tt2.internal.core.datastore

public interface TT2Preferences {
    public val TT2DeviceId: String?

    public fun setTT2DeviceId(id: String)

    public fun setLastLogin(timestamp: Long)

    public val lastLogin: Long?
}
