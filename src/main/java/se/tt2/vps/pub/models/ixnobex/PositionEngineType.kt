package se.tt2.vps.pub.models.ixnobex

/** The position engine behind the VPS: the indoor particle filter or the GNSS/INS fusion. */
enum class PositionEngineType { PARTICLE_FILTER, GNSS_FUSION }
