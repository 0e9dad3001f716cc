package dk.telvetro.scanandgo.state

/**
 * Two phases an effect can be in: Idle, or Running.
 */
enum class EffectStatus { Idle, Running }
