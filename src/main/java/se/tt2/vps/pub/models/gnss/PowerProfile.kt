package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.Serializable

/** How an interferer's power behaves over time. */
@Serializable
enum class PowerProfile { CONSTANT, VARYING, SWEPT }
