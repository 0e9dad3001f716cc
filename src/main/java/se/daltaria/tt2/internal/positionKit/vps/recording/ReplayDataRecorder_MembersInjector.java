/*
 * Fills three fields of an existing ReplayDataRecorder: its executors and the use cases that save
 * recorded replay data and replay tags. create only stores the providers. injectMembers resolves
 * each provider once per call and writes the result through the matching static inject method, in
 * the order executors, data, tags.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * Holds only providers, so the same injector can fill several recorders. Each fill asks the
 * providers again.
 */
public final class ReplayDataRecorder_MembersInjector implements MembersInjector<ReplayDataRecorder> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider;

  private final Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider;

  public ReplayDataRecorder_MembersInjector(Provider<AppExecutors> appExecutorsProvider,
      Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider,
      Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.saveRecordedReplayDataUseCaseProvider = saveRecordedReplayDataUseCaseProvider;
    this.saveRecordedReplayTagsUseCaseProvider = saveRecordedReplayTagsUseCaseProvider;
  }

  public static MembersInjector<ReplayDataRecorder> create(Provider<AppExecutors> appExecutorsProvider,
      Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider,
      Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider) {
    return new ReplayDataRecorder_MembersInjector(appExecutorsProvider, saveRecordedReplayDataUseCaseProvider, saveRecordedReplayTagsUseCaseProvider);
  }

  /**
   * If a provider throws, the fields already written stay set and the rest are left as they were.
   */
  @Override
  public void injectMembers(ReplayDataRecorder instance) {
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectSaveRecordedReplayDataUseCase(instance, saveRecordedReplayDataUseCaseProvider.get());
    injectSaveRecordedReplayTagsUseCase(instance, saveRecordedReplayTagsUseCaseProvider.get());
  }

  /**
   * Plain field write, so the recorder's field must be reachable from this package. Calling it
   * again replaces the earlier value.
   */
  public static void injectAppExecutors(ReplayDataRecorder instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectSaveRecordedReplayDataUseCase(ReplayDataRecorder instance, SaveRecordedReplayDataUseCase saveRecordedReplayDataUseCase) {
    instance.saveRecordedReplayDataUseCase = saveRecordedReplayDataUseCase;
  }

  public static void injectSaveRecordedReplayTagsUseCase(ReplayDataRecorder instance, SaveRecordedReplayTagsUseCase saveRecordedReplayTagsUseCase) {
    instance.saveRecordedReplayTagsUseCase = saveRecordedReplayTagsUseCase;
  }
}
