package se.daltaria.tt2.internal.core.domain.usecase.analytics

import java.lang.reflect.Modifier
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams

/**
 * The settings' fields by name, each value as text, flattened into the visit's settings tag.
 */
internal fun ParticleFilterSettings.map(): Map<String, String> = fieldsAsText()

internal fun MagnetometerDriftEstimatorParams.map(): Map<String, String> = fieldsAsText()

private fun Any.fieldsAsText(): Map<String, String> = javaClass.declaredFields
    .filterNot { Modifier.isStatic(it.modifiers) }
    .associate { field ->
        field.isAccessible = true
        field.name to (field.get(this) as Any?).toString()
    }
