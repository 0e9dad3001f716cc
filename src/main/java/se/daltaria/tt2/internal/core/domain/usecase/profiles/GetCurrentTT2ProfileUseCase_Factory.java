/*
 * Creates GetCurrentTT2ProfileUseCase for Dagger, passing it the UserSettingsRepository taken from
 * the provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class GetCurrentTT2ProfileUseCase_Factory implements Factory<GetCurrentTT2ProfileUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public GetCurrentTT2ProfileUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentTT2ProfileUseCase get() {
    // Fetching happens here and not in the constructor, so the repository is not built until a use
    // case is first requested.
    return newInstance(repositoryProvider.get());
  }

  public static GetCurrentTT2ProfileUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new GetCurrentTT2ProfileUseCase_Factory(repositoryProvider);
  }

  /**
   * Can be called directly with a repository, outside of any provider.
   */
  public static GetCurrentTT2ProfileUseCase newInstance(UserSettingsRepository repository) {
    return new GetCurrentTT2ProfileUseCase(repository);
  }
}
