package dk.telvetro.scanandgo.sdk

/**
 * Fixed defaults: supportsBackOnDeadSwitch returns true and supportsForceUpdateOnMinVersion
 * returns false.
 */
class DefaultConfigurationService : ConfigurationService {

    override fun supportsBackOnDeadSwitch() = true

    override fun supportsForceUpdateOnMinVersion() = false
}
