package sdk

/**
 * Event that we receive from SDK when Quit is hit on SAG
 */
data class QuitCPSAGEvent(var headlessMode: Boolean)
