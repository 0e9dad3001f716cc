/*
 * Reads the repository's current GNSSAttack list once. The result may be null because the
 * repository's value is nullable.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.model.gnss.GNSSAttack

class GetGNSSAttackInfoUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): List<GNSSAttack>? {
        return repository.gnssAttackInfo
    }
}
