package callback

/** What a particle filter reports to its listeners: a rescue, a new consistency score, a cluster swap. */
enum class FilterCallbackType { RESCUE_MODE, CONSISTENCY_SCORE, CLUSTER_SWAP }
