/*
 * Declares a smaller @Singleton graph for recording and upload, without the network, use-case and
 * controller modules of TT2Component. TT2Injector builds it separately with its own CoreModule, so
 * its singletons are not shared with the main component.
 */
package se.daltaria.tt2.internal.di

import dagger.Component

import javax.inject.Singleton

import se.daltaria.tt2.internal.TT2RecorderInternal
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl
import se.daltaria.tt2.internal.core.data.di.RepositoryModule
import se.daltaria.tt2.internal.core.database.di.DaoModule
import se.daltaria.tt2.internal.core.database.di.DatabaseModule
import se.daltaria.tt2.internal.positionKit.vps.recording.ReplayDataRecorder
import se.daltaria.tt2.pub.positionkit.TT2RecorderUploadService
import se.daltaria.tt2.pub.positionkit.TT2RecorderUptimeService

@Singleton
@Component(
    modules = [
        CoreModule::class,
        DaoModule::class,
        DatabaseModule::class,
        RecorderModule::class,
        RepositoryModule::class
    ]
)
internal interface TT2RecorderComponent {

    fun inject(target: TT2RecorderInternal)
    fun inject(target: RecordingImpl)
    fun inject(target: ReplayDataRecorder)
    fun inject(target: TT2RecorderUploadService)
    fun inject(target: TT2RecorderUptimeService)

}
