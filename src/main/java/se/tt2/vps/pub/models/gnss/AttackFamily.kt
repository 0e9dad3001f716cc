package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.Serializable

/** Whether an attack drowns the signals (jamming) or fakes them (spoofing). */
@Serializable
enum class AttackFamily { JAMMING, SPOOFING }
