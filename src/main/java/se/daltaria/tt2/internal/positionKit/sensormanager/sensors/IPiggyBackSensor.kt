/*
 * Contract for being told of a change with three timestamps; implementations may throw
 * CloneNotSupportedException.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

interface IPiggyBackSensor
{
    @Throws(CloneNotSupportedException::class)
    fun notifyPiggyChange(nanoTimestamp: Long,
                          sensorTimestamp: Long,
                          systemTimestamp: Long)

}
