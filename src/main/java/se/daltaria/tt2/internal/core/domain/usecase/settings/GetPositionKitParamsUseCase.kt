/*
 * Returns the PositionKitParams held by PositionKitRepository. Each call reads the repository
 * property again, so it reflects any later change.
 */
package se.daltaria.tt2.internal.core.domain.usecase.settings

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.positionkit.PositionKitParams

internal class GetPositionKitParamsUseCase @Inject constructor(
    private val positionKitRepository: PositionKitRepository
) {
    operator fun invoke(): PositionKitParams {
        return positionKitRepository.positionKitParams
    }
}
