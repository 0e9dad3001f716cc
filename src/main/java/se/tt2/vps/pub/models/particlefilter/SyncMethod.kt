package se.tt2.vps.pub.models.particlefilter

/** How a position sync moves the particles. */
enum class SyncMethod { NO_SYNC, GAUSS, COMPASS_GAUSS, SPRINKLE }
