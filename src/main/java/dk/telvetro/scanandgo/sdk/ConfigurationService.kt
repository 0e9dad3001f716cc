/*
 * Declares the two yes/no feature switches that a configuration must answer.
 */
package dk.telvetro.scanandgo.sdk

interface ConfigurationService {
    fun supportsBackOnDeadSwitch(): Boolean

    fun supportsForceUpdateOnMinVersion(): Boolean
}
