/*
 * Runs the callback at once when the requested floor is already active, otherwise after TT2
 * initiates that floor level.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import se.daltaria.tt2.pub.TT2

class ValidateFloorLevelUseCase @Inject constructor() {
    operator fun invoke(floorId: Long, callback: () -> Unit) {
        if (TT2.activeFloorLevel.id == floorId) callback()
        else TT2.initiateFloorLevel(floorId) { callback() }
    }
}
