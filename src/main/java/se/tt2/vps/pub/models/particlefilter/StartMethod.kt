package se.tt2.vps.pub.models.particlefilter

/** How particles are laid out at the start: around the start point, widely around it, or over the whole floor. */
enum class StartMethod { STANDARD, GAUSS, GLOBAL }
