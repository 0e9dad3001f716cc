/*
 * Supplies GetCurrentTT2ProfileLiveDataUseCase to Dagger, with each instance built on the
 * UserSettingsRepository the stored provider returns.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class GetCurrentTT2ProfileLiveDataUseCase_Factory implements Factory<GetCurrentTT2ProfileLiveDataUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public GetCurrentTT2ProfileLiveDataUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    // The provider field is final, so the source of repositories stays fixed for the life of this
    // factory.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentTT2ProfileLiveDataUseCase get() {
    // Returns a new use case on each call, even when the repository is shared.
    return newInstance(repositoryProvider.get());
  }

  public static GetCurrentTT2ProfileLiveDataUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new GetCurrentTT2ProfileLiveDataUseCase_Factory(repositoryProvider);
  }

  public static GetCurrentTT2ProfileLiveDataUseCase newInstance(UserSettingsRepository repository) {
    return new GetCurrentTT2ProfileLiveDataUseCase(repository);
  }
}
