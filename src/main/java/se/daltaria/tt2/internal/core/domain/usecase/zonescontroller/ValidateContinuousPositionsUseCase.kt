package se.daltaria.tt2.internal.core.domain.usecase.zonescontroller

import javax.inject.Inject

import se.daltaria.tt2_domain.util.extensions.distanceTo

/**
 * UseCase used to check if the last positions travelled by the user are continuous.
 * If not, or if there are fewer than two positions, null is returned.
 */
class ValidateContinuousPositionsUseCase @Inject constructor() {

    operator fun invoke(
        positions: List<List<Double>>,
        threshold: Double = 1.0
    ): List<List<Double>>? {
        if (positions.size < 2) {
            return null
        }
        var change = false
        // Every step is checked; a single jump longer than threshold, default 1.0, makes the whole
        // list invalid. A step exactly at threshold still counts as continuous.
        positions.windowed(size = 2).forEach { window ->
            if (window.first().distanceTo(window.last()) > threshold) {
                change = true
            }
        }
        return if (change) {
            null
        } else {
            positions
        }
    }
}
