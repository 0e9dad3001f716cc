/*
 * Completes a RecordingImpl after it is created by writing four dependencies into its fields: an
 * Android Context, an AnalyticSessionDao, a RecordingUploadController and a RecordingRepository.
 * The constructor and create only keep the providers. injectMembers queries each provider once per
 * call, in a fixed order, and routes each value through a static setter for its field.
 */
package se.daltaria.tt2.internal.controllers.recording;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;

public final class RecordingImpl_MembersInjector implements MembersInjector<RecordingImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  private final Provider<RecordingUploadController> recordingUploadControllerProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  public RecordingImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<RecordingUploadController> recordingUploadControllerProvider,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
    this.recordingUploadControllerProvider = recordingUploadControllerProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
  }

  /**
   * Only wraps the constructor and returns it as a MembersInjector.
   */
  public static MembersInjector<RecordingImpl> create(Provider<Context> contextProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<RecordingUploadController> recordingUploadControllerProvider,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    return new RecordingImpl_MembersInjector(contextProvider, analyticSessionDaoProvider, recordingUploadControllerProvider, recordingRepositoryProvider);
  }

  @Override
  public void injectMembers(RecordingImpl instance) {
    // The order is context, session DAO, upload controller, then repository; a provider that
    // throws stops the sequence and leaves the later fields unset on this call.
    injectContext(instance, contextProvider.get());
    injectAnalyticSessionDao(instance, analyticSessionDaoProvider.get());
    injectRecordingUploadController(instance, recordingUploadControllerProvider.get());
    injectRecordingRepository(instance, recordingRepositoryProvider.get());
  }

  /**
   * Stores the Context exactly as given, with no switch to the application context, so the
   * provider decides what object is kept and how long it lives.
   */
  public static void injectContext(RecordingImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectAnalyticSessionDao(RecordingImpl instance, AnalyticSessionDao analyticSessionDao) {
    instance.analyticSessionDao = analyticSessionDao;
  }

  public static void injectRecordingUploadController(RecordingImpl instance, RecordingUploadController recordingUploadController) {
    instance.recordingUploadController = recordingUploadController;
  }

  /**
   * Like the other setters, it writes a null argument into the field without complaint.
   */
  public static void injectRecordingRepository(RecordingImpl instance, RecordingRepository recordingRepository) {
    instance.recordingRepository = recordingRepository;
  }
}
