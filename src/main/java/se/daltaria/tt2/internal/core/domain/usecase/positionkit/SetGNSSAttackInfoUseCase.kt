/*
 * Logs the size of a new GNSSAttack list at debug level, then hands the list to the repository as
 * the current one. An empty list is passed on like any other.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.model.gnss.GNSSAttack

class SetGNSSAttackInfoUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(gnssAttackInfo: List<GNSSAttack>) {
        TT2Log.d("SetGNSSAttackInfoUseCase ${gnssAttackInfo.size}")
        repository.setCurrentGNSSAttackInfo(gnssAttackInfo)
    }
}
