/*
 * Holds string constants for particle filter settings: bare variant names and keys prefixed with
 * android_. Each is a const val, so callers get the string inlined when they compile, and a
 * changed string changes the key each caller reads.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Particle filter settings */
internal object ParticleFilterSettingsKeys {
    // Variant names
    const val PARTICLE_FILTER_SETTINGS_V1 = "V1"
    /**
     * Variant names carry no android_ prefix, unlike the keys below.
     */
    const val PARTICLE_FILTER_SETTINGS_V2 = "V2"
    const val PARTICLE_FILTER_SETTINGS_V3 = "V3"
    const val PARTICLE_FILTER_SETTINGS_DEFAULT = "DEFAULT"
    const val PARTICLE_FILTER_SETTINGS_WIFI = "WIFI"
    const val PARTICLE_FILTER_SETTINGS_MIXED_GAUSS = "MIXED_GAUSS"
    const val PARTICLE_FILTER_SETTINGS_MIXED_GAUSS_V2 = "MIXED_GAUSS_V2"

    // Keys
    const val PARTICLE_FILTER_SETTINGS = "android_particleFilter_settings"
    /**
     * These keys share the android_particleFilterSettings_ prefix, so PARTICLE_FILTER_SETTINGS,
     * which is spelled android_particleFilter_settings, is not a prefix of any of them.
     */
    const val PARTICLE_FILTER_SETTINGS_VERSION = "android_particleFilterSettings_particleFilterVersion"
    const val PARTICLE_FILTER_SETTINGS_ML_ACTIVATED = "android_particleFilterSettings_mlPositionActivated"
    const val PARTICLE_FILTER_SETTINGS_UX_ACTIVATED = "android_particleFilterSettings_uxPositionActivated"
    const val PARTICLE_FILTER_SETTINGS_POS_ACTIVATED =
        "android_particleFilterSettings_particlePositionActivated"
    const val PARTICLE_FILTER_SETTINGS_PARTICLES_OUTPUT_ACTIVATED =
        "android_particleFilterSettings_particlesOutputActivated"
}
