package dk.telvetro.scanandgo.state

/**
 * Started while a stream collection is active, and Idle after handleUnsubscribe runs.
 */
enum class CubitStatus { Started, Idle }
