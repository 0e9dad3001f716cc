/*
 * Produces CreateTT2ProfileUseCase for Dagger, backed by the UserSettingsRepository supplied
 * through the stored provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class CreateTT2ProfileUseCase_Factory implements Factory<CreateTT2ProfileUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public CreateTT2ProfileUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateTT2ProfileUseCase get() {
    // Each get fetches the repository again and wraps it in a new use case through newInstance.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only stores the provider, so no repository is created here.
   */
  public static CreateTT2ProfileUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new CreateTT2ProfileUseCase_Factory(repositoryProvider);
  }

  public static CreateTT2ProfileUseCase newInstance(UserSettingsRepository repository) {
    return new CreateTT2ProfileUseCase(repository);
  }
}
