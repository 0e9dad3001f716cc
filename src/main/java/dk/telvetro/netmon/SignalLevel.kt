/*
 * Five signal strength grades, ordered from strongest to weakest.
 */
package dk.telvetro.netmon

public enum class SignalLevel {
    Excellent,
    Good,
    Fair,
    Weak,
    VeryWeak
}
