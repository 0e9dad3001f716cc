/*
 * Dagger component that combines the map, repository, use-case and controller modules into one
 * singleton-scoped graph. Its inject methods fill the @Inject members of existing instances of the
 * listed classes.
 */
package se.daltaria.lib_map.internal.di

import dagger.Component
import javax.inject.Singleton
import se.daltaria.lib_map.internal.TT2MapInternal
import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl
import se.daltaria.lib_map.internal.controller.zone.ZoneControllerImpl
import se.daltaria.lib_map.pub.controller.BaseMapController
import se.daltaria.lib_map.pub.controller.BaseWorldMapController
import se.daltaria.lib_map.pub.model.mapmarks.ImageMapViewHolder

@Singleton
@Component(modules = [
    MapModule::class,
    RepositoryModule::class,
    UseCaseModule::class,
    ControllerModule::class
])
internal interface MapComponent {

    fun inject(target: TT2MapInternal)
    fun inject(target: MLPositionLineControllerImpl)
    fun inject(target: ZoneControllerImpl)
    fun inject(target: BaseMapController)
    fun inject(target: BaseWorldMapController)
    fun inject(target: ImageMapViewHolder)

}
