/*
 * Binds the recording-upload pieces: a recording repository, a direct uploader for replay data,
 * and the upload controller that combines them with DAOs, file handling and position-kit
 * parameters. Every binding is @Singleton, so within one component the controller gets the same
 * repository and uploader that any other consumer receives.
 */
package se.daltaria.tt2.internal.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepositoryImpl
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader

/**
 * The module has no constructor arguments, so Dagger creates it itself and TT2Injector never
 * passes one to a builder.
 */
@Module
internal class RecorderModule {

    @Provides
    @Singleton
    fun provideRecordingRepository(): RecordingRepository =
        RecordingRepositoryImpl()

    @Provides
    @Singleton
    fun provideDirectS3ReplayDataUploader(context: Context): DirectS3ReplayDataUploader =
        DirectS3ReplayDataUploader(context)

    /**
     * Context, the DAOs, the use case and FileManager are not bound here. They must come from
     * other modules or injectable constructors in whichever component includes this one, or that
     * component fails to compile.
     */
    @Provides
    @Singleton
    fun provideRecordingUploadController(
        context: Context,
        analyticSessionDao: AnalyticSessionDao,
        replayDataDao: ReplayDataDao,
        replayTagsDao: ReplayTagsDao,
        directS3ReplayDataUploader: DirectS3ReplayDataUploader,
        recordingRepository: RecordingRepository,
        getPositionKitParamsUseCase: GetPositionKitParamsUseCase,
        fileManager: FileManager
    ): RecordingUploadController = RecordingUploadController(
        context,
        analyticSessionDao,
        replayDataDao,
        replayTagsDao,
        directS3ReplayDataUploader,
        recordingRepository,
        getPositionKitParamsUseCase,
        fileManager
    )
}
