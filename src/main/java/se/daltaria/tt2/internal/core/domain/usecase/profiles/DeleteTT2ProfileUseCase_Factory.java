/*
 * Lets Dagger build DeleteTT2ProfileUseCase around a UserSettingsRepository supplied by a
 * provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class DeleteTT2ProfileUseCase_Factory implements Factory<DeleteTT2ProfileUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public DeleteTT2ProfileUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteTT2ProfileUseCase get() {
    // The provider is asked on every call, so the use case gets whatever repository the binding
    // returns at that time.
    return newInstance(repositoryProvider.get());
  }

  public static DeleteTT2ProfileUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new DeleteTT2ProfileUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips the provider and uses the repository given.
   */
  public static DeleteTT2ProfileUseCase newInstance(UserSettingsRepository repository) {
    return new DeleteTT2ProfileUseCase(repository);
  }
}
