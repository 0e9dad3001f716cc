/*
 * Holds one serializable result: two long timestamps plus a list of float values.
 */
package se.tt2.vps.pub.models.sensor

import kotlinx.serialization.Serializable

@Serializable
data class  ModeClassifierOutput(val timestamp : Long, val systemTimestamp : Long, val data : List<Float>)
