/*
 * Provides SetTT2ProfileUseCase instances to Dagger, each wrapping the UserSettingsRepository that
 * the provider returns.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class SetTT2ProfileUseCase_Factory implements Factory<SetTT2ProfileUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public SetTT2ProfileUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetTT2ProfileUseCase get() {
    // Nothing is cached here, so whether successive use cases share one repository depends only on
    // the provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only wraps the provider, so nothing is resolved yet.
   */
  public static SetTT2ProfileUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    return new SetTT2ProfileUseCase_Factory(repositoryProvider);
  }

  public static SetTT2ProfileUseCase newInstance(UserSettingsRepository repository) {
    return new SetTT2ProfileUseCase(repository);
  }
}
