/*
 * Builds a RecordingUploadController for the Dagger graph from a Context, three DAOs, a
 * DirectS3ReplayDataUploader, a RecordingRepository, a GetPositionKitParamsUseCase and a
 * FileManager, each supplied as a provider. The constructor and create only store the providers.
 * get resolves all eight in declaration order and passes them, with the module, to the module's
 * provideRecordingUploadController. The static provide method runs the same delegation for callers
 * that already hold instances, and both paths reject a null result.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController;
import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader;

public final class RecorderModule_ProvideRecordingUploadControllerFactory implements Factory<RecordingUploadController> {
  /**
   * Held so that get can call the module's instance method; on the static path the module arrives
   * as the instance parameter instead.
   */
  private final RecorderModule module;

  /**
   * Resolved first in get, and the Context it gives is passed on to the module method as it is.
   */
  private final Provider<Context> contextProvider;

  /**
   * The three DAO providers are resolved one after another, in the order analytic session, replay
   * data, replay tags, which matches the module method's parameters.
   */
  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  private final Provider<ReplayDataDao> replayDataDaoProvider;

  private final Provider<ReplayTagsDao> replayTagsDaoProvider;

  /**
   * Resolved after the DAOs and before the repository, so an exception from this provider leaves
   * the remaining providers uncalled.
   */
  private final Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Only stores references. Nothing is resolved until get, so creating this factory does no setup
   * work for the controller.
   */
  public RecorderModule_ProvideRecordingUploadControllerFactory(RecorderModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<ReplayDataDao> replayDataDaoProvider,
      Provider<ReplayTagsDao> replayTagsDaoProvider,
      Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<FileManager> fileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
    this.replayDataDaoProvider = replayDataDaoProvider;
    this.replayTagsDaoProvider = replayTagsDaoProvider;
    this.directS3ReplayDataUploaderProvider = directS3ReplayDataUploaderProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.getPositionKitParamsUseCaseProvider = getPositionKitParamsUseCaseProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Asks all eight providers on each call, left to right, and keeps none of the results, so any
   * reuse of the dependencies depends on how each provider is scoped.
   */
  @Override
  public RecordingUploadController get() {
    return provideRecordingUploadController(module, contextProvider.get(), analyticSessionDaoProvider.get(), replayDataDaoProvider.get(), replayTagsDaoProvider.get(), directS3ReplayDataUploaderProvider.get(), recordingRepositoryProvider.get(), getPositionKitParamsUseCaseProvider.get(), fileManagerProvider.get());
  }

  public static RecorderModule_ProvideRecordingUploadControllerFactory create(RecorderModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<ReplayDataDao> replayDataDaoProvider,
      Provider<ReplayTagsDao> replayTagsDaoProvider,
      Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<FileManager> fileManagerProvider) {
    return new RecorderModule_ProvideRecordingUploadControllerFactory(module, contextProvider, analyticSessionDaoProvider, replayDataDaoProvider, replayTagsDaoProvider, directS3ReplayDataUploaderProvider, recordingRepositoryProvider, getPositionKitParamsUseCaseProvider, fileManagerProvider);
  }

  /**
   * Gives the same result as get for a caller that already has the module and all eight
   * dependencies; a null from the module becomes a NullPointerException.
   */
  public static RecordingUploadController provideRecordingUploadController(RecorderModule instance, Context context, AnalyticSessionDao analyticSessionDao, ReplayDataDao replayDataDao, ReplayTagsDao replayTagsDao, DirectS3ReplayDataUploader directS3ReplayDataUploader, RecordingRepository recordingRepository, GetPositionKitParamsUseCase getPositionKitParamsUseCase, FileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingUploadController(context, analyticSessionDao, replayDataDao, replayTagsDao, directS3ReplayDataUploader, recordingRepository, getPositionKitParamsUseCase, fileManager));
  }
}
