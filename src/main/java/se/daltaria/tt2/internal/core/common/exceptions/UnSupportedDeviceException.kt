/*
 * Singleton plain Exception, not IllegalStateException, for devices lacking the required sensors.
 */
package se.daltaria.tt2.internal.core.common.exceptions

object UnSupportedDeviceException: Exception("Device does not meet the sensor requirements to run TT2")
