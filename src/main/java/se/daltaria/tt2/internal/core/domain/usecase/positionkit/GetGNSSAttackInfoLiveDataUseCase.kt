/*
 * Hands out the repository's LiveData of GNSSAttack lists, so observers receive each list the
 * repository publishes. Nothing is mapped or filtered here.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.model.gnss.GNSSAttack

class GetGNSSAttackInfoLiveDataUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): LiveData<List<GNSSAttack>> {
        return repository.gnssAttackInfoLiveData
    }
}
