package se.daltaria.tt2.internal.positionKit.compass

import se.daltaria.tt2.internal.core.common.extensions.getMagneticFieldData
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateAverageCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager

/**
 * The indoor compass: the outdoor compass corrected by the magnetic declination at the active
 * store's location (none when no store is active or it has no position). Readings go only to the
 * heading use cases.
 */
internal class TT2CompassControllerImpl(
    sensorManager: TT2SensorManager,
    getActiveStoreUseCase: GetActiveStoreUseCase,
    updateCompassHeadingUseCase: UpdateCompassHeadingUseCase,
    updateAverageCompassHeadingUseCase: UpdateAverageCompassHeadingUseCase
) : TT2CompassController by TT2OutdoorCompassController(
    sensorManager,
    updateCompassHeadingUseCase,
    updateAverageCompassHeadingUseCase,
    runCatching { getActiveStoreUseCase() }.getOrNull()?.getMagneticFieldData()?.declination
)
