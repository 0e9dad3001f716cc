package se.tt2.vps.pub.utils.filters

/**
 * Initial state of an IIR filter (scipy's lfilter_zi idea): all zero, settled on the first input
 * as if it had always been there (STATIONARY), or settled on the first input's trend (RAMP).
 */
enum class LFiltInitCond { ZERO, STATIONARY, RAMP }
