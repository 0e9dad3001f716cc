/*
 * Supplies UpdateTT2ProfileUseCase to Dagger, built on the UserSettingsRepository obtained from
 * the stored provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class UpdateTT2ProfileUseCase_Factory implements Factory<UpdateTT2ProfileUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public UpdateTT2ProfileUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateTT2ProfileUseCase get() {
    // Resolves the provider and constructs a new use case through newInstance on every call.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateTT2ProfileUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new UpdateTT2ProfileUseCase_Factory(repositoryProvider);
  }

  public static UpdateTT2ProfileUseCase newInstance(UserSettingsRepository repository) {
    // The repository given is passed to the constructor unchanged.
    return new UpdateTT2ProfileUseCase(repository);
  }
}
