/*
 * Lets Dagger construct GetTT2ProfilesUseCase, wiring in a UserSettingsRepository fetched through
 * the stored provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class GetTT2ProfilesUseCase_Factory implements Factory<GetTT2ProfilesUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public GetTT2ProfilesUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTT2ProfilesUseCase get() {
    // Each call asks the provider again and returns a separate use case object.
    return newInstance(repositoryProvider.get());
  }

  public static GetTT2ProfilesUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new GetTT2ProfilesUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, with no provider needed.
   */
  public static GetTT2ProfilesUseCase newInstance(UserSettingsRepository repository) {
    return new GetTT2ProfilesUseCase(repository);
  }
}
